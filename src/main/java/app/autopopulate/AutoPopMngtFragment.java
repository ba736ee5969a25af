/*
 * A dialog for one auto-populate field, named by the static fieldName set from its arguments. It
 * builds one checkbox for each child element of that field in the options XML, checked when the
 * element's Active is "true". For the Date field it also shows the stored active date and a date
 * button. When the toolbar back arrow is used, saveActiveStates writes each checkbox state back to
 * Active, pairing the children and checkboxes by order, then saves the file. The static save
 * methods depend on fieldName still naming the field this dialog was built for.
 */
package app.autopopulate;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util2.AppUtils;
import app.util2.ThemeUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import gov.s1.s1mobile.R;

import java.io.File;
import java.util.ArrayList;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AutoPopMngtFragment extends DialogFragment implements DatePickerFragment.AutoPopListener {

    /**
     * Static, so a newer dialog's onCreate replaces the value for every instance and for the
     * static save methods.
     */
    public static String fieldName;
    public View rootView;
    public Button dateButton;
    public float density;
    /**
     * Ids in the same order as the field's element children. saveActiveStates depends on that
     * order to pair each checkbox with its XML node.
     */
    public ArrayList<Integer> checkBoxIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so it applies to the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, ThemeUtils.mapThemeStyle(getContext(), R.style.S1DialogFragmentAutoPopFields));
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            fieldName = getArguments().getString("field_Clicked");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_auto_populate_fields_mngt, container, false);

        // Given to the toolbar together with the back-arrow icon. The checkbox states are saved
        // before the dialog closes.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                saveActiveStates(AutoPopMngtFragment.this);
                dismiss();
            }
        };

        // Toolbar setup
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        int resId = R.drawable.ic_arrow_back_36px;
        ThemeUtils.styleToolbar(toolbar, "Auto-Populated Fields", resId, dismissListener);

        dateButton = (Button) rootView.findViewById(R.id.btnSetActiveDate);

         density = getResources().getDisplayMetrics().density;

        // fieldName must be non-null here. It comes from the arguments in onCreate or is left over
        // from an earlier instance.
        if(fieldName.equalsIgnoreCase("Date")) {
            TextView text = rootView.findViewById(R.id.txtDateAuto);
            text.setVisibility(View.VISIBLE);
            Document localXMLDocument = AppOptions.loadDocument();
            String data = ((Element) ((Element) localXMLDocument.getElementsByTagName("AutoPopulateFields").item(0))
                    .getElementsByTagName(fieldName).item(0)).getAttribute("ActiveData");
            // An ActiveData of "0" means no date is stored, so the label keeps its layout text.
            // A stored month counts from 0, as the date picker saves it.
            if(!data.equalsIgnoreCase("0")) {
                String[] date = data.split("-");
                // For example, a stored "0-5-7" is shown as "Active Date: 1-5-7".
                text.setText("Active Date: " + (Integer.parseInt(date[0]) + 1) + "-" + date[1] + "-" + date[2]);
            }
            dateButton.setVisibility(View.VISIBLE);
        }

        Document localXMLDocument = AppOptions.loadDocument();
        //goes to node of clicked button
        Element autoPopFieldElement = (Element) localXMLDocument.getElementsByTagName("AutoPopulateFields").item(0);        // List of the fields nodes where every one is item() and then getChildNodes for info within each node
        // Uses the first element whose tag matches fieldName under AutoPopulateFields. If there is
        // none, item(0) is null and this line throws.
        NodeList fieldsNodes = autoPopFieldElement.getElementsByTagName(fieldName).item(0).getChildNodes();

        LinearLayout list = (LinearLayout) rootView.findViewById(R.id.lstAutoPopFields);

        //margins for views
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //converting dp to pixels
        int marginDpi = AppUtils.scaleDimension(4,density);
        // The same params object is shared by every checkbox added below.
        params.setMargins(marginDpi,marginDpi,marginDpi,marginDpi);

        for (int i = 0, len = fieldsNodes.getLength(); i < len; i++) {
            Node field = fieldsNodes.item(i);

            /* XML Has many tags between fields so we need to filter
             * out some node types when iterating the xml */
            if (field.getNodeType() == Node.ELEMENT_NODE) {
                Element fieldElement = (Element)field;

                //adding checkboxes to AutoPopFields window
                CheckBox chkbox = new CheckBox(getActivity());
                FragmentActivity activity = getActivity();
                String currentTheme = ThemeUtils.getThemeName(activity);
                Drawable derivedBackground = null;
                // Picks a checkbox drawable for the BLM, Classic and USFS themes. Any other theme
                // name passes null to setButtonDrawable.
                if ("BLM".equals(currentTheme)) {
                    derivedBackground = AppUtils.getDrawableCompat(activity, R.drawable.blm_checkbox_selector);
                } else if ("Classic".equals(currentTheme)) {
                    derivedBackground = AppUtils.getDrawableCompat(activity, R.drawable.classic_checkbox_selector);
                } else if ("USFS".equals(currentTheme)) {
                    derivedBackground = AppUtils.getDrawableCompat(activity, R.drawable.fs_checkbox_selector);
                }
                chkbox.setButtonDrawable(derivedBackground);
                //id is kept so the checked state can be saved on dismiss
                int id = View.generateViewId();
                chkbox.setId(id);
                //adds id to array list
                checkBoxIds.add(id);
                chkbox.setLayoutParams(params);
                chkbox.setPadding(marginDpi,0,0,0);
                chkbox.setText(fieldElement.getAttribute("Name"));

                // Any case of "true" counts as active. A missing or other value leaves the box
                // unchecked.
                if(fieldElement.getAttribute("Active").equalsIgnoreCase("true")){
                    chkbox.setChecked(true);
                }
                list.addView(chkbox);
            }
        }

        Button btnAddNewField = (Button)rootView.findViewById(R.id.btnAddNewAutoPopField);
        AddFieldButtonListener listener = new AddFieldButtonListener(this);

        // Both buttons share one listener, which tells them apart by view id.
        Button[] buttons = {btnAddNewField, dateButton};
        for(Button button : buttons){
            button.setOnClickListener(listener);
        }

        return rootView;
    }

    /**
     * Walks the same child list in the same order as onCreateView, so the nth element node gets
     * the nth checkbox's state. The XML children must not have changed since the view was built,
     * or states land on the wrong nodes.
     */
    public static void saveActiveStates(AutoPopMngtFragment autoPopMngtFragment) {
        try {
            //index into checkBoxIds, advanced for each element node
            int checkBoxNode = 0;
            Document localXMLDocument = AppOptions.loadDocument();
            Element autoPopFieldElement = (Element) localXMLDocument.getElementsByTagName("AutoPopulateFields").item(0);

            //gets all items under node clicked(Person)
            NodeList list = autoPopFieldElement.getElementsByTagName(fieldName).item(0).getChildNodes();
            //writes each checkbox state to the Active attribute of its node
            //length gets how many items in selected node
            for(int i=0; i< list.getLength();i++){
                Node active = list.item(i);
                if(active.getNodeType() == Node.ELEMENT_NODE) {
                    boolean isChecked = ((CheckBox) autoPopMngtFragment.rootView.findViewById(autoPopMngtFragment.checkBoxIds.get(checkBoxNode))).isChecked();
                    Element eActive = ((Element) list.item(i));
                    eActive.setAttribute("Active", String.valueOf(isChecked));
                    checkBoxNode++;
                }
            }

            //Applying update
            Transformer transformManager = TransformerFactory.newInstance().newTransformer();
            StreamResult streamResult = new StreamResult(new File(AppOptions.dataPath));
            DOMSource source = new DOMSource(localXMLDocument);
            transformManager.transform(source, streamResult);//To save changes
            //update local copy when states saved
            AppOptions.getInstance().loadAutoPopulateFields(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the given string as the ActiveData attribute of the current fieldName element and
     * writes the document to disk. Unlike saveActiveStates, it does not reload the AppOptions copy
     * afterwards.
     */
    public static void saveActiveDate(String activeData) {
        try {
            Document localXMLDocument = AppOptions.loadDocument();
            Element autoPopFieldElement = (Element) localXMLDocument.getElementsByTagName("AutoPopulateFields").item(0);
            //gets all items under node clicked(Person)
            Element eActiveData = (Element)autoPopFieldElement.getElementsByTagName(fieldName).item(0);
            eActiveData.setAttribute("ActiveData", activeData);
            //Applying update
            Transformer transformManager = TransformerFactory.newInstance().newTransformer();
            StreamResult streamResult = new StreamResult(new File(AppOptions.dataPath));
            DOMSource source = new DOMSource(localXMLDocument);
            transformManager.transform(source, streamResult);//To save changes
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOptionChanged(String value) {
        TextView text = rootView.findViewById(R.id.txtDateAuto);
        text.setText(value);
    }
}
