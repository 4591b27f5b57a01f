// Stand-in for SafeDK's start-time statistics: times the measured methods and logs how long each took.
package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;
import java.util.HashMap;
import java.util.Map;

public class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();
    private final Map<String, Long> started = new HashMap<>();

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public synchronized void startMeasure(String sdk, String signature) {
        started.put(signature, System.nanoTime());
    }

    public synchronized void stopMeasure(String signature) {
        Long start = started.remove(signature);
        if (start != null) {
            Logger.d(signature + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
