/*
 * Turns a GDPR storage-information holder into one UI content section. The section holds
 * bullet-list text about cookie use, maximum age, refresh and non-cookie storage, plus optional
 * button data for device-storage details. map builds the text in a fixed order and calls
 * appendCookiesInformation for the middle lines. It then attaches the button info from
 * storageInformationButtonInfo, which uses mapDeviceStorageContent.
 */
package com.usercentrics.sdk.v2.banner.service.mapper.gdpr.storageInfo

import com.usercentrics.sdk.forceHttps
import com.usercentrics.sdk.models.settings.PredefinedUIDeviceStorageContent
import com.usercentrics.sdk.models.settings.PredefinedUIServiceContentSection
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationButtonInfo
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationServiceContent
import com.usercentrics.sdk.v2.banner.service.mapper.tcf.storageinfo.DeviceStorageMapper
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject

internal class GDPRStorageInformationMapper(
    private val holder: GDPRStorageInformationHolder,
    private val showShortDescription: Boolean,
) {

    fun map(): PredefinedUIServiceContentSection {
        val content = buildString {

            if (showShortDescription) {
                append(holder.cookieInformationLabels.storageInformationDescription)
                append("\n\n")
            }

            // A null usesCookies drops this line entirely, while a null usesNonCookieAccess below
            // still prints the "no" label.
            holder.usesCookies?.let { usesCookies ->
                val isUsingCookies = if (usesCookies) holder.cookieInformationLabels.yes else holder.cookieInformationLabels.no
                append("• ${holder.cookieInformationLabels.cookieStorage}: ${isUsingCookies}\n")
            }

            appendCookiesInformation(content = this)

            // Example: with showShortDescription true, usesCookies false, cookieRefresh true and
            // the other values null, the text is the description, a blank line, "•
            // <cookieStorage>: <no>", "• <cookieRefresh>: <yes>" and "• <nonCookieStorage>: <no>",
            // with no trailing newline.
            val isNonCookieStorage = if (holder.usesNonCookieAccess == true) holder.cookieInformationLabels.yes else holder.cookieInformationLabels.no
            append("• ${holder.cookieInformationLabels.nonCookieStorage}: ${isNonCookieStorage}")
        }

        return PredefinedUIServiceContentSection(
            holder.cookieInformationLabels.title,
            PredefinedUIStorageInformationServiceContent(
                content,
                storageInformationButtonInfo(),
                null,
            ),
        )
    }

    private fun appendCookiesInformation(content: StringBuilder) {
        // Each present value adds one line ending in a newline; cookieMaxAgeLabel formats the
        // seconds.
        holder.cookieMaxAgeSeconds?.let { cookieMaxAgeSeconds ->
            val cookieMaxAgeString = holder.cookieInformationLabels.cookieMaxAgeLabel(cookieMaxAgeSeconds)
            content.append("• ${holder.cookieInformationLabels.maximumAge}: $cookieMaxAgeString")
            content.append("\n")
        }

        holder.cookieRefresh?.let { cookieRefresh ->
            val isRefresh = if (cookieRefresh) holder.cookieInformationLabels.yes else holder.cookieInformationLabels.no
            content.append("• ${holder.cookieInformationLabels.cookieRefresh}: $isRefresh")
            content.append("\n")
        }
    }

    private fun storageInformationButtonInfo(): PredefinedUIStorageInformationButtonInfo? {
        val deviceStorage: ConsentDisclosureObject? = holder.deviceStorage
        val fullVendorListUrl: String? = holder.deviceStorageDisclosureUrl?.forceHttps()
        // True only when device storage exists and its disclosures list is non-null and non-empty.
        val hasCookiesInfo = deviceStorage?.disclosures.isNullOrEmpty().not()

        // The button is left out only when there are no disclosures and no non-blank URL. With
        // disclosures present, the URL may still be null or blank.
        if (!hasCookiesInfo && fullVendorListUrl.isNullOrBlank()) return null

        return PredefinedUIStorageInformationButtonInfo(
            title = holder.cookieInformationLabels.titleDetailed,
            url = fullVendorListUrl,
            deviceStorageContent = mapDeviceStorageContent(deviceStorage),
        )
    }

    private fun mapDeviceStorageContent(deviceStorage: ConsentDisclosureObject?): List<PredefinedUIDeviceStorageContent>? {
        // Without device storage, the button keeps its URL but carries no content list.
        deviceStorage ?: return null

        return DeviceStorageMapper(
            deviceStorage = deviceStorage,
            storageInfoLabelsHolder = holder.cookieInformationLabels,
            durationFormatMap = emptyMap(),
        ).map()
    }
}
