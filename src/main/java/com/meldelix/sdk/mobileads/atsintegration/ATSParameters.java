/*
 * Parses an ATS configuration JSON string once, in the constructor, into an enabled flag, a config
 * id and three optional email hashes, which the getters then return unchanged. Fields are read in
 * order, and parsing stops at the first failure. Whatever was read before the failure stays set,
 * and the rest keep their defaults (false or null). Callers use areHashesValid and
 * isConfigurationValid to decide whether the result is usable.
 */
package com.meldelix.sdk.mobileads.atsintegration;

import android.text.TextUtils;

import com.meldelix.sdk.mobileads.util.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSParameters {
    private static final String LOG_TAG = ATSParameters.class.getSimpleName();

    private boolean mEnabled;
    private String configId;
    private String mSHA1EmailHash;
    private String mSHA256EmailHash;
    private String mMD5EmailHash;

    public ATSParameters(final String config) {
        ingest(config);
    }

    private void ingest(String config) {
        try {
            JSONObject configObj = new JSONObject(config);
            // A missing "enabled" key throws here, which leaves mEnabled false and every other
            // field null.
            mEnabled = configObj.getBoolean("enabled");

            if (!mEnabled) {
                AdLog.d(LOG_TAG, "ATS is disabled by EOS. Defaults will be used");
                return;
            }

            // Once enabled, configId is required: if it is absent, the exception leaves mEnabled
            // true but configId and all three hashes null.
            configId = configObj.getString("configId");
            mSHA1EmailHash = configObj.has("email_sha1") ? configObj.getString("email_sha1") : null;
            mSHA256EmailHash = configObj.has("email_sha256") ? configObj.getString("email_sha256") : null;
            mMD5EmailHash = configObj.has("email_md5") ? configObj.getString("email_md5") : null;
        } catch (JSONException e) {
            AdLog.d(LOG_TAG, "Received ATS parameters that are null or empty, or do not contain all the required fields. Defaults will be used");
        }
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public String getConfigId() {
        return configId;
    }

    public String getSHA1EmailHash() {
        return mSHA1EmailHash;
    }

    public String getSHA256EmailHash() {
        return mSHA256EmailHash;
    }

    public String getMD5EmailHash() {
        return mMD5EmailHash;
    }

    public boolean areHashesValid() {
        return !TextUtils.isEmpty(mSHA1EmailHash) &&
               !TextUtils.isEmpty(mSHA256EmailHash) &&
               !TextUtils.isEmpty(mMD5EmailHash);
    }

    public boolean isConfigurationValid() {
        return !TextUtils.isEmpty(configId);
    }
}
