// Stand-in for Baidu's location SDK: one fix, filled in by LocationClient.
package com.baidu.location;

/**
 * Fields are set only from this package; Baidu's BDLocation also has public setters.
 */
public class BDLocation {
    int locType;
    double latitude, longitude;
    String province, country, city, cityCode, district, street, streetNumber, locationDescribe;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCountry() { return country; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getLocationDescribe() { return locationDescribe; }
}
