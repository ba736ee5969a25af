/*
 * Adapter over coded-value items that filters by typed text while keeping a full copy of the items
 * in allItems. When the list starts with a blank entry and a "<Search>" entry, these two
 * placeholders are skipped during matching and re-added at the top of each filtered result. The
 * first published result shows the full list. Later results show the matches, a "NOTHING FOUND"
 * row when nothing matches, or the full list when no filter text was given.
 */
package app.util2;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

public class SearchableAdapter extends ArrayAdapter<CodedValueItem> implements Filterable {
	public ArrayList<CodedValueItem> allItems;
	
	private int placeholderCount = 0;
	
	public SearchableAdapter(Context ctx, int resource, int textViewResourceId, ArrayList<CodedValueItem> items) {
		  super(ctx, resource, textViewResourceId, items);
		  // Lists from BitmapCache.getCodedValues already start with the blank and "<Search>" entries.
		  if (items.size() > 1 && "<Search>".equals(items.get(1).code)) {
			  placeholderCount = 2;
		  }
		  allItems = new ArrayList<CodedValueItem>(items);
		 }
	
	/**
	 * Inserts the two placeholders at the head of the caller's list; the boolean only selects this
	 * constructor.
	 */
	public SearchableAdapter(Context ctx, int resource, int textViewResourceId, ArrayList<CodedValueItem> items, boolean b) {
		  super(ctx, resource, textViewResourceId, items);
		  items.add(0, new CodedValueItem("", null));
		  items.add(1, new CodedValueItem("<Search>", "<Search>"));
		  placeholderCount = 2;
		  allItems = new ArrayList<CodedValueItem>(items);
		 }
	
	/**
	 * Cleared by the first publishResults, so the first filtering pass shows every item whatever
	 * its text.
	 */
	public boolean showAll = true;
	
	public Filter getFilter() {
	  return searchFilter;
	 }
	
	public Filter searchFilter = new Filter() {
	  @Override
	  public FilterResults performFiltering(CharSequence filter) {
		  
		  FilterResults filteredItems = new FilterResults();
		  ArrayList<CodedValueItem> newList = new ArrayList<CodedValueItem>();
		  
		  // A null filter returns results with null values, which publishResults treats as a
		  // request to show everything.
		  if (filter != null && allItems != null) {
			  
			  if (placeholderCount > 0) {
				  newList.add(new CodedValueItem("", null));
				  newList.add(new CodedValueItem("<Search>", "<Search>"));
			  }
			  
			  int size = allItems.size();
			  String filterText = filter.toString().toLowerCase();
			  
			  // Any blank and "<Search>" placeholders come first and are skipped
			  for (int idx = placeholderCount; idx < size; ++idx) {
				  CodedValueItem vo = allItems.get(idx);
				  // Matching ignores case and checks both name and code, so every item after the
				  // placeholders needs a non-null name and code.
				  if (vo.name.toLowerCase().contains(filterText) || vo.code.toLowerCase().contains(filterText)) {
					  newList.add(vo);
				  }
			  }
			  
			  filteredItems.values = newList;
			  filteredItems.count = newList.size();
		  }
		  
	  return filteredItems;
	  }

	  @SuppressWarnings("unchecked")
	  @Override
	  public void publishResults(CharSequence constraint, FilterResults results) {
		  clear();
		  
		  if (showAll) {
			  showAll = false;
			  addAll(allItems);
		  } else {
			  // The count includes the placeholders: with two placeholders and three matches it is
			  // 5, so the matches are shown, while a count of exactly 2 means nothing matched.
			  if (results.values != null && results.count > placeholderCount) {
				  addAll((ArrayList<CodedValueItem>) results.values);
			  } else if (results.values != null && results.count == placeholderCount) {
				  ArrayList<CodedValueItem> list = (ArrayList<CodedValueItem>) results.values;
				  list.add(new CodedValueItem("NOTHING FOUND", null));
				  addAll(list);
			  } else {
				  addAll(allItems);
			  }
		  }
		  
		  notifyDataSetChanged();
	  }
	 };
}
