/*
 * Serves as AidList's CREATOR, rebuilding each instance through AidList's Parcel constructor and
 * allocating AidList-typed arrays.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class AidListCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AidList(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AidList[size];
    }
}
