// Stand-in for Baidu location's BDLocation (a fix, or a no-fix locType).
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude, longitude;
    String province, city, addrStr;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getAddrStr() { return addrStr; }
}
