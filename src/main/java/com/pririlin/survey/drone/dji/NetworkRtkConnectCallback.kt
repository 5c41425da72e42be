/*
 * Runs steps 3 to 5 of the network RTK connection once the request to stop any existing service
 * reports back. On success it builds custom NTRIP settings from the stored fields and applies them
 * to the manager. It then starts the service with a NetworkRtkStartCallback that shares the same
 * deferred. A caller awaiting serviceStarted therefore resumes only after step 5 or at the first
 * failure.
 */
package com.pririlin.survey.drone.dji

import android.util.Log

import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.interfaces.INetworkRTKManager

import kotlinx.coroutines.CompletableDeferred

internal class NetworkRtkConnectCallback(
    private val host: String,
    private val port: Int,
    private val username: String,
    private val password: String,
    private val mountPoint: String,
    private val customRtkManager: INetworkRTKManager,
    private val serviceStarted: CompletableDeferred<Unit>,
) : CommonCallbacks.CompletionCallback {
    override fun onSuccess() {
        Log.i("DjiDroneRepository", "connectNetworkRtk: step 3/5 - stopped any existing network RTK service")
        // Settings are applied and the start is issued only inside this success path, so step 4
        // never follows a failed stop.
        val setting = RTKCustomNetworkSetting()
        setting.setServerAddress(host)
        setting.setPort(port)
        setting.setUserName(username)
        setting.setPassword(password)
        setting.setMountPoint(mountPoint)
        customRtkManager.setCustomNetworkRTKSettings(setting)
        Log.i("DjiDroneRepository", "connectNetworkRtk: step 4/5 - custom network NTRIP settings applied")
        customRtkManager.startNetworkRTKService(NetworkRtkStartCallback(serviceStarted))
    }

    override fun onFailure(error: IDJIError) {
        Log.w(
            "DjiDroneRepository",
            "connectNetworkRtk: step 3/5 FAILED - could not stop existing network RTK service: $error",
        )
        // A failed stop ends the chain here: the shared deferred fails, and no settings are
        // applied and no start is attempted.
        serviceStarted.completeExceptionally(
            RuntimeException("Failed to stop existing network RTK service: $error"),
        )
    }
}
