/*
 * Fetches the device's Google Play advertising ID off the main thread and hands it to a
 * caller-supplied callback. requestAdvertisingId takes the application context from Unity's
 * current activity and starts an AsyncTask. The background step queries AdvertisingIdClient, and
 * onPostExecute, on the UI thread, reports the ID and the limit-tracking flag.
 */
package com.meldelix.android;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

public class AdvertisingIdFetcher {
    private AdvertisingIdCallback callback;

    public AdvertisingIdFetcher(){
    }

    public void requestAdvertisingId(AdvertisingIdCallback callback) {
        // A null callback starts no task, so nothing is fetched or reported.
        if (callback == null) {
            return;
        }

        Context context = UnityPlayer.currentActivity.getApplicationContext();
        // Each task keeps the callback that was current when it was made, so a second request
        // made before the first completes does not take the first one's result.
        this.callback = callback;
        new GetAdIdTask(context).execute();
    }

    private class GetAdIdTask extends AsyncTask<String, Integer, AdvertisingIdClient.Info> {
        private Context context;
        private final AdvertisingIdCallback callback = AdvertisingIdFetcher.this.callback;

        public GetAdIdTask(Context context) {
            this.context = context;
        }
        
        @Override
        protected AdvertisingIdClient.Info doInBackground(String... args) {
        	try {
                return AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (Exception e) {
                // Any failure returns null, which onPostExecute reports as an empty ID with
                // tracking not limited.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(AdvertisingIdClient.Info info) {
            if(info != null) {
                callback.onResult(info.getId(), info.isLimitAdTrackingEnabled());
            } else {
                callback.onResult("", false);
            }
        }
    }
}
