/*
 * Rebuilds CandidateList objects from a Parcel and allocates typed arrays for them, so parcelled
 * arrays come back as CandidateList[] rather than Object[].
 */
package android.witsi.arq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for CandidateList. Arrays are typed CandidateList[].
 */
final class CandidateListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel arg0) {
        return new CandidateList(arg0);
    }

    @Override
    public final Object[] newArray(int arg0) {
        return new CandidateList[arg0];
    }
}
