/*
 * Lists the auto-populate fields in a dialog and opens the management dialog for the field that is
 * tapped. onCreateView reads the child elements of the first AutoPopulateFields element from the
 * options XML. It stores each element's StaticName and Alias in a SparseArray and hands that array
 * to AutoPopFieldsAdapter, with this fragment as the click listener. onItemClick takes the tapped
 * entry's static name and passes it as the "field_Clicked" argument to a new AutoPopMngtFragment.
 */
package app.autopopulate;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringPair;
import app.util2.ThemeUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import gov.s1.s1mobile.R;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AutoPopFieldsFragment extends DialogFragment implements AutoPopFieldsAdapter.ItemClickListener{

    public AutoPopFieldsAdapter adapter;

    @Override
    public void onItemClick(View view, int position) {
        // The first part of the pair is the static name. AutoPopMngtFragment later uses it as the
        // XML tag name to look up the field's entries.
        String clickededField= adapter.fields.valueAt(position).first;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();

        // An open management dialog is removed in the same transaction, so only one is shown, and
        // back returns to the state before this tap.
        Fragment existingDialog = getActivity().getSupportFragmentManager().findFragmentByTag("AutoPopMngt");
        if (existingDialog != null) {
            tx.remove(existingDialog);
        }

        tx.addToBackStack((String) null);
        AutoPopMngtFragment fieldMng = new AutoPopMngtFragment();
        Bundle args = new Bundle();
        args.putString("field_Clicked", clickededField);
        fieldMng.setArguments(args);
        fieldMng.show(tx,"AutoPopMngt");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so it applies to the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragmentAutoPopFields));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_auto_populate_fields_config , container, false);

        ThemeUtils.setupFragmentToolbar(this, rootView, "Auto-Populated Fields");

        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.lstAutoPopFields);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        Context context = getContext();
        // Assumes the document has at least one AutoPopulateFields element. Only the first one is
        // used.
        NodeList fieldsNodes = AppOptions.loadDocument()
                .getElementsByTagName("AutoPopulateFields").item(0).getChildNodes();

        // Keyed by child index i and not by a running count. For example, whitespace text at 0, 2
        // and 4 with elements at 1 and 3 gives keys 1 and 3.
        SparseArray<StringPair> strings = new SparseArray<StringPair>();
        for (int i = 0, len = fieldsNodes.getLength(); i < len; i++) {
            Node field = fieldsNodes.item(i);

            /* XML Has many tags between fields so we need to filter
             * out some node types when iterating the xml */
            if (field.getNodeType() == Node.ELEMENT_NODE) {
                Element fieldElement = (Element)field;
                String staticName = fieldElement.getAttribute("StaticName");
                String linkLabel = fieldElement.getAttribute("Alias");
                strings.put(i, new StringPair(staticName, linkLabel));
            }
        }
        adapter = new AutoPopFieldsAdapter(context, strings);
        // Wired before the adapter is attached, so taps work from the first layout.
        adapter.itemClickListener = this;
        rv.setAdapter(adapter);

        return rootView;
    }
}
