/*
 * Tests the parser that turns a map of string settings into a reservebid configuration snapshot.
 * Every test starts from the minimal map: a delay, fallback ad units by type key and a shared
 * increment factor. The tests show how values are trimmed, lowercased, clamped or defaulted, and
 * which inputs throw IllegalArgumentException or JSONException. They also show how ad slots and
 * per-type increment factors decide whether a type is covered.
 */
package com.meldelix.sdk.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.meldelix.sdk.mobileads.model.LineItem;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReservebidConfigurationParserTest {

    /**
     * Base config for every test: a 1500 ms delay, fallback units under i12 (padded with spaces,
     * so trimming shows) and rwd, and a multiply-by-1.2 factor that both types share.
     */
    private static Map<String, String> minimal() {
        Map<String, String> config = new HashMap<>();
        config.put("timeDelayMs", "1500");
        config.put("adUnit", "{\"i12\":\" int-unit \",\"rwd\":\"rwd-unit\"}");
        config.put("incrementFactor", "{\"operator\":\"*\",\"value\":1.2}");
        return config;
    }

    @Test
    public void fullConfigGivesEveryField() throws JSONException {
        Map<String, String> config = minimal();
        // Blocklisted network names come back lowercased.
        config.put("networkBlocklist", "[\"AdMob\",\"Unity\"]");
        // A slot whose adUnit is blank is dropped, so only level_I12 remains.
        config.put("adSlotConfiguration", "{\"level_I12\":{\"adUnit\":\"slot-int\"},\"bonus_rwd\":{\"adUnit\":\" \"}}");
        config.put("interstitialIncrementFactor", "{\"operator\":\"+\",\"value\":0.5}");
        config.put("interstitialCpmUpperBound", "12.5");
        config.put("interstitialCpmLowerBound", "0.5");
        // " 3" is trimmed and read as 3; the interstitial depth, which is not set, is 0.
        config.put("minRewardedImpressionDepth", " 3");
        // Event names are grouped by type key, and "I12" matches the interstitial type despite the
        // case. Names are trimmed, the duplicate "a" collapses to one, the entry without a name is
        // skipped, and the raw caps keep the unknown key x.
        config.put("frequencyCaps", "{\"rwd\":[{\"name\":\"a\"},{\"name\":\"a\"},{}],\"I12\":[{\"name\":\" b \"}],\"x\":[]}");

        ReservebidConfiguration.Snapshot snapshot = ReservebidConfigurationParser.parse(config);

        assertEquals(1500, snapshot.timeDelayMs);
        assertEquals("int-unit", snapshot.fallbackAdUnitInterstitial);
        assertEquals("rwd-unit", snapshot.fallbackAdUnitRewarded);
        assertEquals(List.of("admob", "unity"), snapshot.networkBlocklist);
        assertEquals(Set.of("level_I12"), snapshot.adSlotConfiguration.keySet());
        assertEquals("slot-int", snapshot.adSlotConfiguration.get("level_I12").adUnitId);
        assertEquals("+", snapshot.interstitialIncrementData.operator);
        assertEquals(0.5, snapshot.interstitialIncrementData.constant, 0);
        // Rewarded has no factor of its own and falls back to the shared 1.2, while interstitial
        // uses its own +0.5.
        assertEquals(1.2, snapshot.rewardedIncrementData.constant, 0);
        assertEquals(12.5, snapshot.interstitialCpmBounds.upper, 0);
        assertEquals(0.5, snapshot.interstitialCpmBounds.lower, 0);
        assertEquals(0, snapshot.minInterstitialImpressionDepth);
        assertEquals(3, snapshot.minRewardedImpressionDepth);
        assertEquals(Set.of("a"), snapshot.frequencyCapEventNames.get(LineItem.AdSlotType.Rewarded));
        assertEquals(Set.of("b"), snapshot.frequencyCapEventNames.get(LineItem.AdSlotType.Interstitial));
        assertTrue(snapshot.frequencyCaps.has("x"));
    }

    @Test
    public void badConfigsAreRejected() {
        // A null map throws IllegalArgumentException; every other bad config here throws
        // JSONException.
        assertThrows(IllegalArgumentException.class, () -> ReservebidConfigurationParser.parse(null));
        // A missing, negative or fractional delay is rejected, and so is 3000000000.
        for (String delay : new String[] {null, "-1", "1.5", "3000000000"}) {
            Map<String, String> config = minimal();
            config.put("timeDelayMs", delay);
            assertThrows(delay, JSONException.class, () -> ReservebidConfigurationParser.parse(config));
        }
        Map<String, String> noAdUnits = minimal();
        // A blank fallback unit together with slot settings that are not JSON must throw.
        noAdUnits.put("adUnit", "{\"i12\":\" \"}");
        noAdUnits.put("adSlotConfiguration", "not json");
        assertThrows(JSONException.class, () -> ReservebidConfigurationParser.parse(noAdUnits));
        Map<String, String> noIncrement = minimal();
        // This pair of incomplete factors, a shared one with value 0 and no operator and a
        // rewarded one with no value, makes parsing throw.
        noIncrement.put("incrementFactor", "{\"value\":0}");
        noIncrement.put("rewardedIncrementFactor", "{\"operator\":\"*\"}");
        assertThrows(JSONException.class, () -> ReservebidConfigurationParser.parse(noIncrement));
    }

    @Test
    public void rulesForIncrementsBoundsDepthsAndSlots() throws JSONException {
        // Only the rewarded type has its own factor and a slot; interstitial has no increment data.
        Map<String, String> config = minimal();
        // Without fallback units or a shared factor, the config now rests on the one slot and the
        // rewarded factor.
        config.remove("adUnit");
        config.remove("incrementFactor");
        config.put("adSlotConfiguration", "{\"shop_rwd\":{\"adUnit\":\"r\"}}");
        // A factor that has a value but no operator is kept, with an empty operator.
        config.put("rewardedIncrementFactor", "{\"value\":2}");
        // Bounds are clamped: an upper bound of 0 reads as Double.MAX_VALUE, as does an unset one,
        // and a negative lower bound reads as 0.
        config.put("rewardedCpmUpperBound", "0");
        config.put("rewardedCpmLowerBound", "-4");
        // A negative depth and a non-numeric depth both come out as 0.
        config.put("minInterstitialImpressionDepth", "-2");
        config.put("minRewardedImpressionDepth", "many");
        ReservebidConfiguration.Snapshot snapshot = ReservebidConfigurationParser.parse(config);
        assertNull(snapshot.interstitialIncrementData);
        assertEquals("", snapshot.rewardedIncrementData.operator);
        assertEquals(Double.MAX_VALUE, snapshot.rewardedCpmBounds.upper, 0);
        assertEquals(0.0, snapshot.rewardedCpmBounds.lower, 0);
        assertEquals(Double.MAX_VALUE, snapshot.interstitialCpmBounds.upper, 0);
        assertEquals(0, snapshot.minInterstitialImpressionDepth);
        assertEquals(0, snapshot.minRewardedImpressionDepth);
        // Without frequencyCaps the name map is empty and the raw caps are null.
        assertTrue(snapshot.frequencyCapEventNames.isEmpty());
        assertNull(snapshot.frequencyCaps);

        // An interstitial-only slot does not configure rewarded, so rewarded's factor cannot save it.
        config.put("adSlotConfiguration", "{\"level_i12\":{\"adUnit\":\"i\"}}");
        assertThrows(JSONException.class, () -> ReservebidConfigurationParser.parse(config));
        // A slot with neither token covers every type.
        config.put("adSlotConfiguration", "{\"generic\":{\"adUnit\":\"g\"}}");
        // The rewarded factor's value 2 reads back unchanged once the generic slot covers both
        // types.
        assertEquals(2, ReservebidConfigurationParser.parse(config).rewardedIncrementData.constant, 0);
    }
}
