/*
 * Saved instance state for a view that adds an int index and a float scale on top of the parent
 * state.
 */
package app.map.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedViewState extends View.BaseSavedState {
    public int index;
    public float scale;

    public SavedViewState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is parent state, then index, then scale. The Parcel constructor must
        // read them in this same order, or the values come back mixed up.
        super.writeToParcel(out, flags);
        out.writeInt(index);
        out.writeFloat(scale);
    }

    //required field that makes Parcelables from a Parcel
    public static final Parcelable.Creator<SavedViewState> CREATOR =
            new Parcelable.Creator<SavedViewState>() {
                // This delegates to the private Parcel constructor, which reads the parent state
                // before the two fields.
                public SavedViewState createFromParcel(Parcel in) {
                    return new SavedViewState(in);
                }

                public SavedViewState[] newArray(int size) {
                    return new SavedViewState[size];
                }
            };

    private SavedViewState(Parcel in) {
        super(in);
        index = in.readInt();
        scale = in.readFloat();
    }

}
