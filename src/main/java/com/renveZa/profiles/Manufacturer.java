/*
 * Device makers a RecorderConfig can name; createDefault uses undefined.
 */
package com.renveZa.profiles;

public enum Manufacturer {
    undefined,
    Meizu,
    PHILIP,
    Hisense,
    TianYu,
    Gionee,
    Asus,
    Motorola,
    HTC,
    SONY,
    Mi,
    BuBuGao,

    Samsung,
    Lenovo,
    HuaWei,
    LG,
    coolpad, ZTE, Baidu;

    private Manufacturer() {
    }
}
