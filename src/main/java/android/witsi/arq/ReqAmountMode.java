package android.witsi.arq;

import java.io.Serializable;

/**
 * The ReqAmountMode enumerates the request amount mode.
 */
public enum ReqAmountMode implements Serializable {
    /**
     * Serialized as the ordinal; the default EMV_TRANS_REQAMT_NO is 0.
     */
    EMV_TRANS_REQAMT_NO,
    EMV_TRANS_REQAMT_APS,
    EMV_TRANS_REQAMT_DDA,
    EMV_TRANS_REQAMT_RFPRECESS,
    EMV_TRANS_REQAMT_BFTRANS
}
