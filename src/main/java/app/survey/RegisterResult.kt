/*
 * Outcome of a device registration: allowed, or refused with the limit and the count of devices
 * already registered.
 */
package app.survey

sealed class RegisterResult {
    data object Allowed : RegisterResult()
    data class DeviceLimitReached(
        val deviceLimit: Int,
        val registeredDeviceCount: Int
    ) : RegisterResult()
}
