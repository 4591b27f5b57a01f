/*
 * Tests the ATS settings read from a JSON string and two envelope mediation adapters. The
 * parameters expose enabled, configId and the email hashes. A config without configId is not
 * valid, a config whose only hash is empty has no valid hashes, and a disabled or unparseable
 * config reads as not enabled. Each adapter passes a received envelope to its network SDK and
 * clears it again on reset.
 */
package com.meldelix.sdk.mobileads.atsintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.inmobi.sdk.InMobiSdk;
import com.meldelix.sdk.mobileads.atsintegration.envelopemediation.ATSEnvelopeMediationAdapter;
import com.meldelix.sdk.mobileads.atsintegration.envelopemediation.ATSInMobiEnvelopeMediationAdapter;
import com.meldelix.sdk.mobileads.atsintegration.envelopemediation.ATSRadEnvelopeMediationAdapter;
import com.meldelix.sdk.mobileads.radintegration.RadDemandPartner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ATSTest {

    @Test
    public void parametersReadTheConfig() {
        ATSParameters full = new ATSParameters("{\"enabled\":true,\"configId\":\"cfg-9\","
                + "\"email_sha1\":\"a1\",\"email_sha256\":\"b2\",\"email_md5\":\"c3\"}");
        assertTrue(full.getEnabled());
        assertEquals("cfg-9", full.getConfigId());
        assertEquals("b2", full.getSHA256EmailHash());
        assertTrue(full.isConfigurationValid());
        assertTrue(full.areHashesValid());

        ATSParameters noHashes = new ATSParameters("{\"enabled\":true,\"configId\":\"cfg-9\",\"email_md5\":\"\"}");
        assertTrue(noHashes.isConfigurationValid());
        assertFalse(noHashes.areHashesValid());

        ATSParameters noConfigId = new ATSParameters("{\"enabled\":true}");
        assertTrue(noConfigId.getEnabled());
        assertFalse(noConfigId.isConfigurationValid());

        ATSParameters disabled = new ATSParameters("{\"enabled\":false,\"configId\":\"cfg-9\"}");
        assertFalse(disabled.getEnabled());
        // When disabled, configId reads null even though the JSON supplies one.
        assertNull(disabled.getConfigId());
        // Text that is not JSON gives a config that is not enabled rather than an exception.
        assertFalse(new ATSParameters("not json").getEnabled());
    }

    @Test
    public void adaptersHandTheEnvelopeOnAndWithdrawIt() throws Exception {
        ATSEnvelopeMediationAdapter inMobi = new ATSInMobiEnvelopeMediationAdapter();
        assertEquals("InMobi", inMobi.getNetworkName());
        assertTrue(inMobi.setEnvelope("env-1"));
        // The InMobi adapter puts the envelope into the SDK's unified-id object under a fixed key,
        // and reset clears the whole object.
        assertEquals("env-1", InMobiSdk.getPublisherProvidedUnifiedId().getString("selmemex.com"));
        inMobi.reset();
        assertNull(InMobiSdk.getPublisherProvidedUnifiedId());

        ATSEnvelopeMediationAdapter rad = new ATSRadEnvelopeMediationAdapter();
        assertEquals("RAD", rad.getNetworkName());
        assertTrue(rad.setEnvelope("env-2"));
        // The other adapter sets the envelope as the external user id, and reset sets it back to
        // null.
        assertEquals("env-2", RadDemandPartner.getExternalUserId());
        rad.reset();
        assertNull(RadDemandPartner.getExternalUserId());
    }
}
