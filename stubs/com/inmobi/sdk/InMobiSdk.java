// Stand-in for the InMobi SDK: keeps the publisher-provided unified id that it is given.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    private static volatile JSONObject publisherProvidedUnifiedId;

    public static void setPublisherProvidedUnifiedId(JSONObject id) {
        publisherProvidedUnifiedId = id;
    }

    public static JSONObject getPublisherProvidedUnifiedId() {
        return publisherProvidedUnifiedId;
    }
}
