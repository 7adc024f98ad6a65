/*
 * Rebuilds PbocLog objects from a Parcel and allocates typed PbocLog arrays for Android's
 * Parcelable creator contract.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class PbocLogCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel arg0) {
        return new PbocLog(arg0);
    }

    @Override
    public final Object[] newArray(int arg0) {
        return new PbocLog[arg0];
    }

}
