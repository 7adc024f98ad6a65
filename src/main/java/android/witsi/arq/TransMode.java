package android.witsi.arq;

import java.io.Serializable;

/**
 * TransMode enumerates the supported trans mode.
 */
public enum TransMode implements Serializable {
    /**
     * Serialized as the ordinal: ICC is 0 and RF is 1. Keep this order.
     */
    TRAN_MODE_ICC,
    TRAN_MODE_RF
}
