package android.witsi.arq;

import java.io.Serializable;

/**
 * CardScheme enumerates the supported card schemes.
 */
public enum CardScheme implements Serializable {
    /**
     * Serialized through a switch as flags 1, 2, 4, 8, 0x10 and 0x20 in this order, not by
     * ordinal.
     */
    BCTC_ENB,
    PBOC2_ENB,
    VISA_ENB,
    MASTERCARD_ENB,
    JCB_ENB,
    AMEX_ENB
}
