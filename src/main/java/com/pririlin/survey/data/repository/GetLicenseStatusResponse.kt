/*
 * Maps a license-status JSON object with snake_case keys onto Kotlin properties; expires_at may be
 * JSON null, while every other field must be present and non-null.
 */
package com.pririlin.survey.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GetLicenseStatusResponse(
    @SerialName("status")
    val status: String,
    @SerialName("plan")
    val plan: String,
    @SerialName("expires_at")
    val expiresAt: String?,
    @SerialName("device_limit")
    val deviceLimit: Int,
    @SerialName("registered_device_count")
    val registeredDeviceCount: Int
)
