/*
 * Decides whether the user's stored privacy signals allow processing, reading IAB-style consent
 * strings and GPP sections held in SharedPreferencesStorage. The two hasConsent overloads parse
 * GDPR vendor/purpose bit strings and a four-character CCPA string into a yes/no answer.
 * hasGppConsent picks a state section by geolocation region and falls back to the US national
 * section. The constructor strings serve as the last-known baseline, and each did…Change method
 * both compares against that baseline and overwrites it. Calling one twice with the same new value
 * therefore reports a change at most once.
 */
package com.selmemex.ats.util

import com.selmemex.ats.model.Geolocation
import com.selmemex.ats.model.GppSupportedState
import com.selmemex.ats.model.UsCaData
import com.selmemex.ats.model.UsCoData
import com.selmemex.ats.model.UsCtData
import com.selmemex.ats.model.UsNationalData
import com.selmemex.ats.model.UsUtData
import com.selmemex.ats.model.UsVaData
import com.selmemex.ats.persistance.SharedPreferencesStorage

/**
 * The nullable constructor values are mutable because the change-detection methods replace them
 * after each comparison.
 */
class ConsentHandler(
    private var ccpaString: String?,
    private var purposeConsentString: String?,
    private var vendorConsentString: String?,
    private var gppString: String?,
    private var sharedPreferencesStorage: SharedPreferencesStorage?
) {
    /**
     * Fast check: if there is no user data, or the consent is not favourable,
     * the flow will be stopped as early as possible and no further work will be invoked.
     *
     * @param vendorConsent vendor consent bits; the character at index 96 must be '1'
     * @param purposeConsent purpose consent bits; the first 10 characters must all be '1'
     */
    fun hasConsent(vendorConsent: String?, purposeConsent: String?) : Boolean {
        // Both strings must be non-empty; a null or empty value on either side goes straight to
        // the "missing" warning and false.
        if (!vendorConsent.isNullOrEmpty() && !purposeConsent.isNullOrEmpty()) {
            // getOrNull keeps short strings from throwing: a vendor string of 96 characters has no
            // index 96, so consent is false.
            val consent = vendorConsent.getOrNull(96) == '1'
            val purpose = purposeConsent.take(10)

            consent.let {
                // A purpose string shorter than 10, such as "111111111", fails here and returns
                // false, while anything after the tenth character is ignored.
                if (consent && (purpose.length == 10)) {
                    purpose.forEachIndexed { _, c ->
                        if (c != '1') {
                            logW("Consent is not given by user.")
                            return false
                        }
                    }
                    return true
                }
            }
            logW("Consent is not given by user.")
        } else {
            logW("Consent fast check string, requested by IAB standard is missing, consent is not present.")
        }

        return false
    }

    fun hasConsent(ccpaString: String?): Boolean {
        logD("Checking USP1 consent...")

        // Only exactly four characters are accepted; "1YN" or "1YNNY" returns false.
        return if (!ccpaString.isNullOrEmpty() && ccpaString.length == 4) {
            // The first character is excluded so that only the three trailing flags are checked
            // against Constants.validCharacters.
            val filteredCharArray = ccpaString.substring(1).toCharArray().filter { char -> Constants.validCharacters.contains(char) }

            if (ccpaString[0].isDigit() && (filteredCharArray.size == Constants.validCharacters.size)) {
                // The result depends only on the third character: "1YNN" gives true, "1NYN" gives
                // false.
                ccpaString[2] == 'N'
            } else {
                logW("CCPA string contains invalid characters. Only valid characters are 'Y', 'N' and '-'. Passed string: $ccpaString")
                false
            }
        } else {
            logW("CCPA string in SharedPrefs is not 4 characters long, it is invalid.")
            false
        }
    }

    /**
     * Returns null rather than false when no usable section is found, so callers can tell "no GPP
     * data" apart from "refused".
     */
    fun hasGppConsent(geolocation: Geolocation?): Boolean? {
        val region = geolocation?.region

        // A state branch returns only when all of its keys are stored; otherwise control drops
        // through to the national check below.
        when (region) {
            GppSupportedState.CALIFORNIA.isoCode -> {
                if (isConsentValid(UsCaData.IabKeys.values().map {
                        it.keyName
                    })) {
                    logD("Checking Gpp California...")
                    return sharedPreferencesStorage?.getUSCaData()?.hasConsent()
                }
            }

            GppSupportedState.VIRGINIA.isoCode -> {
                if (isConsentValid(UsVaData.IabKeys.values().map {
                        it.keyName
                    })) {
                    logD("Checking Gpp Virginia...")
                    return sharedPreferencesStorage?.getUSVaData()?.hasConsent()
                }
            }

            GppSupportedState.COLORADO.isoCode -> {
                if (isConsentValid(UsCoData.IabKeys.values().map {
                        it.keyName
                    })) {
                    logD("Checking Gpp Colorado...")
                    return sharedPreferencesStorage?.getUSCoData()?.hasConsent()
                }
            }

            GppSupportedState.UTAH.isoCode -> {
                if (isConsentValid(UsUtData.IabKeys.values().map {
                        it.keyName
                    })) {
                    logD("Checking Gpp Utah...")
                    return sharedPreferencesStorage?.getUSUtData()?.hasConsent()
                }
            }

            GppSupportedState.CONNECTICUT.isoCode -> {
                if (isConsentValid(UsCtData.IabKeys.values().map {
                        it.keyName
                    })) {
                    logD("Checking Gpp Connecticut...")
                    return sharedPreferencesStorage?.getUSCtData()?.hasConsent()
                }
            }
        }

        // Also reached for unknown, null or unsupported regions.
        return if (isConsentValid(UsNationalData.IabKeys.values().map {
                it.keyName
            })) {
            logD("Checking Gpp US National...")
            sharedPreferencesStorage?.getUSNationalData()?.hasConsent()
        } else {
            logD("No consent fields found in GPP string")
            null
        }
    }

    fun didCCPAConsentChange(newCCPAString: String?): Boolean {
        // Both old and new strings are evaluated before the field is overwritten; only the boolean
        // outcome is compared, so a different string with the same verdict is not a change.
        val previousConsent = hasConsent(ccpaString)
        val newConsent = hasConsent(newCCPAString)

        ccpaString = newCCPAString

        return previousConsent != newConsent
    }

    fun didGDPRConsentChange(newVendorString: String?, newPurposeString: String?): Boolean {
        val previousConsent = hasConsent(vendorConsentString, purposeConsentString)
        val newConsent = hasConsent(newVendorString, newPurposeString)

        vendorConsentString = newVendorString
        purposeConsentString = newPurposeString

        return previousConsent != newConsent
    }

    fun didGPPConsentChange(newGPPString: String?): Boolean {
        // Compares raw text, not the consent verdict; two nulls count as equal.
        val consentChanged = !gppString.contentEquals(newGPPString)
        gppString = newGPPString

        return consentChanged
    }

    private fun isConsentValid(sectionKeys: List<String>): Boolean {
        // When sharedPreferencesStorage is null, no key counts as missing and this returns true.
        sectionKeys.forEach { sectionKey ->
            if (sharedPreferencesStorage?.contains(sectionKey) == false) {
                return false
            }
        }
        return true
    }
}
