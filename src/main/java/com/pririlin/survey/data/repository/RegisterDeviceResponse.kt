/*
 * Holds the first row of the device registration RPC: whether it succeeded, the rejection reason,
 * and the device limit and count.
 */
package com.pririlin.survey.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterDeviceResponse(
    @SerialName("ok")
    val ok: Boolean,
    @SerialName("reason")
    val reason: String?,
    @SerialName("device_limit")
    val deviceLimit: Int,
    @SerialName("registered_device_count")
    val registeredDeviceCount: Int
)
