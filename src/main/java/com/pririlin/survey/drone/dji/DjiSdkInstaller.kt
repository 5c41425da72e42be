/*
 * Hands the Application straight to Helper.install; the object keeps no state and adds no checks.
 */
package com.pririlin.survey.drone.dji

import android.app.Application
import com.cySdkyc.clx.Helper

/** Installs the DJI Mobile SDK into the application; must run in attachBaseContext, before any SDK call. */
object DjiSdkInstaller {
    fun install(app: Application) {
        Helper.install(app)
    }
}
