/*
 * Drives the DJI SDK lifecycle and publishes a single DronePose flow. The start callback requests
 * registration once initialisation completes. After that, each registration or product event
 * recomputes the pose from two facts: whether a product is connected, tracked in productConnected,
 * and whether the SDK reports itself registered. connectedPose reads the product details through
 * KeyManager each time a Connected pose is built.
 */
package com.pririlin.survey.drone.dji

import android.content.Context
import android.util.Log
import app.survey.DronePose
import dagger.hilt.android.qualifiers.ApplicationContext
import data.settings.DroneSdkLifecycle
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.key.RtkMobileStationKey
import dji.v5.common.error.IDJIError
import dji.v5.common.register.DJISDKInitEvent
import dji.v5.manager.KeyManager
import dji.v5.manager.SDKManager
import dji.v5.manager.interfaces.SDKManagerCallback
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Starts the DJI SDK, registers the app and turns registration and product connection into the
 * drone's connection state. A failed registration is retried when a product connects, so it needs
 * a replug only when it failed while the product was already connected.
 */
@Singleton
class DjiRegistrationManager @Inject constructor(
    @ApplicationContext private val context: Context,
) : DroneSdkLifecycle {
    private val _connectionState = MutableStateFlow<DronePose>(DronePose.Idle)
    val connectionState: StateFlow<DronePose> = _connectionState.asStateFlow()

    @Volatile
    private var productConnected = false

    override fun start() {
        // Syncing is shown from the start call until registration finishes.
        _connectionState.value = DronePose.Syncing
        SDKManager.getInstance().init(context, object : SDKManagerCallback {
            override fun onInitProcess(event: DJISDKInitEvent, totalProcess: Int) {
                // Other init events are ignored; registration is requested only once
                // initialisation reports complete.
                if (event == DJISDKInitEvent.INITIALIZE_COMPLETE) SDKManager.getInstance().registerApp()
            }

            override fun onRegisterSuccess() {
                Log.i(TAG, "DJI SDK registered")
                // With no product connected, a successful registration leaves the state Idle until
                // onProductConnect runs.
                _connectionState.value = if (productConnected) connectedPose() else DronePose.Idle
            }

            override fun onRegisterFailure(error: IDJIError) {
                Log.w(TAG, "DJI SDK registration failed: $error")
                // replugRequired is true only if a product was already connected, because the
                // retry below runs only on the next connect.
                _connectionState.value = DronePose.Unregistered(replugRequired = productConnected)
            }

            override fun onProductConnect(productId: Int) {
                productConnected = true
                // A registered SDK goes straight to Connected; otherwise registration is retried
                // while the state shows Syncing.
                if (SDKManager.getInstance().isRegistered) {
                    _connectionState.value = connectedPose()
                } else {
                    _connectionState.value = DronePose.Syncing
                    SDKManager.getInstance().registerApp()
                }
            }

            override fun onProductChanged(productId: Int) {
                // Ignored while disconnected or unregistered, so a product change never produces
                // Connected on its own.
                if (productConnected && SDKManager.getInstance().isRegistered) _connectionState.value = connectedPose()
            }

            // Unregistered gets replugRequired false because the next connect will retry
            // registration.
            override fun onProductDisconnect(productId: Int) {
                productConnected = false
                _connectionState.value =
                    if (SDKManager.getInstance().isRegistered) DronePose.Idle else DronePose.Unregistered(replugRequired = false)
            }

            override fun onDatabaseDownloadProgress(current: Long, total: Long) = Unit
        })
    }

    /** The product's name and whether an RTK module is connected to it. */
    private fun connectedPose(): DronePose.Connected {
        // A missing product type gives a null name, and a null dongle reading counts as no RTK
        // module.
        val keys = KeyManager.getInstance()
        val pose = DronePose.Connected(
            droneName = keys.getValue(KeyTools.createKey(ProductKey.KeyProductType))?.name,
            hasRtkModule = keys.getValue(KeyTools.createKey(RtkMobileStationKey.KeyIsRTKDongleConnect)) == true,
        )
        Log.i(TAG, "product connected: $pose")
        return pose
    }

    private companion object {
        const val TAG = "DjiRegistrationManager"
    }
}
