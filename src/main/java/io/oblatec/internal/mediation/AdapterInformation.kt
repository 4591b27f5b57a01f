/*
 * Holds the mediation network's name and version together with the adapter's version.
 */
package io.oblatec.internal.mediation

internal data class AdapterInformation(
    val mediationName: String,
    val mediationVersion: String,
    val adapterVersion: String
)
