/*
 * Kernel support options. EmvConfig uses each ordinal to pick a supportMasks entry: its high byte
 * selects one of the seven supportBits bytes and its low byte is the bit.
 */
package android.witsi.arq;

import java.io.Serializable;

/**
 * SupportOption enumerates the supported support options.
 */
public enum SupportOption implements Serializable {
    /**
     * Ordinal 0 maps to mask 0x80, the top bit of byte 0.
     */
    AS_Support_PSE,
    AS_Support_CardHolder_Confirm,
    AS_Support_Prefferd_Order,
    AS_Support_Partial_AID,
    AS_Support_Multi_Language,
    AS_Support_Common_Charset,
    
    /**
     * Each group starts a new byte, so this ordinal 6 maps to 0x180, byte 1.
     */
    DA_Support_IPKC_Revoc_Check,
    DA_Support_Default_DDOL,
    DA_Support_CAPKLoad_Fail_Action,
    DA_Support_CAPK_Checksum,
    
    CV_Support_Bypass_PIN,
    CV_Support_PIN_Try_Counter,
    CV_Support_Fail_CVM,
    CV_Support_Amounts_before_CVM,
    CV_Support_Bypass_ALL_PIN,
    
    TRM_Support_FloorLimit,
    TRM_Support_RandomSelect,
    TRM_Support_VelocityCheck,
    TRM_Support_TransLog,
    TRM_Support_ExceptionFile,
    TRM_Support_AIPBased,
    TRM_Use_EMV_LogPolicy,
    
    TAA_Support_TAC,
    TAA_Support_DAC_before_1GenAC,
    TAA_Support_DAC_after_1GenAC,
    TAA_Support_Skip_DAC_OnlineFail,
    TAA_Support_DAC_OnlineFail,
    TAA_Support_CDAFail_Detected,
    TAA_Support_CDA_Always_in_ARQC,
    TAA_Support_CDA_Alawys_in_2TC,
    
    CP_Support_Force_Online,
    CP_Support_Force_Accept,
    CP_Support_Advices,
    CP_Support_Issuer_VoiceRef,
    CP_Support_Batch_Data_Capture,
    CP_Support_Online_Data_capture,
    CP_Support_Default_TDOL,
    
    /**
     * Ordinal 37 maps to 0x680, in the last byte, 6.
     */
    MISC_Support_Account_Select,
    MISC_Support_ISDL_Greater_than_128,
    MISC_Support_Internal_Date_Mana
}
