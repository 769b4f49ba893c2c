// Stand-in for Baidu location's LocationClient, acting as the device: start() asks for one fix,
// delivered on the main thread from the system property "stub.location" =
// "lat,lng,province,city,address" (read at that time), or a no-fix location when it is unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation loc = fix();
                for (BDLocationListener l : listeners) {
                    l.onReceiveLocation(loc);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation fix() {
        BDLocation loc = new BDLocation();
        String s = System.getProperty("stub.location");
        if (s == null || s.isEmpty()) {
            return loc;
        }
        String[] p = s.split(",", 5);
        loc.latitude = Double.parseDouble(p[0].trim());
        loc.longitude = Double.parseDouble(p[1].trim());
        loc.province = p[2];
        loc.city = p[3];
        loc.addrStr = p[4];
        loc.locType = BDLocation.TypeNetWorkLocation;
        return loc;
    }
}
