package android.witsi.arq;

import java.io.Serializable;

/**
 * AdditionalCapability enumerates the additional terminal capabilities.
 */
public enum AdditionalCapability implements Serializable {
    /**
     * Order matters: the ordinal indexes EmvConfig's additionalMasks, one entry per constant.
     */
    ATC_Cash,
    ATC_Goods,
    ATC_Services,
    ATC_Cashback,
    ATC_Inquiry,
    ATC_Transfer,
    ATC_Payment,
    ATC_Administrative,
    ATC_Cash_Deposit,
    ATC_Numeric_Keys,
    ATC_Alphabetic_Special_Keys,
    ATC_Command_Keys,
    ATC_Function_Keys,
    ATC_Print_Attendant,
    ATC_Print_Cardholder,
    ATC_Display_Attendant,
    ATC_Display_Cardholder,
    ATC_Code_Table_10,
    ATC_Code_Table_9,
    ATC_Code_Table_8,
    ATC_Code_Table_7,
    ATC_Code_Table_6,
    ATC_Code_Table_5,
    ATC_Code_Table_4,
    ATC_Code_Table_3,
    ATC_Code_Table_2,
    ATC_Code_Table_1
}
