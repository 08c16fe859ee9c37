package com.fb.cover.ui.main

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric 4.18.1's own ShadowWallpaperManager names android.app.wallpaper.WallpaperDescription (API 36), so
 * WallpaperManager cannot even load on SDK 35. This test shadow takes its place with the one call the app makes:
 * which live wallpaper is active (set by setLiveWallpaper()).
 */
@Implements(WallpaperManager::class)
class LiveWallpaperManagerShadow {

    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? {
        val app = RuntimeEnvironment.getApplication()
        // null means no live wallpaper is active, so the app shows its activation screen.
        val component = active[app] ?: return null
        // WallpaperInfo reads the service's meta-data, so it is queried with GET_META_DATA;
        // single() needs exactly one match in the manifest.
        val service = app.packageManager.queryIntentServices(Intent().setComponent(component), PackageManager.GET_META_DATA)
        return WallpaperInfo(app, service.single())
    }

    companion object {
        /** The active live wallpaper per Application (each test has its own). */
        val active = java.util.WeakHashMap<android.app.Application, ComponentName>()
    }
}
