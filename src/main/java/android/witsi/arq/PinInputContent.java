package android.witsi.arq;

import android.os.Parcel;

/**
 * A parcelled PinInputContent, as its creator rebuilds it.
 */
final class PinInputContent {
    PinInputContent(Parcel in) {
    }
}
