/*
 * An account identified by a string id, with its email address.
 */
package app.survey

data class AuthUser(
    val id: String,
    val email: String
)
