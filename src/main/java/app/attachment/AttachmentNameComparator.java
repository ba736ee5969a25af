/*
 * Orders attachment previews by their description text; String.valueOf turns a null description
 * into "null", so it sorts as that word instead of throwing.
 */
package app.attachment;

import java.util.Comparator;

import app.attachment2.AttachmentPreview;

public class AttachmentNameComparator implements Comparator {
    public AttachmentNameComparator(AttachmentAdapter adapter) {}

    @Override
    public int compare(Object o1, Object o2) {
        AttachmentPreview preview1 = (AttachmentPreview) o1;
        AttachmentPreview preview2 = (AttachmentPreview) o2;

        return String.valueOf(preview1.description).compareTo(String.valueOf(preview2.description));
    }
}
