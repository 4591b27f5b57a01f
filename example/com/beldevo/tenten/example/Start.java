package com.beldevo.tenten.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.meldelix.android.AdvertisingIdFetcher;
import com.unity3d.player.UnityPlayer;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as Android would: the manifest's launcher activity is
 * launched, then the game's script asks the plug-ins for what it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("Launched " + launcher.getName() + "; current activity: " + UnityPlayer.currentActivity);

        AtomicReference<String> got = new AtomicReference<>();
        new AdvertisingIdFetcher().requestAdvertisingId((advertisingId, limitAdTracking) ->
                got.set("advertising id " + advertisingId + ", limit ad tracking " + limitAdTracking));
        for (int i = 0; i < 500 && got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("AdvertisingIdFetcher callback: " + got.get());
    }
}
