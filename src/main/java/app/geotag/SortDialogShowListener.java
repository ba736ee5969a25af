/*
 * Fills a MessageDialog with a list of sort choices when it shows, then sorts the activity's
 * gallery items by the choice picked. Row 0 sorts by name and row 1 by date. A short click sorts
 * ascending, and a long click sorts by the same key wrapped in ReversedComparator. Both handlers
 * sort activity.items in place, pass the activity to ShareActivity.reloadItems and dismiss the
 * dialog. The itemCount fixed at construction, not the live list size, decides whether a sort runs
 * or a toast shows.
 */
package app.geotag;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.util2.MessageDialog;

import gov.s1.s1mobile.R;
import gov.s1.s1mobile.geoTag.ShareActivity;

import java.util.Collections;

/**
 * Listener for the sort dialog.
 */
public class SortDialogShowListener implements DialogInterface.OnShowListener {

    public final ShareActivity activity;
    /**
     * Labels for the list rows; their order must match the switch cases, with the name label first
     * and the date label second.
     */
    public final String[] items;
    /**
     * Count both handlers use to choose between sorting and a toast; it is set once when the
     * listener is built.
     */
    public final int itemCount;

    public SortDialogShowListener(ShareActivity activity, String[] items, int itemCount) {
        this.activity = activity;
        this.items = items;
        this.itemCount = itemCount;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // Any other dialog type gets no list, so the show event then does nothing.
        if (dialog instanceof MessageDialog) {
            MessageDialog mDialog = (MessageDialog) dialog;

            // Generate list view
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.activity_share, null);

            mDialog.contentLayout.addView(view);

            // The cast and lookup assume the inflated layout holds a ListView with this id;
            // without one, listView is null and setAdapter throws.
            ListView listView = (ListView) view.findViewById(R.id.listView);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
            listView.setAdapter(adapter);

            // Handle list interaction (short-click = sort ascending and long-click = sort descending)
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // With itemCount 3, a tap on row 1 sorts by date; with itemCount 1 or 0 the
                    // list is left as it is and only a toast shows.
                    if (itemCount > 1) {
                        switch (i) {
                            case 0: {
                                // sort by name
                                GalleryItem.SortOrder sortOrder[] = new GalleryItem.SortOrder[] { GalleryItem.SortOrder.NAME_SORT };
                                // Sorts the activity's own list, so that list must be modifiable;
                                // Collections.sort is stable, so items with equal names keep their
                                // earlier order.
                                Collections.sort(activity.items, new SortKeyComparator(sortOrder));
                                break;
                            }
                            case 1: {
                                // sort by date
                                GalleryItem.SortOrder sortOrder[] = new GalleryItem.SortOrder[] { GalleryItem.SortOrder.DATE_SORT };
                                Collections.sort(activity.items, new SortKeyComparator(sortOrder));
                                break;
                            }
                        }
                        // Also reached for a row past 1, where no case matches and the list order
                        // is unchanged.
                        ShareActivity.reloadItems(activity, false);
                    } else if (itemCount == 1) {
                        Toast.makeText(activity.context, "Sort a list of one?", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.context, "There is nothing to sort.", Toast.LENGTH_SHORT).show();
                    }

                    // Dismisses in every branch, so one pick always closes the dialog.
                    dialog.dismiss();
                }
            });

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
                    if (itemCount > 1) {
                        switch (i) {
                            case 0: {
                                // sort by name (descending)
                                GalleryItem.SortOrder sortOrder[] = new GalleryItem.SortOrder[] { GalleryItem.SortOrder.NAME_SORT };
                                Collections.sort(activity.items, new ReversedComparator(new SortKeyComparator(sortOrder)));
                                break;
                            }
                            case 1: {
                                // sort by date (descending)
                                GalleryItem.SortOrder sortOrder[] = new GalleryItem.SortOrder[] { GalleryItem.SortOrder.DATE_SORT };
                                Collections.sort(activity.items, new ReversedComparator(new SortKeyComparator(sortOrder)));
                                break;
                            }
                        }
                        ShareActivity.reloadItems(activity, false);
                    } else if (itemCount == 1) {
                        Toast.makeText(activity.context, "Sort a list of one?", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.context, "There is nothing to sort.", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                    // Returning true consumes the long press, so the short-click handler does not
                    // also fire and re-sort ascending.
                    return true;
                }
            });
        }
    }
}
