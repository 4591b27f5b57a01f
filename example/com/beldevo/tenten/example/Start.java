/*
 * Drives the app inside Robolectric from a plain main method. main runs the single JUnit test,
 * which builds the package's launcher activity, waits for an advertising id callback while
 * draining the main looper, and then opens the VPAID interstitial with the ad described in
 * example/sample_vpaid_ad.json. The provider listener is registered under the sample's controller
 * id before the screen is built, so it is in place for the id the Intent carries. Progress is
 * printed to standard out, while failures go to standard error and set the exit status.
 */
package com.beldevo.tenten.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.evriria.sdk.controller.listener.PlayPauseListener;
import com.evriria.sdk.controller.listener.ProviderListener;
import com.evriria.sdk.model.EvriRiaTransactionInformation;
import com.evriria.sdk.model.ad.VASTProviderAd;
import com.evriria.sdk.model.ad.VirtualCurrency;
import com.evriria.sdk.view.ASInterstitialActivity;
import com.evriria.sdk.view.ASVpaidInterstitalActivity;
import com.meldelix.android.AdvertisingIdFetcher;
import com.unity3d.player.UnityPlayer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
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
        // Running through JUnitCore lets RobolectricTestRunner set up the Android environment the
        // test needs; calling run() directly would leave no Application or main looper.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status is 0 only when every test passed, so a script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager returns the Intent of the manifest's launcher activity, and its
        // component names the class to build; if the manifest declares none, launch is null and
        // the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, post-create, resume and visible, as
        // the system would on launch.
        Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("Launched " + launcher.getName() + "; current activity: " + UnityPlayer.currentActivity);

        // The callback fills this holder; null means it has not run yet.
        AtomicReference<String> got = new AtomicReference<>();
        new AdvertisingIdFetcher().requestAdvertisingId((advertisingId, limitAdTracking) ->
                got.set("advertising id " + advertisingId + ", limit ad tracking " + limitAdTracking));
        // Polls at most 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so callbacks posted to it run; if none arrives, null is printed.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("AdvertisingIdFetcher callback: " + got.get());

        showSampleAd(context);
    }

    /** Opens the VPAID interstitial as the ad SDK's provider does, with the ad in example/. */
    private static void showSampleAd(Context context) throws Exception {
        // The path is relative to the working directory, so the program must be started from the
        // project root.
        JSONObject sample = new JSONObject(new String(
                Files.readAllBytes(Paths.get("example", "sample_vpaid_ad.json")), StandardCharsets.UTF_8));
        String controllerId = sample.getString("controllerId");
        ASInterstitialActivity.registerProviderListener(controllerId, new ProviderListener() {
            @Override
            public void onPlayPauseListenerCreated(PlayPauseListener listener) {
                System.out.println("Provider: the player can be paused");
            }

            @Override
            public void onProviderFinished() {
                System.out.println("Provider: the ad finished");
            }

            @Override
            public void onProviderFailShow() {
                System.out.println("Provider: the ad failed to show");
            }

            @Override
            public void removeOnPlayPauseListener() {
                System.out.println("Provider: the screen closed");
            }
        });
        Bundle payload = new Bundle();
        // The ad travels in a Bundle under "payload" as a Serializable. skipOffsetMs is read with
        // getInt, so a missing key throws JSONException rather than yielding an unskippable ad;
        // currency and amount become the reward.
        payload.putSerializable("providerAd", new VASTProviderAd(sample.getString("creativeUrl"),
                sample.getString("adParameters"), sample.getInt("skipOffsetMs"), sample.getBoolean("muted"),
                new VirtualCurrency(new EvriRiaTransactionInformation(sample.getString("currency"), sample.getDouble("amount")))));
        Intent intent = new Intent(context, ASVpaidInterstitalActivity.class)
                .putExtra(ASInterstitialActivity.EXTRA_CONTROLLER_ID, controllerId)
                .putExtra("payload", payload);
        // setup() runs the screen's lifecycle; the screen may already be finishing by then, which
        // the printout shows.
        Activity screen = Robolectric.buildActivity(ASVpaidInterstitalActivity.class, intent).setup().get();
        System.out.println("Opened " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : "") + ", showing:");
        // Prints the tree under the content frame, starting at its first child, the screen's own
        // root view.
        print(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0), "  ");
        // Finds the first WebView under the decor view and reads, from its Robolectric shadow, the
        // HTML last given to loadDataWithBaseURL.
        String page = shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        int config = page.indexOf("var ad = ");
        // Offset 9 is the length of "var ad = ", so the substring runs from just after it to the
        // next semicolon-newline; for example, "var ad = {"muted":true};\n" prints {"muted":true}.
        System.out.println("Player page config: " + page.substring(config + 9, page.indexOf(";\n", config)));
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prints one line per view with class name, content description, text and size, then recurses
     * into the children with two more spaces of indent.
     */
    private static void print(View view, String indent) {
        String what = view.getClass().getSimpleName();
        if (view.getContentDescription() != null) {
            what += " \"" + view.getContentDescription() + "\"";
        }
        if (view instanceof android.widget.TextView) {
            what += " \"" + ((android.widget.TextView) view).getText() + "\"";
        }
        System.out.println(indent + what + " " + view.getWidth() + "x" + view.getHeight());
        // A WebView is a ViewGroup too, but its internal children are not printed.
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
