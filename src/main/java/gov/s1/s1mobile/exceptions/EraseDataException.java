/*
 * Checked exception with no message or fields, so only its type tells callers anything.
 */
package gov.s1.s1mobile.exceptions;

public class EraseDataException extends Exception
{
}
