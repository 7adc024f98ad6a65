package android.witsi.arq;

import java.io.Serializable;

/**
 * TransactionParam class is designed for transaction parameters, it can be used to maintain the transaction parameters.
 */
public final class TransactionParam implements Serializable {
    private String label = "EmvParam";
    private boolean allow = true;
    /**
     * Indexed by EmvTransType ordinal, and serialize sends the code at that position. Codes repeat
     * (1, 2, 10 and 39 occur more than once), so different types can share a wire value. The table
     * has 33 entries.
     */
    private final byte[] transTypeCodes = {
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12,
        1, 2, 33, 34, 35, 36, 10, 37, 38, 39,
        1, 2, 48, 49, 50, 51, 52, 53, 54, 10,
        56, 39,
    };
    
    private TransMode transMode = TransMode.TRAN_MODE_ICC;
    private EmvTransType transType = EmvTransType.EMV_TRANS_GOODS;
    private ProcessStep processStep = ProcessStep.EMV_PROC_CONTINUE;
    private ReqAmountMode reqAmountMode = ReqAmountMode.EMV_TRANS_REQAMT_NO;
    private PbocMode pbocMode = PbocMode.KEEP_ORIGINAL;
    private boolean amountConfirmed = false;
    private boolean cvmRequired = false;
    private double amount = 0.00;
    private double otherAmount = 0.00;
    private byte[] transDate = new byte[7];
    private byte[] currencyCode = new byte[2];
    private OnlineResult onlineResult = OnlineResult.EMV_TRANS_ONLINEFAIL;
    private int dataLength = 0;
    /**
     * Holds at most 512 bytes, and serialize copies dataLength of them.
     */
    private byte[] extraData = new byte[512];
    private int statusFlag = 0;
    private int extraLength = 0;
    private byte[] extraBytes = null;

    /**
     * Sets the PBOC mode.
     * @param pbocMode  one of the PBOC Modes. 
     * @return  0 if setting is successful or -1 if fails, return -1 if the parameter
     * is {@link null}, otherwise return 0.
     */
    public final int setPbocMode(PbocMode pbocMode) {
        if(pbocMode == null) {
            return -1;
        }
        
        this.pbocMode = pbocMode;
        return 0;
    }

    /**
     * Sets the transaction process step.
     * @param processStep one of the process steps.
     * @return  0 if setting is successful or -1 if fails, return -1 if the parameter
     * is {@link null}, otherwise return 0.
     */
    public final int setProcessStep(ProcessStep processStep) {
        if(processStep == null) {
            return -1;
        }
        
        this.processStep = processStep;
        return 0;
    }

    /**
     * Sets the transcation mode.
     * @param transMode one of the supported mode types.
     * @return  0 if setting is successful or -1 if fails, return -1 if the parameter
     * is {@link null}, otherwise return 0.
     */
    public final int setTransMode(TransMode transMode) {
        if(transMode == null) {
            return -1;
        }
        
        this.transMode = transMode;
        return 0;
    }

    /**
     * Sets the request amount mode.
     * @param reqAmountMode one of the request modes.
     * @return  0 if setting is successful or -1 if fails, return -1 if the parameter
     * is {@link null}, otherwise return 0.
     */
    public final int setReqAmountMode(ReqAmountMode reqAmountMode) {
        if(reqAmountMode == null) {
            return -1;
        }
        
        this.reqAmountMode = reqAmountMode;
        return 0;
    }

    /**
     * Sets the transaction type.
     * @param transType one of the supported transaction types.
     * @return  0 if setting is successful or -1 if fails, return -1 if the parameter
     * is {@link null}, otherwise return 0.
     */
    public final int setTransType(EmvTransType transType) {
        if(transType == null) {
            return -1;
        }
        
        this.transType = transType;
        return 0;
    }

    /**
     * Serializes the TransactionParam instance.
     * @return  the size of the serialized buffer.
     */
    protected final int serialize(byte[] buffer) {
        // Writes the transaction as a positional record and returns its length. That is 34 fixed
        // bytes plus dataLength, plus extraLength when extraBytes is set.
        int len = 0;
        long modeId = 0L;
        
        // These enums go out as ordinals, so reordering TransMode, ProcessStep, ReqAmountMode,
        // PbocMode or OnlineResult changes the bytes sent.
        buffer[len] = (byte)transMode.ordinal();
        buffer[len + 1] = transTypeCodes[transType.ordinal()];
        buffer[len + 2] = (byte)processStep.ordinal();
        buffer[len + 3] = (byte)reqAmountMode.ordinal();
        buffer[len + 4] = (byte)(pbocMode.ordinal() & 0xFF);
        buffer[len + 5] = amountConfirmed ? (byte)1 : (byte)0;
        buffer[len + 6] = cvmRequired ? (byte)1 : (byte)0;
        len += 7;
        // Amounts are sent in hundredths, 6 bytes each. Each is rounded to the nearest
        // hundredth, so 12.5 becomes 1250 and 0.29 becomes 29.
        modeId = Math.round(amount * 100);
        ArqConverter.toBcdAt(modeId, buffer, len, 0x06);
        len += 6;
        modeId = Math.round(otherAmount * 100);
        ArqConverter.toBcdAt(modeId, buffer, len, 0x06);
        len += 6;
        System.arraycopy(transDate, 0, buffer, len, 0x07);
        len += 7;
        System.arraycopy(currencyCode, 0, buffer, len, 0x02);
        len += 2;
        buffer[len] = (byte)onlineResult.ordinal();
        ++len;
        // The 2-byte length is written before the data it counts.
        ArqConverter.toBcdAt(dataLength, buffer, len, 0x02);
        len += 2;
        System.arraycopy(extraData, 0, buffer, len, dataLength);
        len += dataLength;
        buffer[len] = (byte)(statusFlag & 0xFF);
        ++len;
        ArqConverter.toBcdAt(extraLength, buffer, len, 0x02);
        len += 2;
        // If extraBytes is null or extraLength is 0, only the two length bytes are written.
        if(extraBytes != null && extraLength != 0) {
            System.arraycopy(extraBytes, 0, buffer, len, extraLength);
            len += extraLength;
        }
        
        return len;
    }

    /**
     * Clears the amountConfirmed flag.
     */
    public final void clearAmountConfirmed() {
        amountConfirmed = false;
    }

    /**
     * Sets the authorised amount.
     * @param amount the authorised amount.
     */
    public final void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Clears the cvmRequired flag.
     */
    public final void clearCvmRequired() {
        cvmRequired = false;
    }
}
