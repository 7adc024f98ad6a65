package android.witsi.arq;

import java.io.Serializable;

/**
     * PbocMode enumerates the supported payment mode.
     */
public enum PbocMode implements Serializable {
    /**
     * Serialized as the ordinal, so KEEP_ORIGINAL is 0. Keep this order.
     */
    KEEP_ORIGINAL,
    ONLY_PBOC,
    ONLY_QPBOC
}
