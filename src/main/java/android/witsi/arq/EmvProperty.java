/*
 * Kernel property flags. EmvConfig uses each ordinal to pick a propertyBits mask, so reordering
 * the constants moves their bits.
 */
package android.witsi.arq;

import java.io.Serializable;

/**
 * EmvProperty enumerates the supported kernel property.
 */
public enum EmvProperty implements Serializable {
    EMV_PROP_MSD,
    EMV_PROP_PBOCCLSS,
    EMV_PROP_QPBOC,
    EMV_PROP_PBOC,
    EMV_PROP_OFFLINE_ONLY,
    EMV_PROP_ONLINEPIN,
    EMV_PROP_SIGNATURE,
    EMV_PROP_ONLINEAC,
    EMV_PROP_CVM,
    EMV_PROP_FDDA01
}
