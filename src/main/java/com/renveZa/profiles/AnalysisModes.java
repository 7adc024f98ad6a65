/*
 * Maps the names for square-wave and sine-wave analysis to mode codes 1 and 2.
 */
package com.renveZa.profiles;

import java.util.HashMap;

final class AnalysisModes extends HashMap {

    AnalysisModes() {
        this.put(("方波解析"), 1);
        this.put(("正弦波解析"), 2);
    }
}
