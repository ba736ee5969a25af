/*
 * Checked exception that carries only a caller-supplied message and adds no fields.
 */
package gov.s1.s1mobile.exceptions;

public class EmptyObjectException extends Exception
{
    public EmptyObjectException(String message)
    {
        super(message);
    }
}
