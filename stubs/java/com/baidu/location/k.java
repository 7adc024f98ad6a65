// Stand-in for the location SDK's LocationClientOption (obfuscated name k); its settings change
// nothing here.
package com.baidu.location;

public class k {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
