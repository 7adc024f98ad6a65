/*
 * Terminal capability flags. EmvConfig maps each ordinal through terminalMasks into the three
 * terminalBits bytes.
 */
package android.witsi.arq;

import java.io.Serializable;

/**
 * TerminalCapability enumerates the supported terminal capabilities.
 */
public enum TerminalCapability implements Serializable {
    TC_Manual_Key_Entry,
    TC_Magnetic_Stripe,
    TC_IC_With_Contacts,
    TC_Plaintext_PIN,
    TC_Enciphered_PIN_Online,
    TC_Signature_Paper,
    TC_Enciphered_PIN_Offline,
    TC_No_CVM_Required,
    TC_Cardholder_Cert,
    /**
     * Ordinal 9 maps to 0x280, the top bit of byte 2.
     */
    TC_SDA,
    TC_DDA,
    TC_Card_Capture,
    TC_CDA
}
