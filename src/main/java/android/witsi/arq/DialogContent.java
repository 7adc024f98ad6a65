package android.witsi.arq;

import android.os.Parcel;

/**
 * A parcelled DialogContent, as its creator rebuilds it.
 */
final class DialogContent {
    DialogContent(Parcel in) {
    }
}
