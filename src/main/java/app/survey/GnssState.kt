package app.survey

import com.pririlin.survey.model.LicenseState

/**
 * Despite its name, the licence status. expiresAt and checkedAt are epoch milliseconds; expiresAt
 * is null when the plan does not expire.
 */
data class GnssState(
    val state: LicenseState,
    val planId: String,
    val expiresAt: Long?,
    val deviceLimit: Int,
    val registeredDeviceCount: Int,
    val checkedAt: Long
)
