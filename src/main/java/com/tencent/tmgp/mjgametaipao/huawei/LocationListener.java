/*
 * Stores the BDLocation the location client delivered most recently and exposes its fields through
 * plain getters; onReceiveLocation swaps in each non-null fix and resetData swaps in an empty one,
 * so the getters never read from a null fix.
 */
package com.tencent.tmgp.mjgametaipao.huawei;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

// Keeps the last fix that the location client hands in, for BDGetLocation.
public class LocationListener extends BDAbstractLocationListener {
	private BDLocation last = new BDLocation();

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is dropped, and the previous one stays readable.
		if (location != null) {
			last = location;
		}
	}

	public void resetData() {
		last = new BDLocation();
	}

	public int getCode() { return last.getLocType(); }
	public double getLatitude() { return last.getLatitude(); }
	public double getLongitude() { return last.getLongitude(); }
	public String getProvince() { return last.getProvince(); }
	public String getCountry() { return last.getCountry(); }
	public String getCity() { return last.getCity(); }
	public String getCityCode() { return last.getCityCode(); }
	public String getDistrict() { return last.getDistrict(); }
	public String getStreet() { return last.getStreet(); }
	public String getStreetNumber() { return last.getStreetNumber(); }
	public String getLocationDescribe() { return last.getLocationDescribe(); }
}
