/*
 * Sealed throwable hierarchy that splits failures into network, server (status code plus optional
 * body) and unknown kinds; server errors carry no cause.
 */
package io.oblatec.sdk.internal.data.domain

import okhttp3.ResponseBody

internal sealed class ErrorType(cause: Throwable? = null) : Throwable(cause) {
    data class NetworkError(val errorCause: Throwable) : ErrorType(errorCause)

    data class ServerError(val code: Int, val errorBody: ResponseBody?) : ErrorType()

    data class UnknownError(val errorCause: Throwable? = null) : ErrorType(errorCause)
}
