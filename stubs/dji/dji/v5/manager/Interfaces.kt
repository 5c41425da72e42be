// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.manager.interfaces

import android.view.Surface
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.common.register.DJISDKInitEvent

interface SDKManagerCallback {
    fun onRegisterSuccess()
    fun onRegisterFailure(error: IDJIError)
    fun onProductDisconnect(productId: Int)
    fun onProductConnect(productId: Int)
    fun onProductChanged(productId: Int)
    fun onInitProcess(event: DJISDKInitEvent, totalProcess: Int)
    fun onDatabaseDownloadProgress(current: Long, total: Long)
}

interface INetworkRTKManager {
    fun setCustomNetworkRTKSettings(settings: RTKCustomNetworkSetting)
    fun startNetworkRTKService(callback: CommonCallbacks.CompletionCallback)
    fun stopNetworkRTKService(callback: CommonCallbacks.CompletionCallback)
}

interface ICameraStreamManager {
    fun putCameraStreamSurface(cameraIndex: ComponentIndexType, surface: Surface, width: Int, height: Int, scaleType: ScaleType)
    fun removeCameraStreamSurface(surface: Surface)

    enum class ScaleType { CENTER_INSIDE }
}
