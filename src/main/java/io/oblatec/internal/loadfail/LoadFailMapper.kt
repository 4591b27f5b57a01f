/*
 * Translates an ErrorType into the LoadFailReason reported for a failed load. Server errors map by
 * HTTP status code, network errors map by the type of their cause, and unknown errors stay
 * UnknownError. The when over ErrorType has no else branch, so a new ErrorType subtype will not
 * compile until it gets a branch here.
 */
package io.oblatec.internal.loadfail

import io.oblatec.sdk.displaybanner.listener.LoadFailReason
import io.oblatec.sdk.internal.data.domain.ErrorType
import java.io.IOException
import java.net.SocketException

internal interface LoadFailMapper {

    fun map(error: ErrorType): LoadFailReason

    class DefaultLoadFailMapper : LoadFailMapper {

        override fun map(error: ErrorType): LoadFailReason {
            return when (error) {
                is ErrorType.ServerError -> mapStatusCode(error.code)
                is ErrorType.NetworkError -> mapThrowable(error.cause)
                is ErrorType.UnknownError -> LoadFailReason.UnknownError
            }
        }

        fun mapStatusCode(code: Int): LoadFailReason {
            // Only these five codes are mapped, so a code such as 503 falls to UnknownError; 204
            // means the server returned no content, reported as no available ad.
            return when (code) {
                404 -> LoadFailReason.InternalError
                500 -> LoadFailReason.InternalError
                400 -> LoadFailReason.AuthenticationError
                401 -> LoadFailReason.AuthenticationError
                204 -> LoadFailReason.NoAvailableAd
                else -> LoadFailReason.UnknownError
            }
        }

        fun mapThrowable(t: Throwable?): LoadFailReason {
            // A null cause matches no is-check and yields UnknownError; a SocketTimeoutException,
            // being an IOException, yields InternalError.
            return when (t) {
                is IOException -> LoadFailReason.InternalError
                is SocketException -> LoadFailReason.InternalError
                else -> LoadFailReason.UnknownError
            }
        }
    }
}
