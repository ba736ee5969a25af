package app.editor.form;

/**
 * Class holding a code and its name.
 */
public class CodedValueEntry {
	public int code;
	public String name;

	/**
	 * Plain holder; code and name are stored unchecked and stay mutable.
	 */
	public CodedValueEntry(int p_code, String p_name) {
		code = p_code;
		name = p_name;
	}
}
