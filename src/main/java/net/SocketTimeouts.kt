package net

import java.net.SocketTimeoutException

/**
 * Builds a [SocketTimeoutException] with the given message, keeping the
 * original cause on the stacktrace.
 */
fun createTimeout(message: String, cause: Throwable? = null): SocketTimeoutException {
    val timeout = SocketTimeoutException(message)
    // The cause is attached after construction; initCause may run only once.
    timeout.initCause(cause)
    return timeout
}
