/*
 * Signature helpers for the SSO code. One finds other installed apps that answer the SSO notify
 * broadcast and are signed like this app. The other checks whether a content provider's caller is
 * signed like this app.
 */
package com.meldelix.authentication.sso

import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

internal object Utility {

    fun getInstalledPackages(context: Context): List<String> {
        val packages = ArrayList<String>()
        val packageName : String = context.packageName
        val intent = Intent()
        intent.action = "com.meldelix.authentication.sso.SsoBroadcast.NOTIFY"
        val packageManager: PackageManager = context.packageManager
        // Only apps declaring a receiver for this action are returned. This app itself is skipped,
        // and apps signed differently are dropped.
        val resolveInfoList: List<ResolveInfo> = queryReceiversCompat(packageManager, intent)
        for (resolveInfo in resolveInfoList) {
            val match = resolveInfo.activityInfo.packageName
            if (match != packageName) {
                // determine whether signatures match
                val checkResult: Int = context.packageManager.checkSignatures(packageName, match)
                if (checkResult == PackageManager.SIGNATURE_MATCH) {
                    packages.add(match)
                }
            }
        }

        return packages
    }

    // Verifies the signature of the calling package against this app's signature.
    fun checkSignatures(contentProvider: ContentProvider): Boolean {
        // Without a context, the caller is treated as not matching.
        val context = contentProvider.context ?: return false // no context
        val targetPackage = contentProvider.callingPackage.toString()
        return (context.packageManager.checkSignatures(context.packageName, targetPackage) == PackageManager.SIGNATURE_MATCH)
    }

    private fun queryReceiversCompat(packageManager: PackageManager, intent: Intent): List<ResolveInfo> {
        // From API 33 on, the flags are passed as ResolveInfoFlags; older releases use the int
        // overload, which is deprecated on newer releases.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryBroadcastReceivers(intent, PackageManager.ResolveInfoFlags.of(PackageManager.GET_RECEIVERS.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryBroadcastReceivers(intent, PackageManager.GET_RECEIVERS)
        }
    }
}
