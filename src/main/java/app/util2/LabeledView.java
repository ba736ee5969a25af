/*
 * Plain holder that pairs a view with a key, its display text and a tag, all given to the
 * constructor.
 */
package app.util2;

import android.view.View;

public class LabeledView {
	public String key;
	public String text;
	public View   view;
	public String tag;
	
	public LabeledView (String key, String text, View view, String tag) {
		this.key = key;
		this.text = text;
		this.view = view;
		this.tag = tag;
	}
}
