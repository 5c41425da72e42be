/*
 * Starts the app once from seeded state and records what appears. First the server is started and
 * given an account, its URL is placed in a system property, and the simulated aircraft is
 * connected with a fixed RTK position. Only then does ScreenHarness launch MainActivity, so the
 * first screen is built from that state.
 */
package com.pririlin.survey

import android.graphics.Bitmap
import android.graphics.Canvas
import com.pririlin.survey.feature.ScreenHarness
import com.pririlin.survey.stub.AccountServer
import com.pririlin.survey.stub.AndroidKeyStoreStandIn
import com.pririlin.survey.stub.SimulatedAircraft
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.rtkmobilestation.RTKPositioningSolution
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): `mvn -q test -Dtest=StartApp`. With the account server stand-in running with an
 * account and the simulated aircraft connected, starts the app as a user does (its Application, then MainActivity),
 * saves what the screen shows to target/start-screen.png and prints the screen's visible texts.
 * Its name is outside Surefire's test patterns, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = AccountServer(0).apply { start(); addAccount("pilot@example.com", "pilot123", true, 2) }
        System.setProperty("pririlin.supabase.url", server.baseUrl())
        AndroidKeyStoreStandIn.install()
        SimulatedAircraft.current.apply {
            connect()
            update {
                location = LocationCoordinate3D(47.3769, 8.5417, 40.0)
                // The RTK position reuses the plain location, so both readouts agree.
                rtkLocation = location
                rtkSolution = RTKPositioningSolution.FIXED_POINT
                rtkStd = Triple(0.01, 0.01, 0.02)
                gimbalPitch = -90.0
                battery = 87
                rcSignal = 100
            }
        }
        val screen = ScreenHarness(MainActivity::class.java, null)
        // Waits until any text is on screen, so the capture is not of an empty window.
        screen.waitUntil { screen.texts().isNotEmpty() }
        val view = screen.activity.window.decorView
        // The native graphics mode lets the decor view draw real pixels into an ARGB_8888 bitmap
        // of its laid-out size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}\nAccount: pilot@example.com / pilot123\nScreen texts:")
        screen.texts().forEach { println("  $it") }
        server.stop()
    }
}
