package com.pririlin.survey

import android.content.Context
import android.util.Log
import com.pririlin.survey.drone.dji.DjiSdkInstaller
import data.settings.DroneController
import data.settings.DroneSdkLifecycle

/**
 * Process-wide entry point. Installs the DJI SDK when the base context is
 * attached and starts the drone SDK lifecycle in [onCreate].
 */
@dagger.hilt.android.HiltAndroidApp
class PririlinSurveyApplication : HiltApplicationBase() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so the SDK is installed before injected members
        // are started below.
        DjiSdkInstaller.install(this)
    }

    /** Injected; started in [onCreate]. */
    @javax.inject.Inject lateinit var droneSdkLifecycle: DroneSdkLifecycle

    /** Injected; referenced in [onCreate] so it is initialized at startup. */
    @javax.inject.Inject lateinit var droneRepository: DroneController

    override fun onCreate() {
        super.onCreate()
        // The lifecycle starts after super.onCreate, which is where injected fields become usable.
        // Reading a lateinit field earlier would throw.
        droneSdkLifecycle.start()
        // Interpolating droneRepository reads the injected instance here at startup.
        Log.i(
            TAG,
            "droneRepository eagerly initialized - RTK/NTRIP listeners now registering: $droneRepository",
        )
    }

    private companion object {
        const val TAG = "PririlinSurveyApplication"
    }
}
