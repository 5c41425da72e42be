/*
 * Compose effect result whose dispose does nothing.
 */
package com.pririlin.survey.core.map

import androidx.compose.runtime.DisposableEffectResult

class IdleDisposable : DisposableEffectResult {
    override fun dispose() {}
}
