package com.fb.cover.ui.main

import android.app.Dialog
import android.content.ComponentName
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ListView
import android.view.MenuItem
import com.afollestad.rxkprefs.Pref
import com.fb.cover.wallpaper.CoverWallpaperService
import com.fb.organi.R
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Makes this app's live wallpaper the active one, as the system chooser would. */
fun setLiveWallpaper() {
    val app = RuntimeEnvironment.getApplication()
    // Keyed by this test's Application, so no other test sees this entry.
    LiveWallpaperManagerShadow.active[app] = ComponentName(app, CoverWallpaperService::class.java)
}

/** MainActivity started by the launcher while the live wallpaper is active, so MainFragment is shown. */
fun launchLiveMain(): MainActivity {
    setLiveWallpaper()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idleMain() }
}

/** A finger's tap at the view's on-screen place, dispatched through its window, after the debounce interval has passed. */
fun tap(view: android.view.View) {
    // The previous tap's debounce interval has passed.
    idleMain(1000)
    // Window coordinates fit events sent through the root view.
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    // Down and up share one time, so this is a short press and never a long press.
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.rootView.dispatchTouchEvent(
        MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    idleMain()
}

/**
 * Advances the paused main looper's clock and runs the tasks due by then; 0 runs only the tasks
 * already due.
 */
fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until check gives a non-null value (background jobs included), at most 10 s. */
fun <T : Any> awaitMain(check: () -> T?): T {
    // 400 rounds of 25 ms sleep give background threads about 10 s of real time.
    repeat(400) {
        idleMain(10)
        check()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

fun <T> pref(name: String): Pref<T> = GlobalContext.get().get(named(name))

/** The app's own dialog (layout_dialog_base) shown last and still showing; the consent form may show beside it. */
fun latestShowingDialog(): Dialog? =
    ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<android.view.View>(R.id.txt_message) != null }

/** Taps MainFragment's menu button, then the entry with the given id in the menu it opens. */
fun tapMenu(activity: MainActivity, itemId: Int) {
    tap(activity.findViewById(R.id.but_three_dot))
    val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
    // first() throws if the menu has no entry with this id.
    val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
    list.performItemClick(null, position, 0)
    idleMain()
}
