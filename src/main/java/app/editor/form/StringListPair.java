package app.editor.form;

import java.util.ArrayList;

/**
 * Class holding a pair of string lists.
 */
public class StringListPair {
	/**
	 * Both lists are kept by reference as passed; either may be null.
	 */
	public ArrayList<String> first;
	public ArrayList<String> second;

	public StringListPair(ArrayList<String> first, ArrayList<String> second) {
		this.first = first;
		this.second = second;
	}
}
