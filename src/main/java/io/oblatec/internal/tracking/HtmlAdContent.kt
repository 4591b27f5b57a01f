/*
 * Carries ad markup as AdContent; instances with equal strings compare equal.
 */
package io.oblatec.internal.tracking

data class HtmlAdContent(
    override val data: String,
) : AdContent
