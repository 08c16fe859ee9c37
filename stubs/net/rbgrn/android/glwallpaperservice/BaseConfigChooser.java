// Stand-in for GLWallpaperService's BaseConfigChooser (net.rbgrn.android.glwallpaperservice, not served):
// there is no EGL here, so a chooser only names the wanted sizes.
package net.rbgrn.android.glwallpaperservice;

public abstract class BaseConfigChooser {

    public static class ComponentSizeChooser extends BaseConfigChooser {
        /**
         * All sizes are ignored.
         */
        public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
                int stencilSize, int eglContextClientVersion) {}
    }
}
