// Stand-in for Baidu's location SDK: GPS fixes from LocationManager, addresses from Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationListener updates = this::deliver;
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) { this.context = context; }
    public void registerLocationListener(BDAbstractLocationListener l) { listener = l; }
    public void setLocOption(LocationClientOption o) { option = o; }
    public boolean isStarted() { return started; }

    public void start() {
        // Listens only to the GPS provider and passes scanSpan as the minimum update interval, so
        // a span of 0 keeps reporting; Baidu's client also uses network positioning, and with a
        // span under 1000 ms it locates only once.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, updates,
                Looper.getMainLooper());
        started = true;
    }

    public void stop() {
        manager().removeUpdates(updates);
        started = false;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("deprecation") // the blocking getFromLocation works on every API level
    private void deliver(Location fix) {
        BDLocation loc = new BDLocation();
        loc.locType = 61; // Baidu's code for a GPS fix
        loc.latitude = fix.getLatitude();
        loc.longitude = fix.getLongitude();
        if (option.needAddress || option.needDescribe) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(loc.latitude, loc.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    loc.province = a.getAdminArea();
                    loc.country = a.getCountryName();
                    loc.city = a.getLocality(); // cityCode stays null: Android's Address has no city code
                    loc.district = a.getSubLocality();
                    loc.street = a.getThoroughfare();
                    loc.streetNumber = a.getSubThoroughfare();
                    loc.locationDescribe = a.getFeatureName() != null ? a.getFeatureName() : a.getAddressLine(0);
                }
            } catch (Exception e) {
                // no geocoder or no network: the fix goes out without an address
            }
        }
        if (listener != null) listener.onReceiveLocation(loc);
    }
}
