package io.oblatec.internal.tracking

/**
 * Holds an ad's content as a single string; HtmlAdContent implements it.
 */
interface AdContent {
    val data: String
}
