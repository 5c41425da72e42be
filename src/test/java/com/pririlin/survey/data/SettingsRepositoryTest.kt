/*
 * Checks that settings round-trip through the settings repository while the NTRIP password is kept
 * out of plain storage. It also checks that NTRIP profiles are stored in and deleted from the
 * database. The password text must not appear in the DataStore or in the secure preferences file,
 * yet a newly built repository over the same DataStore, DAO and context must read it back.
 */
package com.pririlin.survey.data

import app.survey.NtripProfile
import app.survey.RtkSettings
import com.pririlin.survey.data.repository.SecureSettingsKeys
import com.pririlin.survey.data.repository.SettingsRepositoryFactory
import com.pririlin.survey.model.ExportFormat
import com.pririlin.survey.model.UnitSystem
import app.di.MeasurementDaoFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val w = DataWiring()

    @After fun close() = w.db.close()

    @Test fun settingsAreStoredInDataStoreAndThePasswordEncrypted() = runBlocking {
        // A fresh store yields the default settings.
        assertEquals(RtkSettings(), w.settings.observeSettings().first())
        w.settings.updateSettings {
            it.copy(
                ntripHost = "caster.example", ntripPort = 2102, ntripMountPoint = "MP01", ntripUsername = "surveyor",
                ntripPassword = "s3cret-pass", unitSystem = UnitSystem.IMPERIAL, reminderAcknowledged = true,
                defaultExportFormats = setOf(ExportFormat.KML), markerSizeDp = 20,
            )
        }
        val expected = RtkSettings(
            ntripHost = "caster.example", ntripPort = 2102, ntripMountPoint = "MP01", ntripUsername = "surveyor",
            ntripPassword = "s3cret-pass", unitSystem = UnitSystem.IMPERIAL, reminderAcknowledged = true,
            defaultExportFormats = setOf(ExportFormat.KML), markerSizeDp = 20,
        )
        assertEquals(expected, w.settings.observeSettings().first())
        // No DataStore value contains the password text, so the password is kept elsewhere.
        assertFalse(w.dataStore.data.first().asMap().values.any { it.toString().contains("s3cret") })
        // The secure file is a shared-preferences XML file under the app's data directory. It must
        // exist and must not hold the password as text.
        val secureFile = File(w.context.dataDir, "shared_prefs/${SecureSettingsKeys.FILE_NAME}.xml")
        assertTrue(secureFile.exists())
        assertFalse(secureFile.readText().contains("s3cret"))

        // A second repository over the same storage recovers the password, so the value is
        // decrypted from storage and not held only by the first instance.
        val reopened = SettingsRepositoryFactory.newInstance(w.dataStore, MeasurementDaoFactory.provideMeasurementDao(w.db), w.context)
        assertEquals("s3cret-pass", reopened.observeSettings().first().ntripPassword)
    }

    @Test fun ntripProfilesAreKeptInRoom() = runBlocking {
        // The insert returns the generated id, and the stored profile carries it. Deleting by that
        // id empties the list.
        val id = w.settings.insertNtripProfile(NtripProfile(name = "Office", host = "caster.example", port = 2101, mountPoint = "MP01", username = "u"))
        assertEquals(listOf(NtripProfile(id, "Office", "caster.example", 2101, "MP01", "u")), w.settings.observeNtripProfiles().first())
        w.settings.deleteNtripProfile(id)
        assertEquals(emptyList<NtripProfile>(), w.settings.observeNtripProfiles().first())
    }
}
