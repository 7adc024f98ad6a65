/*
 * Supplies the CREATOR for CapkList, building each instance through its Parcel constructor and
 * allocating CapkList-typed arrays.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class CapkListCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        return new CapkList(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CapkList[size];
    }
}
