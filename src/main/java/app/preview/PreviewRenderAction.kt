/*
 * Turns the preview view's requestRender into a plain no-argument function.
 */
package app.preview

import com.fb.cover.wallpaper.view.PreviewGLSurfaceView

class PreviewRenderAction(private val view: PreviewGLSurfaceView) : () -> Unit by view::requestRender
