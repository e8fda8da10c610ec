// Stand-in for the AMap location SDK's client: startLocation() hands the listener, on the main thread, the
// device's last known location from Android's LocationManager (GPS first, then network), or an error when
// the location permission is missing or no location is known.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is stored but never read. Each startLocation call posts one fix taken from the
     * last known location, unlike the AMap SDK, whose option sets the mode and by default keeps
     * reporting fixes at an interval until stopLocation.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocation location = readLastKnown();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readLastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_LOCATION, "没有可用的定位");
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        boolean denied = false;
        for (int i = 0; i < providers.length; i++) {
            try {
                Location last = manager.getLastKnownLocation(providers[i]);
                if (last != null) {
                    int type = i == 0 ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK;
                    return new AMapLocation(type, last.getLatitude(), last.getLongitude(), last.getAccuracy());
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // this device has no such provider
            }
        }
        if (denied) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION, "缺少定位权限");
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_NO_LOCATION, "没有可用的定位");
    }
}
