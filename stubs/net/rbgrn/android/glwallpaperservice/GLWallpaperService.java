// Stand-in for GLWallpaperService (net.rbgrn.android.glwallpaperservice, not served). No EGL here: the
// engine hands its renderer onSurfaceCreated/onSurfaceChanged when the engine's surface appears/changes,
// and onDrawFrame on the main thread when a render is requested, with a GL10 that does nothing.
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {
        /**
         * Void calls do nothing; glGetError or any call with a primitive result throws
         * NullPointerException, since the proxy's null can't be unboxed.
         */
        private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawFrame = this::drawFrame;
        private GLSurfaceView.Renderer renderer;
        private boolean hasSurface;

        /** No EGL context is made here. */
        public void setEGLContextClientVersion(int version) {}

        /** No EGL config is chosen here. */
        public void setEGLConfigChooser(BaseConfigChooser configChooser) {}

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        /** Frames are drawn only when requested (RENDERMODE_WHEN_DIRTY), whatever the mode. */
        public void setRenderMode(int renderMode) {}

        /** Draws one frame on the main thread; requests made before it is drawn give one frame. */
        public void requestRender() {
            handler.removeCallbacks(drawFrame);
            handler.post(drawFrame);
        }

        private void drawFrame() {
            if (hasSurface) {
                renderer.onDrawFrame(gl);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            hasSurface = true;
            renderer.onSurfaceCreated(gl, new EGLConfig() {});
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            renderer.onSurfaceChanged(gl, width, height);
            requestRender();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
            handler.removeCallbacks(drawFrame);
            super.onSurfaceDestroyed(holder);
        }
    }
}
