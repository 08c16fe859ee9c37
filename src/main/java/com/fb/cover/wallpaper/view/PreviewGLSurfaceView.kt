/*
 * A GLSurfaceView that draws a WallpaperRenderer with OpenGL ES 2 and redraws only when asked, and
 * ties the renderer's active state to the lifecycle of the screen that hosts it. The renderer is
 * built lazily, gets a PreviewRenderAction wrapping this view, and is first read in init. On the
 * first layout the view searches its context chain for a LifecycleOwner. If it finds one, it
 * registers an observer that turns the renderer off on stop and back on on start.
 */
package com.fb.cover.wallpaper.view

import android.content.Context
import android.content.ContextWrapper
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.View
import app.cover.wallpaper.ui.WallpaperRenderer
import app.preview.PreviewRenderAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class PreviewGLSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GLSurfaceView(context, attrs) {

    /**
     * Declared before init so the lazy holder exists when setRenderer reads renderer there; that
     * first read constructs the renderer.
     */
    private val rendererLazy = lazy {
        WallpaperRenderer(context, PreviewRenderAction(this@PreviewGLSurfaceView))
    }
    val renderer by rendererLazy

    init {
        // GLSurfaceView accepts the client version only before setRenderer, so this call must come
        // first.
        setEGLContextClientVersion(2)
        setRenderer(renderer)
        // Set after setRenderer because the render thread it configures exists only once a
        // renderer is set; frames are then drawn on requestRender or surface changes, not
        // continuously.
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself, so the owner lookup and observer registration run
                // only once and later layouts add no duplicate observers.
                v.removeOnLayoutChangeListener(this)

                var ctx: Context = context
                var lifeCycleOwner: LifecycleOwner? = null
                // Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until
                // one is a LifecycleOwner; if none is found the loop ends and the renderer's
                // active state is never driven.
                while (ctx is ContextWrapper) {
                    if (ctx is LifecycleOwner) {
                        lifeCycleOwner = ctx
                        break
                    }
                    ctx = ctx.baseContext
                }

                lifeCycleOwner?.lifecycle?.addObserver(object : LifecycleObserver {

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    fun onPause(owner: LifecycleOwner) {
                        try {
                            // Stopping the host makes the renderer inactive; any exception thrown here is
                            // swallowed.
                            renderer.setActive(false)
                        } catch (e: Exception) {
                        }

                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    fun onResume(owner: LifecycleOwner) {
                        try {
                            // Starting the host makes it active again; any exception thrown here is
                            // swallowed as well.
                            renderer.setActive(true)
                        } catch (e: Exception) {
                        }

                    }
                })
            }
        })
    }
}
