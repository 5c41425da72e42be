/*
 * Wraps the Supabase client's email/password auth behind SessionService. login signs in and turns
 * thrown exceptions into AuthResult values, observeSession maps the client's session-status stream
 * to the current user or null, and logout signs out. login returns no user, so callers learn who
 * is signed in from observeSession.
 */
package com.pririlin.survey.data.repository

import data.settings.SessionService
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.exception.AuthErrorCode
import io.github.jan.supabase.auth.exception.AuthRestException
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.exceptions.HttpRequestException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import app.survey.AuthResult
import app.survey.AuthUser
import io.github.jan.supabase.auth.status.SessionStatus

class AuthRepositoryImpl @Inject constructor(
    private val client: SupabaseClient,
) : SessionService {

    // Returns null on success, otherwise the reason the sign-in failed.
    override suspend fun login(email: String, password: String): AuthResult? {
        return try {
            client.auth.signInWith(Email) {
                this.email = email
                this.password = password
            }
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpRequestException) {
            AuthResult.NetworkError
        } catch (e: AuthRestException) {
            // Only these two codes get their own results; any other code becomes a Failure
            // carrying the server's description.
            when (e.errorCode) {
                AuthErrorCode.InvalidCredentials -> AuthResult.InvalidCredentials
                AuthErrorCode.EmailNotConfirmed -> AuthResult.EmailNotConfirmed
                else -> AuthResult.Failure(e.errorDescription)
            }
        } catch (e: Exception) {
            // Last catch, so the specific handlers above win; a null message becomes an empty
            // string.
            AuthResult.Failure(e.message.orEmpty())
        }
    }

    /**
     * Initializing and RefreshFailure statuses are dropped, so collectors keep the last value
     * through them. NotAuthenticated (signed out) and any other status that is not Authenticated map to null.
     */
    override fun observeSession(): Flow<AuthUser?> = client.auth.sessionStatus
        .filter { it !is SessionStatus.Initializing && it !is SessionStatus.RefreshFailure }
        .map { status ->
            val s = (status as? SessionStatus.Authenticated)?.session
            // An authenticated session without a user also yields null, and a missing email
            // becomes "".
            s?.user?.let { AuthUser(id = it.id, email = it.email ?: "") }
        }

    override suspend fun logout() {
        client.auth.signOut()
    }
}
