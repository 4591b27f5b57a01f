package com.meldelix.sdk.mobileads;

import android.content.Context;

/**
 * The ad SDK's resources, found by name in the host app's package.
 */
final class AdResource {
    private AdResource() {
    }

    enum raw {
        w2e_congrats,
        w2e_congrats_default;

        int id(Context context) {
            return context.getResources().getIdentifier(name(), "raw", context.getPackageName());
        }
    }
}
