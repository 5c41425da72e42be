/*
 * Checks that a SharedPreferences-backed settings object and the wrappers got from it through a()
 * and c() all read and write one store. A string put through the wrapper is seen by the plain
 * getter, the flow getter and the suspend getter. An int put through flow.a() is read back through
 * prefs.c().c(). A removal through prefs.c() leaves only host among the keys.
 */
package com.russhwolf.settings.coroutines

import com.russhwolf.settings.SharedPreferencesSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsWrappersTest {
    @Test
    fun flowSuspendAndBlockingWrappersShareOneStore() = runBlocking {
        val prefs = SharedPreferencesSettings(RuntimeEnvironment.getApplication().getSharedPreferences("ntrip", 0))
        val flow = prefs.a()
        flow.putString("host", "caster.example")
        assertEquals("caster.example", prefs.getString("host", ""))
        assertEquals("caster.example", flow.getStringFlow("host", "").first())
        assertEquals("caster.example", flow.getString("host", ""))
        // A key that was never written gives null from the nullable flow getter rather than a
        // default.
        assertNull(flow.getIntOrNullFlow("port").first())

        flow.a().putInt("port", 2101)
        assertEquals(2101, flow.getIntFlow("port", 0).first())
        assertEquals(2101, prefs.c().c().getInt("port", 0))
        prefs.c().remove("port")
        assertEquals(setOf("host"), flow.keys())
    }
}
