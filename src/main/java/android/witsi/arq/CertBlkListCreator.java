/*
 * Serves as CertBlkList's CREATOR, rebuilding instances through CertBlkList's Parcel constructor
 * and allocating CertBlkList-typed arrays.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class CertBlkListCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        return new CertBlkList(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CertBlkList[size];
    }
}
