// Stand-in for SafeDK's DexBridge: every SDK counts as enabled, so instrumented code takes its
// normal path.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

public class DexBridge {
    public static boolean isSDKEnabled(String sdkPackage) {
        return true;
    }

    /** Takes "sdkPackage|methodSignature", starts timing the method and answers whether the SDK is enabled. */
    public static boolean startMeasureIfSDKEnabled(String sdkAndSignature) {
        int bar = sdkAndSignature.indexOf('|');
        String sdk = bar < 0 ? sdkAndSignature : sdkAndSignature.substring(0, bar);
        StartTimeStats.getInstance().startMeasure(sdk, sdkAndSignature.substring(bar + 1));
        return isSDKEnabled(sdk);
    }

    /** A new empty instance of the type that a descriptor such as "Landroid/os/Bundle;" names. */
    public static Object generateEmptyObject(String typeDescriptor) {
        String className = typeDescriptor.substring(1, typeDescriptor.length() - 1).replace('/', '.');
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an empty " + className, e);
        }
    }
}
