/*
 * Groups what the form keeps per attribute field: its index, view, label, two coded-value lists
 * and the feature it belongs to. The constructor stores each reference exactly as passed.
 */
package app.editor.form;

import android.view.View;

import com.esri.arcgisruntime.data.Feature;

import app.util2.CodedValueItem;

import java.util.ArrayList;

/**
 * Class holding references related to an attribute field.
 */
public class FieldBinding {
	public View view;
	public int index;
	public String label;
	public ArrayList<CodedValueItem> items;
	public ArrayList<CodedValueItem> otherItems;
	public Feature feature;

	public FieldBinding(int p_fieldIndex, View p_fieldView, ArrayList<CodedValueItem> p_items, ArrayList<CodedValueItem> p_otherItems, String p_label, Feature p_feature) {
		index = p_fieldIndex;
		view = p_fieldView;
		items = p_items;
		otherItems = p_otherItems;
		label = p_label;
		feature = p_feature;
	}
}
