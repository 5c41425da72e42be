/*
 * Settings contract: flows stream RtkSettings and the NtripProfile list, while suspend calls
 * change the settings and add or remove profiles.
 */
package data.settings;

import app.survey.NtripProfile;
import app.survey.RtkSettings;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MeasurementRepository {
   @NotNull
   Flow<RtkSettings> observeSettings();

   @NotNull
   Flow<List<NtripProfile>> observeNtripProfiles();

   /**
    * Takes a function from the current RtkSettings to the new value rather than a finished
    * settings object.
    */
   @Nullable
   Object updateSettings(@NotNull Function1<? super RtkSettings, RtkSettings> transform, @NotNull Continuation<? super Unit> continuation);

   /**
    * Resumes with a Long; deleteNtripProfile takes a long id.
    */
   @Nullable
   Object insertNtripProfile(@NotNull NtripProfile profile, @NotNull Continuation<? super Long> continuation);

   @Nullable
   Object deleteNtripProfile(long id, @NotNull Continuation<? super Unit> continuation);
}
