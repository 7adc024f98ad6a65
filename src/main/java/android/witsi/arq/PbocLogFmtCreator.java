/*
 * Rebuilds nested PbocLog.LogFmt objects from a Parcel and allocates LogFmt arrays for Android's
 * Parcelable creator contract.
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

final class PbocLogFmtCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel arg0) {
        return new PbocLog.LogFmt(arg0);
    }

    @Override
    public final Object[] newArray(int arg0) {
        return new PbocLog.LogFmt[arg0];
    }
}
