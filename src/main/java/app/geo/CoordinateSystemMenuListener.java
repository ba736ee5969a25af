/*
 * Handles the coordinate-system popup menu. The chosen item's title is matched by substring to a
 * format code, which is stored in the static S1ViewerActivity.coordinateFormat. That code is then
 * written into the CoordinateSystemDisplay element of the options XML from
 * AppOptions.loadDocument, and the document is saved back to AppOptions.dataPath. The static field
 * is set first, so a failure while saving still leaves the new format in effect for the running
 * app.
 */
package app.geo;

import androidx.appcompat.widget.PopupMenu;
import android.view.MenuItem;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import app.autopopulate.AppOptions;

public class CoordinateSystemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final S1ViewerActivity viewer;
    public CoordinateSystemMenuListener(S1ViewerActivity viewer2){
        this.viewer = viewer2;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The checks run in order and the first match wins. A title matching none of them keeps
        // the previous format, and that format is still rewritten to the file below.
        if (item.getTitle().toString().contains("Lat/Long DD WGS84")) {
            S1ViewerActivity.coordinateFormat = "GCS";
        } else if (item.getTitle().toString().contains("Lat/Long DD NAD83")) {
            S1ViewerActivity.coordinateFormat = "GCS83";
        } else if (item.getTitle().toString().contains("UTM NAD83")) {
            S1ViewerActivity.coordinateFormat = "UTM";
        }else if (item.getTitle().toString().contains("UTM WGS84")){
            S1ViewerActivity.coordinateFormat = "UTMWGS84";
        }else if (item.getTitle().toString().contains("OR/WA Albers NAD83")) {
            S1ViewerActivity.coordinateFormat = "ORWAAlbers";
        }
        else if (item.getTitle().toString().contains("Lat/Long DDM WGS84")) {
            S1ViewerActivity.coordinateFormat = "GCSDDM";
        }  


        viewer.getFilesDir().toString();
        String updateCoordinateSystem  = S1ViewerActivity.coordinateFormat;

        // Update xml
        try{
            // Only the first CoordinateSystemDisplay element changes. If none exists, item(0)
            // gives null, and the exception that follows is caught below, so nothing is saved.
            Document doc = AppOptions.loadDocument();
            Node coordinateSystemDisplay = doc.getElementsByTagName("CoordinateSystemDisplay").item(0);
            coordinateSystemDisplay.setTextContent(updateCoordinateSystem);

            //save new xml
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer2 = transformerFactory.newTransformer();
            File attributeFile = new File(AppOptions.dataPath);
            StreamResult result = new StreamResult(attributeFile);
            DOMSource source = new DOMSource(doc);
            transformer2.transform(source, result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }


}
