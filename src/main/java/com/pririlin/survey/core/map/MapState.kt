/*
 * Closed set of map states: online, offline with or without a local map, loading, or an error
 * carrying a message.
 */
package com.pririlin.survey.core.map

sealed class MapState {
    data object Online : MapState()
    data object OfflineWithLocalMap : MapState()
    data object OfflineWithoutMap : MapState()
    data object Loading : MapState()
    data class Error(val message: String) : MapState()
}
