/*
 * Hosts a TextureView in Compose and turns its surface texture lifecycle into two callbacks: one
 * when a Surface is ready or resized, and one when it goes away. A Surface is created once per
 * available texture and reused for resize events.
 */
package com.pririlin.survey.feature.measure

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun FpvVideoView(
    onSurfaceAvailable: (Surface, Int, Int) -> Unit,
    onSurfaceDestroyed: (Surface) -> Unit,
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = { context -> createTextureView(onSurfaceAvailable, onSurfaceDestroyed, context) },
        modifier = modifier
    )
}

private fun createTextureView(
    onSurfaceAvailable: (Surface, Int, Int) -> Unit,
    onSurfaceDestroyed: (Surface) -> Unit,
    context: Context
): TextureView {
    return TextureView(context).apply {
        // Holds the Surface wrapped around the current texture; it is null before the texture is
        // available and after it is destroyed.
        var surface: Surface? = null
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                val newSurface = Surface(surfaceTexture)
                surface = newSurface
                onSurfaceAvailable(newSurface, width, height)
            }

            // Reuses onSurfaceAvailable with the same Surface and new width and height, so callers
            // must accept repeat calls; size changes that arrive while no Surface exists are
            // ignored.
            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                val current = surface
                if (current != null) {
                    onSurfaceAvailable(current, width, height)
                }
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                val current = surface
                if (current != null) {
                    onSurfaceDestroyed(current)
                }
                // Clearing the field stops any later size change from passing on a Surface that
                // was already reported as destroyed.
                surface = null
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // call.
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                // No-op
            }
        }
    }
}
