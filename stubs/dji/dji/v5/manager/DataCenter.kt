// Stand-in for the DJI Mobile SDK v5 (not DJI code): only what the app calls, backed by
// com.pririlin.survey.stub.SimulatedAircraft.
package dji.v5.manager.datacenter

import android.view.Surface
import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.v5.manager.interfaces.ICameraStreamManager

/** The camera stream goes to the surfaces the aircraft keeps (no picture is drawn). */
class MediaDataCenter private constructor() {
    val cameraStreamManager: ICameraStreamManager = object : ICameraStreamManager {
        // Ignores cameraIndex and scaleType, which the SDK uses to pick the camera and fit the
        // picture.
        override fun putCameraStreamSurface(
            cameraIndex: ComponentIndexType,
            surface: Surface,
            width: Int,
            height: Int,
            scaleType: ICameraStreamManager.ScaleType,
        ) {
            SimulatedAircraft.current.surfaces[surface] = width to height
        }

        override fun removeCameraStreamSurface(surface: Surface) {
            SimulatedAircraft.current.surfaces.remove(surface)
        }
    }

    companion object {
        private val instance = MediaDataCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
