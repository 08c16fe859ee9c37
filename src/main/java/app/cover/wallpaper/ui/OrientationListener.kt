/*
 * Routes each orientation-sensor reading to the renderer's onTilt, picking and signing the axes
 * from the current configuration orientation.
 */
package app.cover.wallpaper.ui

import android.content.res.Configuration
import app.ui.gesture.OrientationSensor

class OrientationListener(val owner: WallpaperRenderer) : OrientationSensor.OrientationListener {
        override fun onAngleChanged(angles: FloatArray) {

            if (angles != null) {

                owner.context.resources.apply {
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        // For example, angles (a, 0.2, 0.4) give onTilt(0.2, 0.4) here.
                        owner.onTilt(angles[1], angles[2])

                    } else {
                        // In portrait, angles (a, 0.2, 0.4) give onTilt(-0.4, 0.2); arrays shorter
                        // than three entries would throw.
                        owner.onTilt(-angles[2], angles[1])
                    }
                }
            }
        }
    }
