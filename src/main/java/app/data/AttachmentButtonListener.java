/*
 * Click handler that opens the attachment form activity, building the intent from the given
 * fragment's context and starting it through that fragment.
 */
package app.data;

import android.content.Intent;
import android.view.View;

import gov.s1.s1mobile.photos.AttachmentForm;

public class AttachmentButtonListener implements View.OnClickListener {

    public final FeatureInfoFragment fragment;

    public AttachmentButtonListener(FeatureInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent popupIntent = new Intent(fragment.getContext(), AttachmentForm.class);
        fragment.startActivity(popupIntent);
    }

}
