/*
 * Tracks the device position from the GPS and network providers and tells observers when it has
 * moved far enough. getLocation starts a HandlerThread whose looper callback registers both
 * listeners, and stopLocation unregisters them and quits the thread. Every fix goes through the
 * synchronized adjustLocation, which updates lastKnownLocation and currentLocation. When
 * changeCurrentLocation judges the move significant, it posts mCallObservers to mHandler. Debug
 * flags can substitute fixed coordinates.
 */
package com.jalvador.library.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;

public class CurrentLocation {

    /**
     * currentLocation is the latest accepted live fix, and lastNotifiedLocation is the one
     * observers last heard about and the base for distance checks. lastKnownLocation also takes
     * startup fixes from the providers' caches.
     */
    Location currentLocation;
    Location lastNotifiedLocation;
    Location lastKnownLocation;
    boolean isGpsEnabled;
    boolean isNetworkEnabled;

    private static final double DEBUG_LAT = 33.896321;
    private static final double DEBUG_LNG = 35.522304;

    private static final double DEBUG_LAT_MOVE = 34.056321;
    private static final double DEBUG_LNG_MOVE = 35.852304;

    /**
     * When true, both getters return the fixed debug coordinates, with no time set, whatever the
     * real fixes are.
     */
    public static boolean DEBUG_LOCATION = false;

    /**
     * When true, one fix at the _MOVE coordinates is fed in as if live, DEBUG_LOCATION_MOVE_TIME
     * milliseconds after the looper starts.
     */
    public static boolean DEBUG_LOCATION_MOVE = false;
    private static int DEBUG_LOCATION_MOVE_TIME = 30000;

    /**
     * Bound to the looper of the thread that constructs this object, which must have one. Observer
     * calls and the debug move therefore run there, not on the location thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            if (DEBUG_LOCATION_MOVE) {

                Location newLoc = new Location("Debug");

                /* Move to the fixed debug point */
                newLoc.setLatitude(DEBUG_LAT_MOVE);
                newLoc.setLongitude(DEBUG_LNG_MOVE);
                // The "Debug" provider is not GPS, so adjustLocation accepts the fix only if it is
                // newer than currentLocation; the current time makes it so.
                newLoc.setTime(System.currentTimeMillis());

                adjustLocation(newLoc);

            }
        }

    };
    private Runnable mCallObservers = new Runnable() {
        public void run() {
            // A copy taken under the lock, so observers added or removed meanwhile do not disturb the loop.
            ArrayList<LocationObserver> current;
            synchronized (CurrentLocation.this) {
                current = new ArrayList<LocationObserver>(observers);
            }
            for (int i = 0; i < current.size(); i++) {
                // Each observer gets the shared currentLocation object itself, not a copy like
                // getCurrentLocation returns. An observer that throws does not stop the rest.
                LocationObserver lo = current.get(i);
                try {
                    lo.locationChanged(currentLocation);
                } catch (Exception ex) {
                    ;
                }
            }
        }
    };

    /**
     * These static settings are read when updates are enabled, so changes take effect at the next
     * getLocation. sGetNonGpsPositions also decides whether the constructor seeds from cached
     * fixes.
     */
    public static boolean sGetNonGpsPositions = true;
    public static int sMinUpdateDistanceGPS = 10;     // 10m
    public static int sMinUpdateDistanceNetwork = 20; // 20m
    /**
     * 1000 * 60 * 1 = 60000 ms.
     */
    public static int sMinUpdateTime = 1000 * 60 * 1; // 1 minute

    boolean isReceivingUpdates = false;

    private LocationThread lThread = null;

    ArrayList<LocationObserver> observers = new ArrayList<LocationObserver>();

    public interface LocationObserver {
        void locationChanged(Location l);
    }

    LocationManager lm;

    public CurrentLocation(Context context) {
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Provider flags are read first because processLastKnownLocation uses them to choose which
        // providers to query.
        checkProviderStatus();
        if (sGetNonGpsPositions)
            processLastKnownLocation();
    }

    /**
     * Returns a copy so callers cannot alter the stored fix; it is null until any fix arrives.
     */
    public synchronized Location getLastKnownLocation() {
        if (DEBUG_LOCATION) {
            Location loc = new Location("Debug");

            loc.setLatitude(DEBUG_LAT);
            loc.setLongitude(DEBUG_LNG);

            return loc;
        }

        if (lastKnownLocation == null)
            return null;
        else
            return new Location(lastKnownLocation);
    }

    public synchronized Location getCurrentLocation() {
        if (DEBUG_LOCATION) {
            Location loc = new Location("Debug");

            loc.setLatitude(DEBUG_LAT);
            loc.setLongitude(DEBUG_LNG);

            return loc;
        }

        if (currentLocation == null)
            return null;
        else
            return new Location(currentLocation);
    }

    public synchronized void addObserver(LocationObserver ob) {
        observers.add(ob);
    }

    public synchronized void removeObserver(LocationObserver ob) {
        observers.remove(ob);
    }

    /**
     * Only one thread runs at a time; repeated calls do nothing until stopLocation. Updates begin
     * asynchronously once the looper is prepared.
     */
    public void getLocation() {
        if (lThread == null) {
            try {
                lThread = new LocationThread();
                lThread.start();
            } catch (Exception ex) {
                ;
            }
        }
    }

    /**
     * Removes both listeners even if only one was registered.
     */
    public void stopLocation() {
        if (lThread != null) {
            disableUpdates();
            lThread.quit();
            lThread = null;
        }
    }

    class LocationThread extends HandlerThread {

        public LocationThread() {
            super("Location Looper");
        }

        protected void onLooperPrepared() {
            enableUpdates();

            if (DEBUG_LOCATION_MOVE) {
                mHandler.postDelayed(mUpdateTimeTask, DEBUG_LOCATION_MOVE_TIME);
            }
        }
    }

    /**
     * Runs on the location thread, so requestLocationUpdates without an explicit looper delivers
     * callbacks on that thread's looper.
     */
    private void enableUpdates() {
        checkProviderStatus();

        Log.v("Location ", "Updates Enabled");

        if (isGpsEnabled == true) {
            Log.v("Location ", "GPS Enabled");
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    sMinUpdateTime,
                    sMinUpdateDistanceGPS, locationListenerGps);
        }
        // Network updates need both the provider enabled and sGetNonGpsPositions.
        if (isNetworkEnabled == true && sGetNonGpsPositions) {
            Log.v("Location ", "Network Enabled");
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    sMinUpdateTime,
                    sMinUpdateDistanceNetwork,
                    locationListenerNetwork);
        }

        isReceivingUpdates = true;
    }

    private void disableUpdates() {
        lm.removeUpdates(locationListenerGps);
        lm.removeUpdates(locationListenerNetwork);

        isReceivingUpdates = false;
    }

    /**
     * If a check throws, the flag keeps its earlier value, which starts as false.
     */
    private void checkProviderStatus() {
        try {
            isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ;
        }

        try {
            isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ;
        }
    }

    /**
     * Seeds from the providers' cached fixes with isPresent false, so observers are not told and
     * currentLocation stays unset. A provider is queried when it is enabled or when nothing is
     * known yet. With two fixes the newer wins: GPS time 1000 against network time 2000 picks
     * network.
     */
    private void processLastKnownLocation() {

        Location present = getLastKnownLocation();

        Location gps = null;
        Location network = null;

        if (isGpsEnabled == true || present == null)
            gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (isNetworkEnabled == true || present == null)
            network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (gps != null && network != null) {
            if (gps.getTime() > network.getTime())
                adjustLocation(gps, false);
            else
                adjustLocation(network, false);
        } else if (gps != null)
            adjustLocation(gps, false);
        else if (network != null)
            adjustLocation(network, false);
    }

    /**
     * Enable and disable callbacks only flip the flags; they do not re-register listeners.
     */
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            adjustLocation(location);
        }

        public void onProviderDisabled(String provider) {
            isGpsEnabled = false;
        }

        public void onProviderEnabled(String provider) {
            isGpsEnabled = true;
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            adjustLocation(location);
        }

        public void onProviderDisabled(String provider) {
            isNetworkEnabled = false;
        }

        public void onProviderEnabled(String provider) {
            isNetworkEnabled = true;
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private void adjustLocation(Location location) {
        adjustLocation(location, true);
    }

    /**
     * Called only from the synchronized adjustLocation. A move counts only if it exceeds the
     * accuracy radius of the last notified fix. With a reference accuracy of 25 m: a fix 30 m away
     * notifies; 10 m away with accuracy 8 quietly becomes the reference; 10 m away with accuracy
     * 40 only becomes current.
     */
    private boolean changeCurrentLocation(Location location) {
        boolean isChanged = false;
        if (lastNotifiedLocation != null) {
            float distance = location.distanceTo(lastNotifiedLocation);
            if (distance > lastNotifiedLocation.getAccuracy()) {
                lastNotifiedLocation = location;
                isChanged = true;
            } else if (location.getAccuracy() < lastNotifiedLocation.getAccuracy()) {
                // A more accurate fix at the same place is kept without notifying
                lastNotifiedLocation = location;
            }
        } else {
            lastNotifiedLocation = location;
            isChanged = true;
        }
        currentLocation = location;
        return isChanged;
    }

    /**
     * GPS fixes and fixes without a provider are always accepted. Others are accepted only when no
     * current fix exists or they are strictly newer. With isPresent false, only lastKnownLocation
     * changes.
     */
    private synchronized void adjustLocation(Location location, boolean isPresent) {

        Log.v("Adjusting for Location", location.toString());
        boolean isChanged = false;

        String provider = location.getProvider();

        if (provider == null || provider.compareTo(LocationManager.GPS_PROVIDER) == 0) {
            lastKnownLocation = location;
            if (isPresent) {
                isChanged = changeCurrentLocation(location);
            }
        } else {
            if (currentLocation == null) {
                lastKnownLocation = location;
                if (isPresent) {
                    isChanged = changeCurrentLocation(location);
                }
            } else {
                // A network fix at time 5000 against a current fix at 4000 is accepted, and an
                // equal time is rejected.
                if (location.getTime() - currentLocation.getTime() > 0) {
                    lastKnownLocation = location;
                    if (isPresent) {
                        isChanged = changeCurrentLocation(location);
                    }
                }
            }
        }

        /* Notify the observers through the handler */
        if (isPresent && isChanged)
            mHandler.post(mCallObservers);
    }

}
