/*
 * Session contract: observeSession streams AuthUser values, login suspends and resumes with an
 * AuthResult for a username and password, and logout suspends with no result.
 */
package data.settings;

import app.survey.AuthResult;
import app.survey.AuthUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionService {
   @NotNull
   Flow<AuthUser> observeSession();

   @Nullable
   Object login(@NotNull String username, @NotNull String password, @NotNull Continuation<? super AuthResult> continuation);

   @Nullable
   Object logout(@NotNull Continuation<? super Unit> continuation);
}
