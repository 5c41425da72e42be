/*
 * Compose effect result that unregisters the given MemoryTrimCallbacks from the context when
 * disposed, so they stop receiving memory events.
 */
package com.pririlin.survey.core.map

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ComponentCallbacksDisposable(
    private val context: Context,
    private val callbacks: MemoryTrimCallbacks,
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterComponentCallbacks(callbacks)
    }
}
