package android.witsi.arq;

import android.os.Parcel;

/**
 * A parcelled PBOC log entry and its format, as their creators rebuild them.
 */
final class PbocLog {
    PbocLog(Parcel in) {
    }

    static final class LogFmt {
        LogFmt(Parcel in) {
        }
    }
}
