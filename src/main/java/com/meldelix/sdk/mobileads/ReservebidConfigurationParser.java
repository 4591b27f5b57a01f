/*
 * Turns a flat map of string settings, several holding JSON text, into a
 * ReservebidConfiguration.Snapshot via parse. parse reads the shared time delay and network
 * blocklist first. It then reads both ad unit sources: per-slot configuration and a fallback per
 * ad type. Next it resolves each ad type's increment factor against a shared fallback, and only
 * then validates, since validation depends on which ad types have ad units. A null map, a bad time
 * delay, no ad unit at all, or no configured ad type with usable increment data throws; the other
 * parsing helpers fall back to a default, partial, empty or null value instead.
 */
package com.meldelix.sdk.mobileads;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.meldelix.sdk.mobileads.model.LineItem;
import com.meldelix.sdk.mobileads.util.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReservebidConfigurationParser {

    private final static String LOG_TAG = ReservebidConfigurationParser.class.getSimpleName();

    // Fallback adUnit pair when none is configured: null means no fallback ad unit for that ad type
    private static final Pair<String, String> DEFAULT_FALLBACK_AD_UNIT = new Pair<>(null, null);

    // Config data JSON keys
    private static final String KEY_TIME_DELAY_MS = "timeDelayMs";
    private static final String KEY_NETWORK_BLOCKLIST = "networkBlocklist";
    private static final String KEY_AD_SLOT_CONFIGURATION = "adSlotConfiguration";
    private static final String KEY_AD_SLOT_AD_UNIT = "adUnit";
    /**
     * Shared increment factor that stands in for the interstitial or rewarded factor whenever that
     * one is missing, malformed or non-positive.
     */
    private static final String KEY_FALLBACK_INCREMENT_FACTOR = "incrementFactor";
    private static final String KEY_INTERSTITIAL_INCREMENT_FACTOR = "interstitialIncrementFactor";
    private static final String KEY_REWARDED_INCREMENT_FACTOR = "rewardedIncrementFactor";
    /**
     * Fields inside each increment factor JSON object: value must be a number greater than zero,
     * and operator is optional and defaults to an empty string.
     */
    private static final String KEY_INCREMENT_FACTOR_OPERATOR = "operator";
    private static final String KEY_INCREMENT_FACTOR_VALUE = "value";
    private static final String KEY_INTERSTITIAL_CPM_UPPER_BOUND = "interstitialCpmUpperBound";
    private static final String KEY_INTERSTITIAL_CPM_LOWER_BOUND = "interstitialCpmLowerBound";
    private static final String KEY_REWARDED_CPM_UPPER_BOUND = "rewardedCpmUpperBound";
    private static final String KEY_REWARDED_CPM_LOWER_BOUND = "rewardedCpmLowerBound";
    private static final String KEY_INTERSTITIAL_MIN_IMPRESSION_DEPTH = "minInterstitialImpressionDepth";
    private static final String KEY_REWARDED_MIN_IMPRESSION_DEPTH = "minRewardedImpressionDepth";
    // Single frequencyCaps JSON key, per-ad-type arrays of {"name":"..."} objects
    private static final String KEY_FREQUENCY_CAPS = "frequencyCaps";
    private static final String KEY_FREQUENCY_CAP_NAME = "name";

    /**
     * Package-visible, unlike the other constants; also the value substituted for a missing,
     * negative or non-integer depth.
     */
    static final int DEFAULT_MIN_IMPRESSION_DEPTH = 0;

    /**
     * A missing upper bound resolves to the largest double, so it never limits; a configured "0"
     * or negative upper bound also ends here through parseDouble.
     */
    private static final double DEFAULT_CPM_UPPER_BOUND = Double.MAX_VALUE;
    private static final double DEFAULT_CPM_LOWER_BOUND = 0.0;

    /**
     * Slot name tokens for classifying ad slots by type.
     */
    private static final String SLOT_NAME_TOKEN_INTERSTITIAL = "I12";
    /**
     * Matched as substrings of the slot name after upper-casing with Locale.US, so "main_i12" and
     * "Level_rwd" both classify; the lowercase "i12"/"rwd" JSON keys used for fallback ad units
     * and frequency caps are matched separately.
     */
    private static final String SLOT_NAME_TOKEN_REWARDED = "RWD";
    private ReservebidConfigurationParser() {
    }

    /**
     * Each map value is the raw string for one key, and JSON-valued keys hold serialized JSON
     * text. The ad unit and increment checks throw JSONException, while a null map throws
     * IllegalArgumentException instead.
     */
    static ReservebidConfiguration.Snapshot parse(@Nullable Map<String, String> configData)
            throws JSONException {
        if (configData == null) {
            throw new IllegalArgumentException("Configuration data is null");
        }

        // timeDelayMs is shared across ad types
        final long timeDelay = parseTimeDelay(configData.get(KEY_TIME_DELAY_MS));

        // networkBlocklist is shared across ad types
        final List<String> networkBlocklist = parseNetworkBlocklist(configData.get(KEY_NETWORK_BLOCKLIST));

        // adSlotConfiguration may be missing for configs using only fallback adUnit
        final Map<String, ReservebidConfiguration.AdSlotConfiguration> adSlotConfiguration = parseAdSlotConfiguration(configData.get(KEY_AD_SLOT_CONFIGURATION));

        // fallback adUnit is optional
        String fallbackAdUnitInterstitial = null;
        String fallbackAdUnitRewarded = null;

        // A present key with an empty or malformed value still yields (null, null) from
        // parseFallbackAdUnits, the same as an absent key.
        if (configData.containsKey(KEY_AD_SLOT_AD_UNIT)) {
            final Pair<String, String> adUnits = parseFallbackAdUnits(configData.get(KEY_AD_SLOT_AD_UNIT));

            fallbackAdUnitInterstitial = adUnits.first;
            fallbackAdUnitRewarded = adUnits.second;
        }

        // Both sources count only when non-empty; for example, adUnit = {"i12":"  "} strips to
        // null and adds nothing.
        final boolean hasSlotConfiguration =
                adSlotConfiguration != null && !adSlotConfiguration.isEmpty();
        final boolean hasFallbackAdUnit =
                !TextUtils.isEmpty(fallbackAdUnitInterstitial) || !TextUtils.isEmpty(fallbackAdUnitRewarded);

        if (!hasSlotConfiguration && !hasFallbackAdUnit) {
            throw new JSONException("No ad units available: both adSlotConfiguration and fallback adUnit are missing or empty");
        }

        // Increment factor is per adType, but may be missing => use fallback factor if present

        // First, try to parse fallback increment factor and per ad type increment factors
        // If per adType increment factor is missing => it is substituted by fallback increment factor if present
        final ReservebidConfiguration.IncrementData fallbackIncrementData = tryParseIncrementFactor(KEY_FALLBACK_INCREMENT_FACTOR, configData.get(KEY_FALLBACK_INCREMENT_FACTOR));
        // Each call returns null for a missing, malformed or non-positive value, so the three
        // results are independent of one another.
        final ReservebidConfiguration.IncrementData interstitialDefaultIncrementData = tryParseIncrementFactor(KEY_INTERSTITIAL_INCREMENT_FACTOR, configData.get(KEY_INTERSTITIAL_INCREMENT_FACTOR));
        final ReservebidConfiguration.IncrementData rewardedDefaultIncrementData = tryParseIncrementFactor(KEY_REWARDED_INCREMENT_FACTOR, configData.get(KEY_REWARDED_INCREMENT_FACTOR));

        // The per adType increment data is substituted by fallback increment data if needed
        // For non-configured adTypes, the resolved increment data is still stored in the snapshot
        final ReservebidConfiguration.IncrementData interstitialIncrementData = interstitialDefaultIncrementData != null ? interstitialDefaultIncrementData : fallbackIncrementData;
        // A per-type factor that parses but is non-positive also falls back. Example:
        // incrementFactor value 2.0 with interstitialIncrementFactor value -1 resolves
        // interstitial to the shared 2.0, and a missing rewarded factor resolves to 2.0 as well.
        final ReservebidConfiguration.IncrementData rewardedIncrementData = rewardedDefaultIncrementData != null ? rewardedDefaultIncrementData : fallbackIncrementData;

        // adType is considered 'configured' if it has a resolved fallback adUnit or a matching slot configuration
        final boolean isInterstitialAdTypeConfigured = !TextUtils.isEmpty(fallbackAdUnitInterstitial) || hasAdSlotForAdType(adSlotConfiguration, LineItem.AdSlotType.Interstitial);
        // hasAdSlotForAdType classifies by slot name, so one slot named "main" (no type token)
        // marks both ad types as configured.
        final boolean isRewardedAdTypeConfigured = !TextUtils.isEmpty(fallbackAdUnitRewarded) || hasAdSlotForAdType(adSlotConfiguration, LineItem.AdSlotType.Rewarded);

        // If an adType is configured, it must have resolved valid increment data (constant > 0) or it will be skipped
        if (isInterstitialAdTypeConfigured && interstitialIncrementData == null) {
            // Only a warning: parsing continues, and this ad type reaches the snapshot with null
            // increment data.
            AdLog.w(LOG_TAG, "Interstitial ad units are configured but neither interstitialIncrementFactor nor incrementFactor is valid, skipping interstitial reserve bids");
        }

        if (isRewardedAdTypeConfigured && rewardedIncrementData == null) {
            AdLog.w(LOG_TAG, "Rewarded ad units are configured but neither rewardedIncrementFactor nor incrementFactor is valid, skipping rewarded reserve bids");
        }

        // At least one configured adType must have resolved increment data
        final boolean isMisconfiguredConfig = (!isInterstitialAdTypeConfigured || interstitialIncrementData == null)
                && (!isRewardedAdTypeConfigured || rewardedIncrementData == null);

        // Example: interstitial configured with factor 1.5 and rewarded unconfigured gives false
        // && true, so parsing continues. Both configured with both factors null gives true && true
        // and throws. An unconfigured ad type never satisfies the check, even if it has increment
        // data.
        if (isMisconfiguredConfig) {
            throw new JSONException("No configured ad type has valid increment data");
        }

        // Extract remaining per ad type config data
        // CPM bound is per adType, missing value => infinite upper bound / zero lower bound
        final ReservebidConfiguration.CpmBounds interstitialCpmBounds = new ReservebidConfiguration.CpmBounds(
                parseDouble(configData.get(KEY_INTERSTITIAL_CPM_UPPER_BOUND), DEFAULT_CPM_UPPER_BOUND),
                parseDouble(configData.get(KEY_INTERSTITIAL_CPM_LOWER_BOUND), DEFAULT_CPM_LOWER_BOUND));

        // parseDouble rejects non-positive numbers, so an upper bound of "0" becomes
        // Double.MAX_VALUE and a lower bound of "-2" becomes 0.0.
        final ReservebidConfiguration.CpmBounds rewardedCpmBounds = new ReservebidConfiguration.CpmBounds(
                parseDouble(configData.get(KEY_REWARDED_CPM_UPPER_BOUND), DEFAULT_CPM_UPPER_BOUND),
                parseDouble(configData.get(KEY_REWARDED_CPM_LOWER_BOUND), DEFAULT_CPM_LOWER_BOUND));

        // Minimum impression depth is per adType, missing value => defaults to zero
        final int minInterstitialImpressionDepth = parseMinImpressionDepth(configData.get(KEY_INTERSTITIAL_MIN_IMPRESSION_DEPTH));
        // Values are trimmed before parsing, so " 3 " gives 3, while "2.5" or "-1" gives 0.
        final int minRewardedImpressionDepth = parseMinImpressionDepth(configData.get(KEY_REWARDED_MIN_IMPRESSION_DEPTH));

        // Parse frequencyCaps once and derive the event names per ad slot type from it
        JSONObject parsedFrequencyCaps = parseFrequencyCapsJson(
                configData.get(KEY_FREQUENCY_CAPS));
        // Invalid frequencyCaps text gives a null raw object and an empty derived map, and both go
        // into the snapshot.
        Map<LineItem.AdSlotType, Set<String>> parsedFrequencyCapEventNames =
                frequencyCapEventNamesBySlotTypeFromJson(parsedFrequencyCaps);

        // adSlotConfiguration, either fallback id and parsedFrequencyCaps may be null here. The
        // check above guarantees that at least one of the two increment data values is non-null.
        return new ReservebidConfiguration.Snapshot(interstitialIncrementData,
                rewardedIncrementData,
                timeDelay,
                fallbackAdUnitInterstitial,
                fallbackAdUnitRewarded,
                adSlotConfiguration,
                networkBlocklist,
                interstitialCpmBounds,
                rewardedCpmBounds,
                minInterstitialImpressionDepth,
                minRewardedImpressionDepth,
                parsedFrequencyCapEventNames,
                parsedFrequencyCaps);
    }


    /**
     * Returns true on the first slot name that carries no type token, which is treated as serving
     * every type, or that carries adType's token; a name with both "I12" and "RWD" counts for both
     * types. Example: {"home_i12"} gives true for Interstitial and false for Rewarded, while
     * {"home"} gives true for both.
     */
    @WorkerThread
    private static boolean hasAdSlotForAdType(@Nullable Map<String, ReservebidConfiguration.AdSlotConfiguration> adSlots,
                                              @NonNull LineItem.AdSlotType adType) {
        if (adSlots == null) {
            return false;
        }

        for (final String slotName : adSlots.keySet()) {
            final String upperCaseSlotName = slotName.toUpperCase(Locale.US);
            final boolean isInterstitial = upperCaseSlotName.contains(SLOT_NAME_TOKEN_INTERSTITIAL);
            final boolean isRewarded = upperCaseSlotName.contains(SLOT_NAME_TOKEN_REWARDED);

            // Slot name not classified as any known type => assume it covers all types
            if (!isInterstitial && !isRewarded) {
                return true;
            }

            if (adType == LineItem.AdSlotType.Interstitial && isInterstitial) {
                return true;
            }

            if (adType == LineItem.AdSlotType.Rewarded && isRewarded) {
                return true;
            }
        }

        return false;
    }

    /**
     * Required value parsed with Integer.parseInt without trimming, so the accepted range is 0 to
     * Integer.MAX_VALUE ms, and " 500" or a larger number fails as an invalid value.
     */
    private static long parseTimeDelay(@Nullable String timeDelayStr)
            throws JSONException {
        if (TextUtils.isEmpty(timeDelayStr)) {
            AdLog.i(LOG_TAG, KEY_TIME_DELAY_MS + " is missing or empty");
            throw new JSONException("Invalid time delay value");
        }

        try {
            long timeDelay = Integer.parseInt(timeDelayStr);

            // Thrown inside the try but not matched by the NumberFormatException handler, so it
            // propagates with its own message.
            if (timeDelay < 0) {
                throw new JSONException("Time delay < 0");
            }

            return timeDelay;
        } catch (NumberFormatException e) {
            throw new JSONException("Invalid time delay value: " + e.getMessage());
        }
    }

    /**
     * JSON keys are case-sensitive, so only lowercase "i12" and "rwd" are read here. Example:
     * {"i12":" abc ","rwd":""} gives ("abc", null), and any failure, including non-object JSON,
     * returns the shared (null, null) pair.
     */
    @NonNull
    @WorkerThread
    private static Pair<String, String> parseFallbackAdUnits(@Nullable String adUnitStr) {
        if (TextUtils.isEmpty(adUnitStr)) {
            AdLog.d(LOG_TAG, "Fallback " + KEY_AD_SLOT_AD_UNIT + " value is missing or empty");
            return DEFAULT_FALLBACK_AD_UNIT;
        }

        try {
            // Format: {"i12": "adunitId", "rwd": "adunitId"}
            JSONObject adUnitJsonObject = new JSONObject(adUnitStr);
            String interstitialAdUnitId = adUnitJsonObject.optString("i12", "").strip();
            String rewardedAdUnitId = adUnitJsonObject.optString("rwd", "").strip();

            // Blank ids become null, matching the default pair, so the snapshot only ever sees
            // null for an absent fallback id.
            if (TextUtils.isEmpty(interstitialAdUnitId)) {
                interstitialAdUnitId = null;
            }

            if (TextUtils.isEmpty(rewardedAdUnitId)) {
                rewardedAdUnitId = null;
            }

            return new Pair<>(interstitialAdUnitId, rewardedAdUnitId);
        } catch (Exception e) {
            AdLog.i(LOG_TAG, "Failed to parse fallback " + KEY_AD_SLOT_AD_UNIT + ": " + e);
        }

        return DEFAULT_FALLBACK_AD_UNIT;
    }

    /**
     * Never returns null; entries are lower-cased and duplicates kept, so ["AdNet","adnet"] gives
     * ["adnet","adnet"]. If an element fails partway, the names read before it are still returned.
     */
    @WorkerThread
    private static List<String> parseNetworkBlocklist(@Nullable String networkBlocklistStr) {
        final List<String> networkBlocklist = new ArrayList<>();
        if (TextUtils.isEmpty(networkBlocklistStr)) {
            AdLog.d(LOG_TAG, KEY_NETWORK_BLOCKLIST + " is missing or empty, defaulting to empty list");
            return networkBlocklist;
        }

        try {
            // Format: ["network1", "network2"]
            final JSONArray blocklistJsonArray = new JSONArray(networkBlocklistStr);
            String network;

            for (int i = 0, n = blocklistJsonArray.length(); i < n; ++i) {
                // Locale.US keeps lower-casing independent of the device locale, so the same input
                // always gives the same name.
                network = blocklistJsonArray.getString(i).toLowerCase(Locale.US);
                networkBlocklist.add(network);
            }

            return networkBlocklist;
        } catch (JSONException e) {
            AdLog.i(LOG_TAG, "Failed to parse network blocklist: " + e);
        }

        return networkBlocklist;
    }

    /**
     * Expects an object mapping slot name to {"adUnit": id}, and keeps slot names as map keys with
     * their case unchanged. Entries whose value is not an object, or whose adUnit is blank after
     * strip, are dropped. Example: {"main_i12":{"adUnit":" x "},"bad":3} gives {main_i12: x}.
     */
    @Nullable
    @WorkerThread
    private static Map<String, ReservebidConfiguration.AdSlotConfiguration> parseAdSlotConfiguration(@Nullable String adSlotConfigurationStr) {
        // Ad slot configuration is optional, the fallback adUnit is used when it is missing
        if (TextUtils.isEmpty(adSlotConfigurationStr)) {
            AdLog.d(LOG_TAG, KEY_AD_SLOT_CONFIGURATION + " is missing or empty, falling back to fallback adUnit");
            return null;
        }

        try {
            final JSONObject adSlotConfigurationJsonObj = new JSONObject(adSlotConfigurationStr);
            final Map<String, ReservebidConfiguration.AdSlotConfiguration> adSlotConfiguration = new HashMap<>();
            String slotName;
            JSONObject adSlotJsonObj;
            ReservebidConfiguration.AdSlotConfiguration adSlot;
            String adUnitId;

            for (@NonNull final Iterator<String> iterator = adSlotConfigurationJsonObj.keys(); iterator.hasNext(); ) {
                slotName = iterator.next();
                adSlotJsonObj = adSlotConfigurationJsonObj.optJSONObject(slotName);
                if (adSlotJsonObj == null) {
                    continue;
                }

                adUnitId = adSlotJsonObj.optString(KEY_AD_SLOT_AD_UNIT, "").strip();

                if (TextUtils.isEmpty(adUnitId)) {
                    continue;
                }

                adSlot = new ReservebidConfiguration.AdSlotConfiguration(adUnitId);
                adSlotConfiguration.put(slotName, adSlot);
            }

            if (adSlotConfiguration.isEmpty()) {
                // Null result matches missing json key behavior in parse
                return null;
            }

            return adSlotConfiguration;
        } catch (JSONException e) {
            // Fall back to fallback adUnit when adSlotConfiguration exists but cannot be parsed
            AdLog.i(LOG_TAG, "Failed to parse " + KEY_AD_SLOT_CONFIGURATION + ", falling back to fallback adUnit: " + e);
        }

        return null;
    }

    /**
     * key only labels log messages. A missing or non-numeric value makes getDouble throw, and the
     * catch returns null, just as for a non-positive value. Example: {"value":1.2} gives an empty
     * operator with constant 1.2, while {"value":0} gives null.
     */
    @Nullable
    @WorkerThread
    private static ReservebidConfiguration.IncrementData tryParseIncrementFactor(@NonNull String key,
                                                                                 @Nullable String incrementFactorStr) {
        if (TextUtils.isEmpty(incrementFactorStr)) {
            AdLog.d(LOG_TAG, key + " is missing or empty");
            return null;
        }

        try {
            final JSONObject incrementFactorJsonObj = new JSONObject(incrementFactorStr);
            final String operator = incrementFactorJsonObj.optString(KEY_INCREMENT_FACTOR_OPERATOR, "").trim();
            final double incrementConstant = incrementFactorJsonObj.getDouble(KEY_INCREMENT_FACTOR_VALUE);

            // Non positive constant => invalid increment data
            if (incrementConstant <= 0.0) {
                AdLog.i(LOG_TAG, key + " increment constant <= 0");
                return null;
            }

            return new ReservebidConfiguration.IncrementData(operator, incrementConstant);
        } catch (Exception e) {
            AdLog.i(LOG_TAG, "Failed to parse " + key + ": " + e);
        }

        return null;
    }

    @WorkerThread
    private static int parseMinImpressionDepth(@Nullable String minImpressionDepthStr) {
        if (TextUtils.isEmpty(minImpressionDepthStr)) {
            AdLog.d(LOG_TAG, "minImpressionDepth is missing or empty, defaulting to " + DEFAULT_MIN_IMPRESSION_DEPTH);
            return DEFAULT_MIN_IMPRESSION_DEPTH;
        }

        try {
            final int minImpressionDepth = Integer.parseInt(minImpressionDepthStr.trim());
            // Negative depths are clamped to the default of 0 rather than rejected.
            return minImpressionDepth < 0 ? DEFAULT_MIN_IMPRESSION_DEPTH : minImpressionDepth;
        } catch (NumberFormatException e) {
            AdLog.i(LOG_TAG, "Failed to parse minImpressionDepth: " + e);
        }

        return DEFAULT_MIN_IMPRESSION_DEPTH;
    }

    /**
     * Used only for CPM bounds; the fallback also replaces non-positive numbers. Example: ("0",
     * Double.MAX_VALUE) gives Double.MAX_VALUE, and ("1.5", 0.0) gives 1.5.
     */
    @WorkerThread
    private static double parseDouble(@Nullable String value, double fallback) {
        if (TextUtils.isEmpty(value)) {
            AdLog.d(LOG_TAG, "CPM bound value is missing or empty, defaulting to " + fallback);
            return fallback;
        }

        try {
            final double parsed = Double.parseDouble(value);
            // CPM bounds are strictly positive; non-positive values (e.g. "0", negatives) fall back to the default
            return parsed > 0.0 ? parsed : fallback;
        } catch (NumberFormatException e) {
            AdLog.i(LOG_TAG, "Failed to parse CPM bound value: " + e);
        }

        return fallback;
    }

    // Extracts per-ad-type event name sets from the full frequencyCaps JSON.
    @WorkerThread
    @NonNull
    private static Map<LineItem.AdSlotType, Set<String>> frequencyCapEventNamesBySlotTypeFromJson(
            @Nullable JSONObject frequencyCapsObj) {

        // Null or {} returns the immutable Collections.emptyMap(), so callers must not modify the
        // result.
        if (frequencyCapsObj == null || frequencyCapsObj.length() == 0) {
            return Collections.emptyMap();
        }

        try {
            final Map<LineItem.AdSlotType, Set<String>> result = new HashMap<>();
            String adTypeKey;
            LineItem.AdSlotType adType;
            JSONArray capsArr;
            Set<String> eventNames;
            JSONObject capObj;
            String eventName;

            for (@NonNull final Iterator<String> keys = frequencyCapsObj.keys(); keys.hasNext(); ) {
                adTypeKey = keys.next();
                // Map JSON ad-type key to AdSlotType, ignoring case
                adType = mapAdTypeKeyToAdSlotType(adTypeKey);
                if (adType == null) {
                    AdLog.i(LOG_TAG, "Unrecognized frequency cap ad type key: " + adTypeKey);
                    continue;
                }

                // optJSONArray gives null for a non-array value, which leaves an empty set that is
                // then not stored.
                capsArr = frequencyCapsObj.optJSONArray(adTypeKey);
                eventNames = new HashSet<>();
                if (capsArr != null) {
                    for (int i = 0; i < capsArr.length(); i++) {
                        capObj = capsArr.optJSONObject(i);
                        if (capObj == null) continue;
                        eventName = capObj.optString(KEY_FREQUENCY_CAP_NAME, "").strip();
                        if (!TextUtils.isEmpty(eventName)) {
                            eventNames.add(eventName);
                        }
                    }
                }

                // Only ad types with at least one name are stored. Example:
                // {"rwd":[{"name":"a"},{"name":" a "},"x",{"name":""}]} gives {Rewarded: {"a"}}.
                if (!eventNames.isEmpty()) {
                    result.put(adType, eventNames);
                }
            }

            return result;
        } catch (Exception e) {
            AdLog.i(LOG_TAG, "Failed to parse frequencyCaps: " + e);
            return Collections.emptyMap();
        }
    }

    // Parses the raw frequencyCaps string into a JSONObject.
    // The same instance is stored in the snapshot.
    @Nullable
    @WorkerThread
    private static JSONObject parseFrequencyCapsJson(
            @Nullable String frequencyCapsJson) {
        if (TextUtils.isEmpty(frequencyCapsJson)) {
            // Missing or empty frequencyCaps — return null
            return null;
        }
        // A JSON array or other non-object text fails the JSONObject constructor and yields null,
        // just like a missing value.
        try {
            return new JSONObject(frequencyCapsJson);
        } catch (JSONException e) {
            AdLog.i(LOG_TAG,
                    "Failed to parse frequencyCaps as JSONObject: " + e);
            return null;
        }
    }

    // Maps the JSON ad-type key (case-insensitive "i12" or "rwd") to the matching AdSlotType.
    @Nullable
    private static LineItem.AdSlotType mapAdTypeKeyToAdSlotType(@Nullable String jsonKey) {
        if (jsonKey == null) {
            return null;
        }
        String normalized = jsonKey.toLowerCase(Locale.US);
        if ("i12".equals(normalized)) {
            return LineItem.AdSlotType.Interstitial;
        }
        if ("rwd".equals(normalized)) {
            return LineItem.AdSlotType.Rewarded;
        }
        return null;
    }
}
