/*
 * Serves as CertConfirmContent's CREATOR, rebuilding instances via its Parcel constructor and
 * allocating CertConfirmContent-typed arrays for Parcelable.Creator.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class CertConfirmContentCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel in) {
        return new CertConfirmContent(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CertConfirmContent[size];
    }
}
