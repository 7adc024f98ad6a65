package android.witsi.arq;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * EmvConfig class is designed for kernel configuration, it can be used to maintain the kernel
 * configure parameters.
 */
public final class EmvConfig implements Serializable {
    private String configName = "emvConfig";
    private boolean allow = true;
    /**
     * Each entry belongs to the SupportOption with the same ordinal. The high byte picks the byte
     * in supportBits and the low byte is the bit set or cleared there, so 0x180 means bit 0x80 of
     * supportBits[1]. There is one entry per SupportOption constant (40), and the highest byte
     * index, 6, fits the 7-byte supportBits.
     */
    private final short[] supportMasks = {
        0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x180, 0x140,
        0x120, 0x110, 0x280, 0x240, 0x220, 0x210, 0x208, 0x380,
        0x340, 0x320, 0x310, 0x308, 0x304, 0x302, 0x480, 0x440,
        0x420, 0x410, 0x408, 0x404, 0x402, 0x401, 0x580, 0x540,
        0x520, 0x510, 0x508, 0x504, 0x502, 0x680, 0x640, 0x620,
    };
    
    /**
     * Same layout as supportMasks, indexed by TerminalCapability ordinal. Its 13 entries use byte
     * indexes 0 to 2, which fit the 3-byte terminalBits.
     */
    private final short[] terminalMasks = {
        0x80, 0x40, 0x20, 0x180, 0x140, 0x120, 0x110, 0x108,
        0x101, 0x280, 0x240, 0x220, 0x208,
    };
    
    /**
     * Same layout, indexed by AdditionalCapability ordinal, with byte indexes 0 to 4 fitting the
     * 5-byte additionalBits.
     */
    private final short[] additionalMasks = {
        0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01,
        0x180, 0x280, 0x240, 0x220, 0x210, 0x380, 0x340, 0x320,
        0x310, 0x302, 0x301, 0x480, 0x440, 0x420, 0x410, 0x408,
        0x404, 0x402, 0x401,
    };
    
    /**
     * Same layout, indexed by EmvProperty ordinal. Its 10 entries use byte indexes 0 to 3, which
     * fit the 4-byte propertyBits.
     */
    private final short[] propertyMasks = {
        0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x180,
        0x140, 0x380,
    };
    
    private CardScheme scheme = CardScheme.BCTC_ENB;
    private boolean pinBypass = true;
    private boolean signatureRequired = true;
    private long sequenceNumber = 0L;
    private byte lengthCode = 0x22;
    private int cardTimeout = 0x9C;
    private int cardRetry = 2;
    private int onlineTimeout = 0x9C;
    private int onlineRetry = 2;
    private int refundTimeout = 0x9C;
    private boolean optionalFlag = true;
    private int aidLength = 0;
    /**
     * Holds at most 128 bytes. Only the first aidLength bytes are serialized, so bytes left over
     * from a longer earlier value are never sent.
     */
    private byte[] aidData = new byte[128];
    private int appIdLength = 0;
    private byte[] appIdData = new byte[128];
    private long serialNumber = 0L;
    /**
     * terminalId, merchantName and acquirerId are always serialized at full width. Their setters
     * zero the array first, so shorter values go out padded with zeros.
     */
    private byte[] terminalId = new byte[8];
    private int terminalType = 0;
    private byte[] merchantName = new byte[15];
    private int extraInfoLength = 0;
    /**
     * Only extraInfoLength bytes of this array are serialized, after a one-byte length.
     */
    private byte[] extraInfo = new byte[20];
    private byte[] acquirerId = new byte[8];
    /**
     * Each bit array must be one longer than the highest byte index in its mask table. serialize
     * copies exactly 7, 3, 5 and 4 bytes from them.
     */
    private byte[] supportBits = new byte[7];
    private byte[] terminalBits = new byte[3];
    private byte[] additionalBits = new byte[5];
    private byte[] propertyBits = new byte[4];
    private int keyIndex = 5;
    private int bufferSize = 0x80;

    /**
     * Sets card scheme with the specified scheme type.
     * @param scheme one of the supported scheme types.
     * @return  0 if setting is successful or -1 if fails, return -1 if the parameter
     * is {@link null}, otherwise return 0.
     */
    public final int setScheme(CardScheme scheme) {
        if(scheme == null) {
            return -1;
        }
        this.scheme = scheme;
        return 0;
    }

    /**
     * Sets the application identifier.
     * @param aid the application identifier data in hexadecimal.
     * @return 0 if setting is successful or -1 if fails, return -1 if the data is
     * null, empty or of odd length, otherwise return 0.
     */
    public final int setAid(String aid) {
        // Two hex digits make one byte, so odd lengths are rejected: "0102030405" gives aidLength
        // 5. aidData holds 128 bytes, so more than 256 digits makes arraycopy throw
        // IndexOutOfBoundsException.
        if(aid == null || (aid.length() % 2) != 0 || (aid.length() == 0)) {
            return -1;
        }
        
        aidLength = aid.length() / 2;
        // Bytes past the new length keep older data, but serialize reads only aidLength of them.
        System.arraycopy(ArqConverter.hexToBytes(aid), 0, aidData, 0, aidLength);
        return 0;
    }

    /**
     * Serializes the EmvConfig instance.
     * @return  the size of the serialized buffer.
     */
    protected final int serialize(byte[] buffer) {
        // Writes the configuration as a positional record and returns its length, so field order
        // here must match the reader. The record is 80 fixed bytes plus aidLength, appIdLength and
        // extraInfoLength. With all three at their maximum (128, 128, 20), buffer needs 356 bytes.
        int stringLength = 0, index = 0;
        byte scheme = 0;
        // The scheme goes out as a single-bit flag rather than its ordinal, so reordering
        // CardScheme does not change the output. A scheme without a case here is sent as 0.
        switch(this.scheme) {
        case BCTC_ENB:
            scheme = 1;
            break;
        case PBOC2_ENB:
            scheme = 2;
            break;
        case VISA_ENB:
            scheme = 4;
            break;
        case MASTERCARD_ENB:
            scheme = 8;
            break;
        case JCB_ENB:
            scheme = 0x10;
            break;
        case AMEX_ENB:
            scheme = 0x20;
            break;
        default:
            scheme = 0;
            break;
        }
        
        buffer[index + 0] = scheme;
        buffer[index + 1] = pinBypass ? (byte)1 : (byte)0;
        buffer[index + 2] = signatureRequired ? (byte)1 : (byte)0;
        // sequenceNumber takes the 4 bytes at offsets 3 to 6. The two index steps below skip the
        // three flag bytes and these four.
        ArqConverter.toBcdAt(sequenceNumber, buffer, index + 3, 0x04);
        index += 3;
        index += 4;
        
        buffer[index] = lengthCode;
        ++index;
        
        // Timeouts take 2 bytes and retry counts 1 byte. The defaults 0x9C (156) and 2 must fit
        // those widths.
        ArqConverter.toBcdAt(cardTimeout, buffer, index, 0x02);
        index += 2;
        ArqConverter.toBcdAt(cardRetry, buffer, index, 0x01);
        ++index;
        ArqConverter.toBcdAt(onlineTimeout, buffer, index, 0x02);
        index += 2;
        ArqConverter.toBcdAt(onlineRetry, buffer, index, 0x01);
        ++index;
        ArqConverter.toBcdAt(refundTimeout, buffer, index, 0x02);
        index += 2;
        
        buffer[index] = optionalFlag ? (byte)1 : (byte)0;
        ++index;
        
        // Only the low 8 bits of a length prefix are kept. setAid and setAppId never store more
        // than 128 bytes, so the value fits.
        buffer[index] = (byte)(aidLength & 0xFF);
        ++index;
        
        stringLength = aidLength;
        // A zero length, as before setAid is called, writes only the length byte.
        if(stringLength > 0) {
            System.arraycopy(aidData, 0, buffer, index, stringLength);
            index += stringLength;
        }
        
        buffer[index] = (byte)(appIdLength & 0xFF);
        ++index;
        stringLength = appIdLength;
        if(stringLength > 0) {
            System.arraycopy(appIdData, 0, buffer, index, stringLength);
            index += stringLength;
        }
        
        // serialNumber takes 6 bytes, followed by the 8-byte terminalId, 2-byte terminalType and
        // 15-byte merchantName.
        ArqConverter.toBcdAt(serialNumber, buffer, index, 0x06);
        index += 6;
        stringLength = 8;
        System.arraycopy(terminalId, 0, buffer, index, stringLength);
        index += stringLength;
        ArqConverter.toBcdAt(terminalType, buffer, index, 0x02);
        index += 2;
        stringLength = 15;
        System.arraycopy(merchantName, 0, buffer, index, stringLength);
        index += stringLength;
        
        // setExtraInfo keeps this at or below 20; a zero length copies nothing.
        buffer[index] = (byte)extraInfoLength;
        ++index;
        stringLength = extraInfoLength;
        System.arraycopy(extraInfo, 0, buffer, index, stringLength);
        index += stringLength;
        stringLength = 8;
        System.arraycopy(acquirerId, 0, buffer, index, stringLength);
        index += stringLength;
        stringLength = 7;
        System.arraycopy(supportBits, 0, buffer, index, stringLength);
        index += stringLength;
        stringLength = 3;
        System.arraycopy(terminalBits, 0, buffer, index, stringLength);
        index += stringLength;
        stringLength = 5;
        System.arraycopy(additionalBits, 0, buffer, index, stringLength);
        index += stringLength;
        stringLength = 4;
        System.arraycopy(propertyBits, 0, buffer, index, stringLength);
        index += stringLength;
        
        // keyIndex and bufferSize keep only their low 8 bits. The bufferSize default 0x80 (128)
        // fits.
        buffer[index] = (byte)(keyIndex & 0xFF);
        ++index;
        
        buffer[index] = (byte)(bufferSize & 0xFF);
        ++index;
        
        // The returned index is the number of bytes written, for example 80 when AID, application
        // id and extra info are all empty.
        return index;
    }

    /**
     * Sets the bit of the specified terminal capability.
     * @param capability the terminal capability.
     * @return  0 if setting is successful or -1 if the parameter is {@link null}.
     */
    private int enableTerminal(TerminalCapability capability) {
        if(capability == null) {
            return -1;
        }
        
        // Relies on terminalMasks following TerminalCapability order. A constant without a mask
        // entry makes this throw ArrayIndexOutOfBoundsException.
        short mask = terminalMasks[capability.ordinal()];
        // OR sets only the mask bits, so other capabilities sharing the byte keep their state.
        terminalBits[mask >> 8] |= (byte)(mask & 0xFF);
        return 0;
    }

    /**
     * Sets the bit of the specified kernel property.
     * @param property The property code.
     * @return  0 if setting is successful or -1 if the parameter is {@link null}.
     */
    private int enableProperty(EmvProperty property) {
        if(property == null) {
            return -1;
        }
        
        short mask = propertyMasks[property.ordinal()];
        // OR sets only this property's bits in propertyBits.
        propertyBits[mask >> 8] |= (byte)(mask & 0xFF);
        return 0;
    }

    /**
     * Sets the bit of the specified additional capability.
     * @param capability The additional capability mode code.
     * @return  0 if setting is successful or -1 if the parameter is {@link null}.
     */
    private int enableAdditional(AdditionalCapability capability) {
        if(capability == null) {
            return -1;
        }
        
        short mask = additionalMasks[capability.ordinal()];
        // OR sets every bit in the low byte, which for a multi-bit entry enables them all.
        additionalBits[mask >> 8] |= (byte)(mask & 0xFF);
        return 0;
    }

    /**
     * Enables PIN bypass.
     */
    public final void enablePinBypass() {
        pinBypass = true;
    }

    /**
     * Sets the application id.
     * @param appId  application identifier in hexadecimal string.
     * @return 0 if setting is successful or -1 if fails, return -1 if the data is
     * null, empty or of odd length, otherwise return 0.
     */
    public final int setAppId(String appId) {
        if(appId == null || (appId.length() % 2) != 0 || (appId.length() == 0)) {
            return -1;
        }
        
        appIdLength = appId.length() / 2;
        System.arraycopy(ArqConverter.hexToBytes(appId), 0, appIdData, 0, appIdLength);
        return 0;
    }

    /**
     * Clears the signature-required flag.
     */
    public final void disableSignatureRequired() {
        signatureRequired = false;
    }

    /**
     * Sets the terminal id, encoded in GB2312.
     * @param terminalId the terminal id, at most 8 bytes long.
     * @return  0 if setting is successful or -1 if fails, return -1 if the data is
     * null, empty or too long, otherwise return 0.
     */
    public final int setTerminalId(String terminalId) {
        try {
            // The limit counts GB2312 bytes, not characters. A Chinese character takes two bytes,
            // so at most 4 of them fit in 8 bytes.
            if(terminalId == null || terminalId.length() == 0
                || terminalId.getBytes("GB2312").length > 8) {
                return -1;
            }
            
            // Clearing first means a shorter id leaves zeros rather than the tail of the previous
            // one.
            ArqConverter.clearBytes(this.terminalId, this.terminalId.length);
            System.arraycopy(terminalId.getBytes("GB2312"), 0, this.terminalId, 0,
                terminalId.getBytes("GB2312").length);
        }
        catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        
        return 0;
    }

    /**
     * Sets the sequence number to 1.
     */
    public final void setSequenceNumberToOne() {
        sequenceNumber = 1L;
    }

    /**
     * Sets the merchant name, encoded in GB2312.
     * @param merchantName  the merchant name, at most 15 bytes long.
     * @return  0 if setting is successful or -1 if fails, return -1 if the data is
     * null, empty or too long, otherwise return 0.
     */
    public final int setMerchantName(String merchantName) {
        try {
            if(merchantName == null || merchantName.length() == 0
                || merchantName.getBytes("GB2312").length > 15) {
                return -1;
            }
            
            ArqConverter.clearBytes(this.merchantName, this.merchantName.length);
            System.arraycopy(merchantName.getBytes("GB2312"), 0, this.merchantName, 0,
                merchantName.getBytes("GB2312").length);
        }
        catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        
        return 0;
    }

    /**
     * Resets length code to its default value.
     */
    public final void resetLengthCode() {
        lengthCode = 0x22;
    }

    /**
     * Sets extra information, encoded in GB2312.
     * @param extraInfo  the extra information, at most 20 bytes long.
     * @return 0 if setting is successful or -1 if fails, return -1 if the data is
     * null, empty or too long, otherwise return 0.
     */
    public final int setExtraInfo(String extraInfo) {
        try {
            if(extraInfo == null || extraInfo.length() == 0
                || extraInfo.getBytes("GB2312").length > 20) {
                return -1;
            }
            // Zeroing drops older content, although only extraInfoLength bytes are serialized.
            for(int i = 0; i < this.extraInfo.length; ++i) {
                this.extraInfo[i] = 0;
            }
            
            // The length is the encoded byte count rather than String.length(), because the bytes
            // are what get copied and serialized.
            extraInfoLength = extraInfo.getBytes("GB2312").length;
            System.arraycopy(extraInfo.getBytes("GB2312"), 0, this.extraInfo, 0, extraInfoLength);
        }
        catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        
        return 0;
    }

    /**
     * Resets the card wait timeout to its default value.
     */
    public final void resetCardTimeout() {
        cardTimeout = 0x9C;
    }

    /**
     * Sets the acquirer id, encoded in GB2312.
     * @param acquirerId the acquirer id, at most 8 bytes long.
     * @return 0 if setting is successful or -1 if fails, return -1 if the data is
     * null, empty or too long, otherwise return 0. 
     */
    public final int setAcquirerId(String acquirerId) {
        try {
            if(acquirerId == null || acquirerId.length() == 0
                || acquirerId.getBytes("GB2312").length > 8) {
                return -1;
            }
            
            ArqConverter.clearBytes(this.acquirerId, this.acquirerId.length);
            System.arraycopy(acquirerId.getBytes("GB2312"), 0, this.acquirerId, 0,
                acquirerId.getBytes("GB2312").length);
        }
        catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        
        return 0;
    }

    /**
     * Resets card retry times to the default value 2.
     */
    public final void resetCardRetry() {
        cardRetry = 2;
    }

    /**
     * Resets online wait timeout to its default value.
     */
    public final void resetOnlineTimeout() {
        onlineTimeout = 0x9C;
    }

    /**
     * Resets online retry times to the default 2 times.
     */
    public final void resetOnlineRetry() {
        onlineRetry = 2;
    }

    /**
     * Resets refund wait timeout to its default value.
     */
    public final void resetRefundTimeout() {
        refundTimeout = 0x9C;
    }

    /**
     * Clears the optional flag.
     */
    public final void disableOptionalFlag() {
        optionalFlag = false;
    }

    /**
     * Clears the bit of the specified terminal capability.
     * @param capability the terminal capability.
     * @return  0 if setting is successful or -1 if the parameter is {@link null}.
     */
    private int disableTerminal(TerminalCapability capability) {
        if(capability == null) {
            return -1;
        }
        
        short mask = terminalMasks[capability.ordinal()];
        // AND with the inverted mask clears only the mask bits, so mask 0x110 clears bit 0x10 of
        // terminalBits[1].
        terminalBits[mask >> 8] &= (byte)~(mask & 0xFF);
        return 0;
    }

    /**
     * Sets serial number property to 1232321.
     */
    public final void setSerialNumber() {
        this.serialNumber = 1232321L;
    }

    /**
     * Sets terminal type property to 123.
     */
    public final void setTerminalType() {
        this.terminalType = 123;
    }

    /**
     * Clears the bit of the specified kernel property.
     * @param property The property code.
     * @return  0 if setting is successful or -1 if the parameter is {@link null}.
     */
    private int disableProperty(EmvProperty property) {
        if(property == null) {
            return -1;
        }
        
        short mask = propertyMasks[property.ordinal()];
        propertyBits[mask >> 8] &= (byte)~(mask & 0xFF);
        return 0;
    }

    /**
     * Clears the bit of the specified additional capability.
     * @param capability the additional capability mode code.
     * @return  0 if setting is successful or -1 if the parameter is {@link null}.
     */
    private int disableAdditional(AdditionalCapability capability) {
        if(capability == null) {
            return -1;
        }
        
        short mask = additionalMasks[capability.ordinal()];
        additionalBits[mask >> 8] &= (byte)~(mask & 0xFF);
        return 0;
    }

    /**
     * Resets the key index to the default value 5.
     */
    public final void resetKeyIndex() {
        keyIndex = 5;
    }

    /**
     * Resets bufferSize to its default value.
     */
    public final void resetBufferSize() {
        this.bufferSize = 0x80;
    }

    /**
     * Clears the bit of the specified support option.
     * @param option the support option code.
     * @return  0 if configuration is successful or -1 if the parameter is {@link null}. 
     */
    private int disableSupport(SupportOption option) {
        if(option == null) {
            return -1;
        }
        
        short mask = supportMasks[option.ordinal()];
        // Clears only this option's bit, leaving the rest of the byte unchanged.
        supportBits[mask >> 8] &= (byte)~(mask & 0xFF);
        return 0;
    }

    /**
     * Creates a configuration with the default support, capability and property bits.
     */
    public EmvConfig() {
        // The bit arrays start zeroed, so the enable calls decide the default. Every call depends
        // on the enum ordinal indexing its mask table, so enum order and mask tables must change
        // together.
        enableSupport(SupportOption.AS_Support_PSE);
        enableSupport(SupportOption.AS_Support_CardHolder_Confirm);
        enableSupport(SupportOption.AS_Support_Prefferd_Order);
        enableSupport(SupportOption.AS_Support_Partial_AID);
        disableSupport(SupportOption.AS_Support_Multi_Language);
        enableSupport(SupportOption.AS_Support_Common_Charset);
        
        enableSupport(SupportOption.DA_Support_IPKC_Revoc_Check);
        enableSupport(SupportOption.DA_Support_Default_DDOL);
        enableSupport(SupportOption.DA_Support_CAPKLoad_Fail_Action);
        enableSupport(SupportOption.DA_Support_CAPK_Checksum);
        
        enableSupport(SupportOption.CV_Support_Bypass_PIN);
        enableSupport(SupportOption.CV_Support_PIN_Try_Counter);
        enableSupport(SupportOption.CV_Support_Fail_CVM);
        enableSupport(SupportOption.CV_Support_Amounts_before_CVM);
        disableSupport(SupportOption.CV_Support_Bypass_ALL_PIN);
        
        enableSupport(SupportOption.TRM_Support_FloorLimit);
        enableSupport(SupportOption.TRM_Support_RandomSelect);
        enableSupport(SupportOption.TRM_Support_VelocityCheck);
        enableSupport(SupportOption.TRM_Support_TransLog);
        enableSupport(SupportOption.TRM_Support_ExceptionFile);
        disableSupport(SupportOption.TRM_Support_AIPBased);
        disableSupport(SupportOption.TRM_Use_EMV_LogPolicy);
        
        enableSupport(SupportOption.TAA_Support_TAC);
        disableSupport(SupportOption.TAA_Support_DAC_before_1GenAC);
        enableSupport(SupportOption.TAA_Support_DAC_after_1GenAC);
        disableSupport(SupportOption.TAA_Support_Skip_DAC_OnlineFail);
        enableSupport(SupportOption.TAA_Support_DAC_OnlineFail);
        enableSupport(SupportOption.TAA_Support_CDAFail_Detected);
        enableSupport(SupportOption.TAA_Support_CDA_Always_in_ARQC);
        enableSupport(SupportOption.TAA_Support_CDA_Alawys_in_2TC);
        
        disableSupport(SupportOption.CP_Support_Force_Online);
        disableSupport(SupportOption.CP_Support_Force_Accept);
        enableSupport(SupportOption.CP_Support_Advices);
        enableSupport(SupportOption.CP_Support_Issuer_VoiceRef);
        enableSupport(SupportOption.CP_Support_Batch_Data_Capture);
        enableSupport(SupportOption.CP_Support_Online_Data_capture);
        enableSupport(SupportOption.CP_Support_Default_TDOL);
        
        disableSupport(SupportOption.MISC_Support_Account_Select);
        enableSupport(SupportOption.MISC_Support_ISDL_Greater_than_128);
        enableSupport(SupportOption.MISC_Support_Internal_Date_Mana);
        
        enableTerminal(TerminalCapability.TC_Manual_Key_Entry);
        enableTerminal(TerminalCapability.TC_Magnetic_Stripe);
        enableTerminal(TerminalCapability.TC_IC_With_Contacts);
        
        enableTerminal(TerminalCapability.TC_Plaintext_PIN);
        enableTerminal(TerminalCapability.TC_Enciphered_PIN_Online);
        disableTerminal(TerminalCapability.TC_Signature_Paper);
        
        enableTerminal(TerminalCapability.TC_Enciphered_PIN_Offline);
        enableTerminal(TerminalCapability.TC_No_CVM_Required);
        enableTerminal(TerminalCapability.TC_Cardholder_Cert);
        
        enableTerminal(TerminalCapability.TC_SDA);
        enableTerminal(TerminalCapability.TC_DDA);
        disableTerminal(TerminalCapability.TC_Card_Capture);
        enableTerminal(TerminalCapability.TC_CDA);
        
        enableAdditional(AdditionalCapability.ATC_Cash);
        enableAdditional(AdditionalCapability.ATC_Goods);
        enableAdditional(AdditionalCapability.ATC_Services);
        enableAdditional(AdditionalCapability.ATC_Cashback);
        enableAdditional(AdditionalCapability.ATC_Inquiry);
        enableAdditional(AdditionalCapability.ATC_Transfer);
        enableAdditional(AdditionalCapability.ATC_Payment);
        enableAdditional(AdditionalCapability.ATC_Administrative);
        enableAdditional(AdditionalCapability.ATC_Cash_Deposit);

        enableAdditional(AdditionalCapability.ATC_Numeric_Keys);
        enableAdditional(AdditionalCapability.ATC_Alphabetic_Special_Keys);
        enableAdditional(AdditionalCapability.ATC_Command_Keys);
        enableAdditional(AdditionalCapability.ATC_Function_Keys);

        disableAdditional(AdditionalCapability.ATC_Print_Attendant);
        disableAdditional(AdditionalCapability.ATC_Print_Cardholder);
        enableAdditional(AdditionalCapability.ATC_Display_Attendant);
        disableAdditional(AdditionalCapability.ATC_Display_Cardholder);

        disableAdditional(AdditionalCapability.ATC_Code_Table_10);
        disableAdditional(AdditionalCapability.ATC_Code_Table_9);
        disableAdditional(AdditionalCapability.ATC_Code_Table_8);
        disableAdditional(AdditionalCapability.ATC_Code_Table_7);
        disableAdditional(AdditionalCapability.ATC_Code_Table_6);
        disableAdditional(AdditionalCapability.ATC_Code_Table_5);
        disableAdditional(AdditionalCapability.ATC_Code_Table_4);
        disableAdditional(AdditionalCapability.ATC_Code_Table_3);
        disableAdditional(AdditionalCapability.ATC_Code_Table_2);
        enableAdditional(AdditionalCapability.ATC_Code_Table_1);
        
        disableProperty(EmvProperty.EMV_PROP_MSD);
        disableProperty(EmvProperty.EMV_PROP_PBOCCLSS);
        enableProperty(EmvProperty.EMV_PROP_QPBOC);
        enableProperty(EmvProperty.EMV_PROP_PBOC);
        disableProperty(EmvProperty.EMV_PROP_OFFLINE_ONLY);
        enableProperty(EmvProperty.EMV_PROP_ONLINEPIN);
        enableProperty(EmvProperty.EMV_PROP_SIGNATURE);
        enableProperty(EmvProperty.EMV_PROP_FDDA01);
    }

    /**
     * Sets the option's bit in supportBits, or returns -1 on null without changing anything.
     */
    private int enableSupport(SupportOption option) {
        if(option == null) {
            return -1;
        }
        
        // Relies on supportMasks following SupportOption order, one entry per constant.
        short mask = supportMasks[option.ordinal()];
        supportBits[mask >> 8] |= (byte)(mask & 0xFF);
        return 0;
    }
 }
