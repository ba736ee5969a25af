package app.util2;

/**
 * One option of a coded-value list: the text shown and the code stored. A placeholder entry
 * (blank, "<Search>") may carry a null code.
 */
public class CodedValueItem {
	public String name;
	public String code;

	public CodedValueItem(String name, String code) {
		this.name = name;
		this.code = code;
	}

	@Override
	public String toString() {
		return name;
	}
}
