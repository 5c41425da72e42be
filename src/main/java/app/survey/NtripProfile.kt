/*
 * Holds one saved connection profile: host and port, mount point, and login credentials.
 */
package app.survey

data class NtripProfile(
    val id: Long = 0,
    val name: String,
    val host: String,
    val port: Int,
    val mountPoint: String,
    val username: String,
    val password: String = ""
)
