/*
 * Renders the about screen in a Robolectric harness with the build's version name, checks that the
 * brand, version, build number and export text are on screen, and checks that one Back click calls
 * onBack exactly once.
 */
package com.pririlin.survey.feature.settings

import com.pririlin.survey.BuildConfig
import com.pririlin.survey.feature.ScreenHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {
    @Test
    fun showsVersionBuildBrandAndTextAndGoesBack() {
        var backs = 0
        val screen = ScreenHarness { AboutScreen(versionName = BuildConfig.versionName, onBack = { backs++ }) }
        listOf("Pririlin Survey", "Version 1.0.1", "Build 3", "exports them as KML and Shapefile").forEach { assertTrue(it, screen.has(it)) }
        screen.click("Back")
        assertEquals(1, backs)
    }
}
