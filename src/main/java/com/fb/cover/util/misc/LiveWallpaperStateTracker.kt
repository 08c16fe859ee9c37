package com.fb.cover.util.misc

import android.app.WallpaperManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import androidx.fragment.app.FragmentActivity

import io.reactivex.subjects.BehaviorSubject

/**
 * Single-letter names are not described; parent is used as a Context for WallpaperManager and
 * packageName, and its lifecycle receives a lifecycle observer.
 */
class LiveWallpaperStateTracker(parent: FragmentActivity) {
    @JvmField
    val wallpaperActive: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()

    init {
        parent.lifecycle.addObserver(object : LifecycleObserver {
            // Publishes whether this app's live wallpaper is the active one
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onResume(owner: LifecycleOwner) {
                val wallpaperManager = WallpaperManager.getInstance(parent)
                // Emits false when no live wallpaper is set, since wallpaperInfo is null then;
                // true only when the active one belongs to this package. Rechecked on every start.
                wallpaperActive.onNext(
                    wallpaperManager.wallpaperInfo != null &&
                            wallpaperManager.wallpaperInfo.packageName == parent.packageName
                )
            }
        })
    }
}
