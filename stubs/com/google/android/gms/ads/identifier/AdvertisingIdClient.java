// Stand-in for Google Play services' AdvertisingIdClient: the device's advertising id is a random
// UUID made once and kept in this stand-in's own preferences, with limit-ad-tracking off.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFERENCES = "advertising_id_stand_in";
    private static final String KEY_ID = "id";
    private static volatile boolean serviceAvailable = true;

    /** Tests call this to simulate a device without an advertising-id service. */
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (!serviceAvailable) {
            throw new IOException("No advertising-id service on this device");
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = preferences.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_ID, id).commit();
            }
            return new Info(id, false);
        }
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
