package app.data;

import android.widget.CheckBox;

import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;

import app.data.session.FeatureInfoManager;
import app.util2.AnalyticsHelper;
import app.util2.AppUtils;

import gov.s1.s1mobile.map.S1ViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps "repeat" attribute values per layer in RepeatAttributes.xml under
 * S1ViewerActivity.dataDirectory, all inside one user element named "UserName_" + userLabel. Every
 * write replaces the whole file.
 */
public class RepeatAttributeStore
{
    /**
     * Read once when the store is built, so the current feature info must already be set. Spaces
     * are removed because an XML element name cannot contain them.
     */
    public String profileName = FeatureInfoManager.getInstance().getCurrent().layerName.replace(" ","");
    /**
     * Reads and writes all share the single element "UserName_AllUsers".
     */
    public String userLabel = "AllUsers";

    /*
	File layout:
	<RepeatAttributes>
		<UserName_AllUsers>
			<NODE on="true">
				<ATTRIB on="true">value</ATTRIB>
			</NODE>
		</UserName_AllUsers>
	</RepeatAttributes>

	Only attributes whose "on" value is "true" are loaded.
	*/

    public void saveAttributes(Map<String, Object> attribs, String geoPath)
    {
        // Writes under profileName rather than a layer name. A null checked list marks every saved
        // attribute as on.
        writeAttributes(profileName, attribs, geoPath, null);
    }

    /**
     * Loads the attributes that are enabled.
     */
    public Map<String, Object> loadAttributes(String layerName, String geoPath)
    {
        // Spaces are stripped so the name matches the element name used when writing.
        return readEnabledAttributes(stripSpaces(layerName), geoPath);
    }

    /**
     * Returns an empty map when there is no file or no user element, and null on any read error,
     * so callers must handle both. Values come back as strings, with a Calendar as its millisecond
     * text.
     */
    public final Map<String, Object> readEnabledAttributes(String layerName, String geoPath)
    {
        Map<String, Object> MapAttributes = new HashMap<>();
        try
        {
            Document doc = loadDocument();
            if(doc == null || doc.getElementsByTagName("UserName" + "_" + userLabel).item(0) == null)
            {
                return MapAttributes;
            }
            // Unlike writeAttributes, this lookup searches the whole document, not only the user
            // element.
            Node nNode = doc.getElementsByTagName(buildNodeName(layerName, geoPath)).item(0);
            if (nNode != null)
            {
                NodeList attribs = nNode.getChildNodes();

                for (int i = 0; i < attribs.getLength(); i++)
                {
                    // Expects element children only, as writeAttributes writes them. Children with
                    // no XML attributes are skipped.
                    if (attribs.item(i).getAttributes().getLength() > 0)
                    {
                        // Takes the first XML attribute instead of looking up "on" by name, so
                        // "on" must stay the only attribute.
                        if (attribs.item(i).getAttributes().item(0).getTextContent().equals("true"))
                        {
                            MapAttributes.put(attribs.item(i).getNodeName(), attribs.item(i).getTextContent());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure discards partial results and returns null, not an empty map.
            MapAttributes = null;
        }
        return MapAttributes;
    }

    /**
     * Creates the file, the user element and the layer node when they are missing, then sets or
     * overwrites one child per attribute. A null CheckedAttributes marks every attribute on;
     * otherwise unlisted keys are still stored but marked off. Errors are printed and swallowed.
     */
    public final void writeAttributes(String layerName, Map<String, Object> attribs, String geoPath, List<String> CheckedAttributes)
    {
        try
        {
            // Logged on every call, before anything here can fail.
            AnalyticsHelper.logItemSelected("S1_RepeatAttributes");

            //Get document instance
            Document doc = loadDocument();

            // A file that exists but fails to parse also gives null. The template is only written
            // when the file is missing, so doc stays null and the call ends in the catch.
            if(doc == null)
            {
               createDocumentFile();
                doc = loadDocument();
            }
            Element elem = doc.getDocumentElement();
            Node sNode = doc.getElementsByTagName("UserName" + "_" + userLabel).item(0);
            if (sNode == null)
            {
                elem.appendChild(doc.createElement("UserName" + "_" + userLabel));
                sNode = doc.getElementsByTagName("UserName" + "_" +  userLabel).item(0);
            }
            //Getting Directory node

            String nodeName = buildNodeName(layerName, geoPath);

            Element nElement = (Element)doc.getElementsByTagName("UserName" + "_" + userLabel).item(0);
            Element nNode = (Element) nElement.getElementsByTagName(nodeName).item(0);
            if (nNode == null)
            {
                sNode.appendChild(doc.createElement(nodeName));
                nNode = (Element) nElement.getElementsByTagName(nodeName).item(0);
            }
            // The layer node is switched on by every write, whatever the checked list holds.
            nNode.setAttribute("on","true");

            for (Map.Entry<String, Object> entry : attribs.entrySet())
            {
                // accuracy and coordinate source values are never repeated
                if(entry.getKey().equalsIgnoreCase("ACCURACY_FT") || entry.getKey().equalsIgnoreCase("ACCURACY_M") || entry.getKey().equalsIgnoreCase("COORD_SRC"))
                {
                    continue;
                }

                Node aNode = nNode.getElementsByTagName(entry.getKey()).item(0);
                if (aNode == null)
                {
                    nNode.appendChild(doc.createElement(entry.getKey()));
                }
                aNode = (Element) nNode.getElementsByTagName(entry.getKey()).item(0);
                try
                {
                    Object value =  entry.getValue();
                    // A Calendar is stored as epoch milliseconds, e.g. one second after the epoch
                    // is stored as "1000". A null value throws here and is stored as "".
                    String attribTxt = value instanceof Calendar ?  String .valueOf(((Calendar) value).getTimeInMillis()) :  value.toString();
                    aNode.setTextContent(attribTxt);
                }
                catch (Exception ex)
                {
                    aNode.setTextContent("");
                }

                // Keys are matched case-sensitively against the checked list.
                if (CheckedAttributes != null && !CheckedAttributes.contains(entry.getKey()))
                {
                    ((Element) aNode).setAttribute("on", "false");
                }
                else
                {
                    ((Element) aNode).setAttribute("on", "true");
                }
            }

            //write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            StreamResult result = new StreamResult(new File(S1ViewerActivity.dataDirectory + "/RepeatAttributes.xml"));
            DOMSource source = new DOMSource(doc);

            transformer.transform(source, result);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the enabled attributes using the current profile name.
     */
    public Map<String,Object> loadAttributes(String levelName)
    {
        // levelName becomes the node-name suffix, and the name part is always profileName.
        return readEnabledAttributes(profileName, levelName);
    }

    /**
     * If value is null, returns true if repeat is enabled, otherwise false.
     * If value is not null, sets repeat to true/false, saves the file and returns false.
     * @param  value is an optional boolean value. Null means do nothing. Otherwise, set the repeat value to what is passed in
     */
    public final Boolean accessEnabled(String directoryOrName, Boolean value, String geoPath){
        try
        {
            //Get document instance
            Document doc = loadDocument();

            if(doc == null)
            {
                return false;
            }

            Element nElement = (Element)doc.getElementsByTagName("UserName" + "_" + userLabel).item(0);
            if (nElement == null)
            {
                return false;
            }
            Node nNode = nElement.getElementsByTagName(buildNodeName(directoryOrName, geoPath)).item(0);
            if (nNode == null)
            {
                return false;
            }
            if (value == null)
            {
                // Relies on "on" being the node's only XML attribute.
                return nNode.getAttributes().item(0).getTextContent().equals("true");
            }
            else if (!value)
            {
                ((Element) nNode).setAttribute("on", "false");
            }
            else if (value)
            {
                ((Element) nNode).setAttribute("on", "true");
            }

            try
            {
                //write the content into xml file
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer = transformerFactory.newTransformer();
                StreamResult result = new StreamResult(new File(S1ViewerActivity.dataDirectory + "/RepeatAttributes.xml"));
                DOMSource source = new DOMSource(doc);

                transformer.transform(source, result);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Returns null when the file is missing or cannot be parsed. A parser configuration failure
     * leaves dBuilder null, and the inner catch then also yields null.
     */
    public final Document loadDocument()
    {
        String repeatFile = S1ViewerActivity.dataDirectory + File.separator + "RepeatAttributes.xml";
        File fXmlFile = new File(repeatFile);
        if(fXmlFile.exists())
        {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = null;
            try {
                dBuilder = dbFactory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            Document doc = null;
            try (FileInputStream fis = new FileInputStream(new File(fXmlFile.toURI()))) {
                doc = dBuilder.parse(fis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return doc;
        }
        else
        {
            return null;
        }

    }

    /**
     * This is a convenience method that wraps accessEnabled
     * @param  value is an optional boolean value. Null means do nothing. Otherwise, set the repeat value to what is passed in
     * @return Returns true if value is null and repeat is enabled, otherwise false.
     */
    public Boolean setEnabled(String directoryOrName, Boolean value, String geoPath)
    {
        // Strips spaces so the lookup matches names written through stripSpaces.
        return accessEnabled(stripSpaces(directoryOrName), value, geoPath);
    }


    /**
     * This is a convenience method that wraps accessEnabled
     * @param  value is an optional boolean value. Null means do nothing. Otherwise, set the repeat value to what is passed in
     * @return Returns true if value is null and repeat is enabled, otherwise false.
     */
    public Boolean setDefaultEnabled(Boolean value, String geoPath)
    {
        return accessEnabled(profileName, value, geoPath);
    }

    /**
     * Null becomes "", giving a node name like "gdb1_". Only space characters are removed, e.g.
     * "Water Lines" becomes "WaterLines".
     */
    public final String stripSpaces(String layerName){
        if (layerName==null){
            return "";
        }
        return layerName.replace(" ","");
    }

    /**
     * Writes the empty root only when no file exists, so existing content is never overwritten.
     */
    public final void createDocumentFile()
    {
        File fXmlFile = new File(S1ViewerActivity.dataDirectory + File.separator + "RepeatAttributes.xml");
        if(!fXmlFile.exists())
        {
            try
            {
                File file = new File(S1ViewerActivity.dataDirectory, "RepeatAttributes.xml");
                try (FileOutputStream fos = new FileOutputStream(file))
                {
                    String template = "<?xml version=\"1.0\" encoding=\"utf-8\"?><RepeatAttributes></RepeatAttributes>";
                    fos.write(template.getBytes());
                    fos.flush();
                }
            }
            catch(IOException ex){ex.printStackTrace();}
        }
    }

    /**
     * Convenience method that saves the attributes and enables repeat when the check box
     * is checked, and disables repeat when it is not. Nothing happens if the check box is null.
     */
    public static void syncCheckBox(CheckBox checkBox, Map<String, Object> attribs,  String layerName, GeodatabaseFeatureTable table, List<String> CheckedAttributes)
    {
        if (checkBox != null)
        {
            String name = layerName;
            if (attribs == null || layerName == null)
            {
                name = tableNameOrDefault(table);
            }
            else
            {
                // layerName is used as a key into attribs, and that attribute's value names the
                // node. For example, layerName "TYPE" with attribs {TYPE: "Hydrant"} gives suffix
                // + "_Hydrant".
                Object target = attribs.get(layerName);
                name = target == null ? tableNameOrDefault(table) : target.toString();
            }
            RepeatAttributeStore attribStore = new RepeatAttributeStore();

            if (checkBox.isChecked())
            {
                attribStore.writeAttributes(attribStore.stripSpaces(name), attribs, FormUtils.getGeodatabaseSuffix(table), CheckedAttributes);
                attribStore.setEnabled(name, true, FormUtils.getGeodatabaseSuffix(table));
            }
            else
            {
                attribStore.setEnabled(name, false, FormUtils.getGeodatabaseSuffix(table));
            }
        }
    }

    /**
     * Returns the given layer name, or the table name when it is null.
     */
    public static String resolveName(String layerName, GeodatabaseFeatureTable table)
    {
        return layerName != null ? layerName : tableNameOrDefault(table);
    }

    public final String buildNodeName(String name, String suffix)
    {
        // With an empty current path, every layer maps to profileName, so all layers share one
        // node. A character that an element name cannot hold becomes "_", and a leading digit gets one.
        return (AppUtils.isEmpty(FeatureInfoManager.getInstance().getCurrent().path) ? profileName : suffix + "_" + name)
                .replaceAll("[^\\p{L}\\p{N}_.:-]|^(?=[\\p{N}.-])", "_");
    }

    public static String tableNameOrDefault(GeodatabaseFeatureTable table)
    {
        // A null table falls back to the fixed name "S1Waypoint".
        return table == null ? "S1Waypoint" : table.getTableName();
    }
}
