// Stand-in for the Audience Network's native ad: its texts, the advertiser name m, the headline n
// and the body o.
package com.facebook.ads.internal.n;

public class f {
    private final String advertiserName;
    private final String headline;
    private final String body;

    public f(String advertiserName, String headline, String body) {
        this.advertiserName = advertiserName;
        this.headline = headline;
        this.body = body;
    }

    public String m() {
        return advertiserName;
    }

    public String n() {
        return headline;
    }

    public String o() {
        return body;
    }
}
