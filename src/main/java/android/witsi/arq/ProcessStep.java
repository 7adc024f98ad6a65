/*
 * Transaction steps. TransactionParam sends the ordinal as one byte, so the default
 * EMV_PROC_CONTINUE goes out as 8.
 */
package android.witsi.arq;

import java.io.Serializable;

/**
 * ProcessStep enumerates the transaction step.
 */
public enum ProcessStep implements Serializable {
    EMV_PROC_TO_APPSEL_INIT,
    EMV_PROC_TO_READAPPDATA,
    EMV_PROC_TO_OFFLINEAUTH,
    EMV_PROC_TO_RESTRITCT,
    EMV_PROC_TO_CV,
    EMV_PROC_TO_RISKMANA,
    EMV_PROC_TO_1GENAC,
    EMV_PROC_TO_2GENAC,
    EMV_PROC_CONTINUE
}
