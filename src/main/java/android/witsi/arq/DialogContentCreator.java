/*
 * Rebuilds DialogContent from a Parcel through its Parcel constructor, and allocates
 * DialogContent-typed arrays for Parcelable.Creator.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogContentCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        return new DialogContent(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DialogContent[size];
    }
}
