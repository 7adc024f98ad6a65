// Stand-in for the location SDK's BDLocation (obfuscated name a_2): latitude a(), longitude b().
package com.baidu.location;

public class a_2 {
    private final double latitude;
    private final double longitude;

    public a_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double a() {
        return latitude;
    }

    public double b() {
        return longitude;
    }
}
