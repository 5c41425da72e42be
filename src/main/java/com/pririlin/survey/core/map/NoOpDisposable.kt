/*
 * Compose effect result with an empty dispose, so disposing it does nothing.
 */
package com.pririlin.survey.core.map

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
