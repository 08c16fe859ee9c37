package app.prefs

import android.graphics.Color
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding2.SettingsBinding
import app.ui.EffectsLockFragment
import com.afollestad.rxkprefs.Pref
import com.fb.cover.ui.main.LiveWallpaperManagerShadow
import com.fb.cover.ui.main.idleMain
import com.fb.cover.ui.main.launchLiveMain
import com.fb.cover.ui.main.tap
import com.fb.organi.R
import com.fb.prefiro.core.preferences.presenters.ColorPreferencePresenter
import com.fb.prefiro.core.preferences.views.PreferenceViewBase
import com.fb.prefiro.core.preferences.views.SliderPreferenceView
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Settings tab: sliders store Ints, switches store Booleans, the lock mirrors home values to the lock screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveWallpaperManagerShadow::class])
class EffectsSettingsJobTest {

    /**
     * Each test's Application starts Koin again, and Koin refuses a second start while one is
     * running, so the global context is stopped after every test.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The preference is looked up by its key as the Koin qualifier; T must match the type the
     * preference stores, or the failure only shows at get() or set().
     */
    private fun <T> pref(key: String) = GlobalContext.get().get<Pref<T>>(named(key))

    /** The Settings tab of the main screen's sheet, as the launcher opens it with the live wallpaper active. */
    private fun openPage(): SettingsBinding {
        val activity = launchLiveMain()
        // Tab 0 is the Settings page; 3000 ms lets the sheet and the page switch settle before the
        // fragment is looked up.
        tap(activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.view)
        idleMain(3000)
        // single() fails if the page is missing or was added twice.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EffectsLockFragment>().single()
        return DataBindingUtil.getBinding(fragment.requireView())!!
    }

    /** A user's one-step move (arrow key) on the slider of this preference row. */
    private fun PreferenceViewBase.step(key: Int = KeyEvent.KEYCODE_DPAD_RIGHT) {
        // One key press moves the slider by one step: right raises the value and left lowers it,
        // as in 1 → 2 below.
        findViewById<Slider>(R.id.widget_slider).onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
    }

    /** A finger's tap on the view, once the user has scrolled it into view. */
    private fun scrollAndTap(view: View) {
        // immediate = true scrolls without animation, so the on-screen position that tap() reads
        // is already final.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        tap(view)
    }

    private fun PreferenceViewBase.tap() = scrollAndTap(findViewById(R.id.layout_root))

    @Test
    fun slidersSwitchesAndLockStoreTheirPreferences() {
        // Set before the page opens, so the page starts from these values.
        pref<Int>("range_home").set(1)
        pref<Int>("range_lock_screen").set(0)
        pref<Boolean>("scroll_enabled").set(true)
        val page = openPage()
        val slider = page.rangeSlider.findViewById<Slider>(R.id.widget_slider)
        // The slider is injected into the row's bottom layout, not its default place.
        assertEquals(R.id.layout_inject_bottom, (slider.parent as View).id)

        page.rangeSlider.step()
        assertEquals(2, pref<Int>("range_home").get())
        assertEquals(page.root.context.getString(R.string.pref_range_2), page.rangeSlider.caption)

        page.scrollEnabledSwitch.tap()
        assertEquals(false, pref<Boolean>("scroll_enabled").get())

        // Locking copies home's 2 to the lock key; the next step moves home to 3, and that is
        // copied too.
        scrollAndTap(page.lockEffectsImage)
        assertEquals(true, pref<Boolean>("effects_locked").get())
        page.rangeSlider.step()
        assertEquals(3, pref<Int>("range_lock_screen").get())
    }

    @Test
    fun lockCopiesHomeValuesOnceAndOnEachChangeOnlyWhileOn() {
        pref<Int>("distance_home").set(0)
        pref<Int>("distance_lock_screen").set(0)
        val page = openPage()

        // off: a home change stays on the home key
        page.distanceSlider.step()
        assertEquals(1, pref<Int>("distance_home").get())
        assertEquals(0, pref<Int>("distance_lock_screen").get())

        // turning on copies the current home values once
        scrollAndTap(page.lockEffectsImage)
        assertEquals(1, pref<Int>("distance_lock_screen").get())

        // while on, each home change is copied, also after a garbage collection
        System.gc()
        page.distanceSlider.step()
        assertEquals(2, pref<Int>("distance_lock_screen").get())

        // off again: no more copies
        scrollAndTap(page.lockEffectsImage)
        // A left step lowers home from 2 to 1, while the lock key keeps its 2.
        page.distanceSlider.step(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(1, pref<Int>("distance_home").get())
        assertEquals(2, pref<Int>("distance_lock_screen").get())
    }

    @Test
    fun disabledRowTapRunsItsDisabledHandler() {
        pref<Boolean>("scroll_enabled").set(true)
        val row = openPage().scrollEnabledSwitch
        var disabledTaps = 0
        row.isEnabled = false
        row.setOnTapDisabled { disabledTaps++ }
        row.tap()
        assertEquals(1, disabledTaps)
        // The tap went to the disabled handler, so the switch did not toggle.
        assertEquals(true, pref<Boolean>("scroll_enabled").get())
    }

    @Test
    fun rowWithoutTapHandlerIsNotClickable() {
        val row = openPage().dimSlider
        // A key-change listener alone does not make the row clickable.
        row.onKeyChanged {}
        assertEquals(false, row.findViewById<View>(R.id.layout_root).isClickable)
    }

    @Test
    fun sliderKeepsTheRangeSetBeforeItsFirstLayout() {
        val page = openPage()
        // valueTo is set before value, and the row is added after the page's layout, so its first
        // layout happens here.
        val row = SliderPreferenceView(page.root.context).apply { valueTo = 200f; value = 150f }
        (page.dimSlider.parent as ViewGroup).addView(row)
        idleMain(100)
        assertEquals(200f, row.valueTo)
    }

    @Test
    fun colorPreviewsKeepTheirOwnColors() {
        val previews = listOf(Color.RED, Color.BLUE).map { color ->
            ColorPreferencePresenter(RuntimeEnvironment.getApplication()).apply { this.color.value = color; colorValue.observeForever {} }.colorValue.value!!
        }
        // Only the first preview is checked: it must still be red after the blue one was built.
        assertEquals(Color.RED, previews[0].color!!.defaultColor)
    }
}
