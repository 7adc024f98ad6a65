/*
 * stopEmv sends the ordinal as one byte: 0 for failure, 1 for success.
 */
package android.witsi.arq;

import java.io.Serializable;

public enum TranResult  implements Serializable
{
    TRAN_OTHER,    // 交易失败。
    TRAN_ACCEPT	   // 交易成功
}
