package com.tencent.tmgp.mjgametaipao.huawei;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

// Keeps the last fix that the location client hands in, for BDGetLocation.
public class LocationListener extends BDAbstractLocationListener {
	private int code;
	private double latitude;
	private double longitude;
	private String province;
	private String country;
	private String city;
	private String cityCode;
	private String district;
	private String street;
	private String streetNumber;
	private String locationDescribe;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		code = location.getLocType();
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		province = location.getProvince();
		country = location.getCountry();
		city = location.getCity();
		cityCode = location.getCityCode();
		district = location.getDistrict();
		street = location.getStreet();
		streetNumber = location.getStreetNumber();
		locationDescribe = location.getLocationDescribe();
	}

	public void resetData() {
		code = 0;
		latitude = 0;
		longitude = 0;
		province = null;
		country = null;
		city = null;
		cityCode = null;
		district = null;
		street = null;
		streetNumber = null;
		locationDescribe = null;
	}

	public int getCode() { return code; }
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
