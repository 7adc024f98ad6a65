package android.witsi.arq;

import java.io.Serializable;

/**
 * OnlineResult enumerates the transaction online result.
 */
public enum OnlineResult implements Serializable {
    /**
     * Serialized as the ordinal; the default EMV_TRANS_ONLINEFAIL is 0.
     */
    EMV_TRANS_ONLINEFAIL,
    EMV_TRANS_ONLINESUCC_ACCEPT,
    EMV_TRANS_ONLINESUCC_DENIAL,
    EMV_TRANS_ONLINESUCC_ISSREF
}
