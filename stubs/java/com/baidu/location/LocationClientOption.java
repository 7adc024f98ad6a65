// Stand-in for the location SDK's LocationClientOption; its settings change
// nothing here.
package com.baidu.location;

public class LocationClientOption {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
