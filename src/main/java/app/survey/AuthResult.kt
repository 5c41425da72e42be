/*
 * Failure carries free text for errors outside the three fixed kinds; the other kinds are
 * singletons compared by identity.
 */
package app.survey

/**
 * Why a sign-in failed; a successful sign-in has no AuthResult.
 */
sealed class AuthResult {
    data object NetworkError : AuthResult()
    data object InvalidCredentials : AuthResult()
    data object EmailNotConfirmed : AuthResult()
    data class Failure(val message: String) : AuthResult()
}
