// Stand-in for the InMobi SDK's unified-id service: reset drops the unified id that InMobiSdk keeps.
package com.inmobi.unifiedId;

import com.inmobi.sdk.InMobiSdk;

public final class InMobiUnifiedIdService {
    public static void reset() {
        InMobiSdk.setPublisherProvidedUnifiedId(null);
    }
}
