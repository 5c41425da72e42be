/*
 * Models a connection as exactly one of idle, connecting, connected, or failed with a message.
 */
package app.survey

sealed class ConnectionState {
    data object Idle : ConnectionState()
    data object Connecting : ConnectionState()
    data object Connected : ConnectionState()
    data class Error(val message: String) : ConnectionState()
}
