// Stand-in for the location SDK's listener interface (obfuscated name c).
package com.baidu.location;

public interface c {
    void a(BDLocation location);
}
