/*
 * Handles the add-field dialog's submit button. It takes the typed name and creates an XML element
 * with that name as the tag, with Name set to the same text and Active set to "true". It appends
 * the element under the field named by AddFieldDialogFragment.fieldName and writes the whole
 * document to AppOptions.dataPath. It then reopens the management dialog and closes this one.
 */
package app.autopopulate;

import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

import java.io.File;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SubmitFieldListener implements View.OnClickListener {
    public final AddFieldDialogFragment dialog;

    public SubmitFieldListener(AddFieldDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            //reading XML file
            Document localXMLDocument = AppOptions.loadDocument();

            // This text becomes the element's tag name, so it must be a valid XML name.
            String pullInputField = dialog.fieldInput.getText().toString();
            //adding field to XML

            if (!AppUtils.isEmpty(pullInputField)) {
                // createElement throws a DOMException for names that are not valid XML, such as
                // "first name". The catch below shows a toast in that case.
                Element newField = localXMLDocument.createElement(pullInputField);
                newField.setAttribute("Name", dialog.fieldInput.getText().toString());
                newField.setAttribute("Active", "true");
                Element autoPopFieldElement = (Element) localXMLDocument.getElementsByTagName("AutoPopulateFields").item(0);

                //finding node
                autoPopFieldElement.getElementsByTagName(AddFieldDialogFragment.fieldName).item(0).appendChild(newField);

                //setting transform class
                Transformer transformManager = TransformerFactory.newInstance().newTransformer();
                StreamResult streamResult = new StreamResult(new File(AppOptions.dataPath));
                DOMSource source = new DOMSource(localXMLDocument);

                //applying to XML file
                transformManager.transform(source, streamResult);

                // Runs before dismiss because it needs getActivity() to find and replace the
                // management dialog.
                dialog.reopenManagementDialog();
                dialog.dismiss();
            }else{
                Toast.makeText(dialog.getActivity(), "Please enter a field name.", Toast.LENGTH_SHORT).show();
            }

        }
        //if value entered with spaces error shows
        catch(Exception ex){
            Toast toast = Toast.makeText(dialog.getActivity(),"Please enter a field name with no spaces.", Toast.LENGTH_SHORT);
            toast.show();
            ex.printStackTrace();
        }
    }
}
