/*
 * Hosts the main screen: a two-page tab pager inside a draggable bottom sheet, whose slide
 * position drives fades and colour blends of the tabs, pager, top container and sheet backdrop.
 * onCreate wires three Rx streams, each observed on the main thread and bound to the activity
 * lifecycle. The image controller's loading state toggles a progress dialog, and its token stream
 * picks between a reward dialog, depth-map prediction and applying the wallpaper. The
 * live-wallpaper tracker swaps the top fragment and shows or hides the sheet. Lazily built billing
 * and ad helpers are read by those consumers, so purchase state gates both the reward dialog and
 * ad loading.
 */
package com.fb.cover.ui.main

import android.app.WallpaperManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wallpaper.data.ImageLoadController
import app.databinding2.MainActivityBinding
import app.ui.ActivateWallpaperFragment
import app.ui.DialogButtonAction
import app.ui.DismissDialogAction
import app.ui.LaunchSignInAction
import app.ui.MainFragment
import app.ui.MainActivityCallback
import app.ui.ShowMainAndDismissAction
import app.ads.AdController
import app.ads.ConsentManager
import app.ads.ConsentInfoCallback
import app.ui.ConsentStatusListener
import app.ui.gesture.ConnectivityHelper
import app.ui.gesture.InitialPadding
import app.ui.gesture.InsetsDispatchListener
import com.fb.cover.ui.view.SheetFrameLayout
import com.fb.cover.util.billing.BillingHelper
import com.fb.cover.util.misc.LiveWallpaperStateTracker
import com.fb.organi.R
import com.google.ads.consent.ConsentInformation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.CollectionsFragment
import app.ui.EffectsLockFragment
import app.util.bindToLifecycleRx
import app.util.doOnApplyWindowInsets
import app.util.setDebouncedClick
import app.util.showToast
import app.util.toPx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.layout_dialog_base.view.*
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    /**
     * Resolved through Koin on first access and shared with the consumers below and with
     * getImageModel.
     */
    private val imageModel: ImageLoadController by inject()

    /**
     * Built only on its first show() from WallpaperStateConsumer; all three buttons share this one
     * dialog and inflated view, and the first two differ only in the index 0 or 1 passed to
     * DialogButtonAction.
     */
    private val rewardDialog by lazy {
        val view = LayoutInflater.from(baseContext).inflate(R.layout.layout_dialog_base, null)
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_ml_title)
            .setView(view)
            .create()
        view.txt_message.apply {
            text = getString(R.string.dialog_ml_message)
            visibility = View.VISIBLE
        }

        view.but_one.apply {
            visibility = View.VISIBLE
            text = getString(R.string.dialog_ml_reward)
            setDebouncedClick(action = DialogButtonAction(0, dialog, this@MainActivity, view))
        }

        view.but_two.apply {
            visibility = View.VISIBLE
            text = getString(R.string.dialog_ml_in_app)
            setDebouncedClick(action = DialogButtonAction(1, dialog, this@MainActivity, view))
        }

        view.but_three.apply {
            visibility = View.VISIBLE
            text = getString(R.string.action_cancel)
            setDebouncedClick(action = DismissDialogAction(dialog, view))
        }
        dialog
    }

    /**
     * Created on the first true from loadingState; the cancel button runs ShowMainAndDismissAction
     * with a MainActivityCallback for this activity.
     */
    private val progressDialog: AlertDialog by lazy {
        val view = LayoutInflater.from(baseContext).inflate(R.layout.layout_dialog_progress, null)
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_processing_image)
            .setView(view)
            .create()
        view.but_one.apply {
            visibility = View.VISIBLE
            text = getString(R.string.action_cancel)
            setDebouncedClick(action = ShowMainAndDismissAction(dialog, MainActivityCallback(this@MainActivity), view))
        }
        // A tap outside the dialog does not close it while an image is being processed.
        dialog.setCanceledOnTouchOutside(false)
        dialog
    }

    val billingHelper: BillingHelper by lazy { BillingHelper(this) }
    val adController: AdController by lazy { AdController(this) }

    /**
     * Back first collapses an expanded sheet and consumes the press; only a collapsed sheet lets
     * the default back handling run.
     */
    override fun onBackPressed() {
        if (layout_bottom_sheet.isExpanded)
            layout_bottom_sheet.animateClosed()
        else
            super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The activity is set as both lifecycle owner and the mActivity binding variable, so
        // layout expressions can observe data and call into it.
        val binding = DataBindingUtil.setContentView<MainActivityBinding>(this, R.layout.activity_main).apply {
            lifecycleOwner = this@MainActivity
            mActivity = this@MainActivity
        }
        binding.root.setOnApplyWindowInsetsListener(InsetsDispatchListener)
        binding.viewpager.apply {
            // With only two pages, a limit of 1 keeps the other page's fragment alive.
            offscreenPageLimit = 1
            adapter = PagesAdapter(this@MainActivity)
        }
        // Tab 0 is labelled settings and tab 1 wallpapers, matching PagesAdapter order; clicking a
        // tab also expands the sheet.
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab, i ->
            tab.text = if (i != 0) getString(R.string.title_wallpapers) else getString(R.string.title_settings)
            tab.view.setOnClickListener {
                layout_bottom_sheet.animateOpen()
            }
        }.attach()
        // Init of bottom sheet
        binding.layoutBottomSheet.apply {
            // Sheet limits follow the window insets, see SheetInsetsListener.
            doOnApplyWindowInsets(SheetInsetsListener(this))
            onSlide = SheetSlideCallback(binding, this@MainActivity)
        }
        imageModel.apply {
            // hide() keeps subscribers from reaching the underlying source, and main-thread
            // delivery is needed because the consumers touch dialogs and views.
            loadingState.hide().toObservable().observeOn(AndroidSchedulers.mainThread()).bindToLifecycleRx(this@MainActivity)
                .subscribe(ProcessingStateConsumer(this@MainActivity))
            tokenStream.hide().toObservable().observeOn(AndroidSchedulers.mainThread()).bindToLifecycleRx(this@MainActivity)
                .subscribe(WallpaperStateConsumer(this, this@MainActivity))
        }
        (
            LiveWallpaperStateTracker(this).wallpaperActive.share()
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
        ).bindToLifecycleRx(this).subscribe(SheetVisibilityConsumer(this))

        ConnectivityHelper(this).runWhenConnected(LaunchSignInAction)

        // Creates the billing helper up front
        billingHelper
    }

    override fun onDestroy() {
        // Ad references are dropped before super.onDestroy so the controller keeps no loaded ad
        // past this activity.
        adController.rewardedAd = null
        adController.interstitialAd = null
        super.onDestroy()
    }

    companion object {
        /**
         * Declared as extensions in the companion so callers with them in scope can reach the
         * private progressDialog and imageModel.
         */
        fun MainActivity.getProgressDialog() = progressDialog
        fun MainActivity.getImageModel() = imageModel
        fun MainActivity.requestReward() {
            val callback = MainActivityCallback(this)
            // The ad is shown once and then cleared, so the next reward needs another
            // loadRewardedAd.
            if (adController.rewardedAd?.isLoaded == true) {
                // The ad is shown with adController.activity as host, not the receiver activity.
                adController.rewardedAd?.show(adController.activity, callback)
                adController.rewardedAd = null
            } else {
                // A null or not yet loaded rewarded ad gives only this failure toast.
                callback.activity.showToast(R.string.dialog_ml_rewarded_failed)
            }
        }
    }

    inner class PagesAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * The count must stay at 2 to match the two tab labels set in onCreate.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 0) EffectsLockFragment() else CollectionsFragment()
    }

    private class SheetSlideCallback(
            private val binding: MainActivityBinding,
            private val activity: MainActivity
    ) : (Float, Float) -> Unit {
        /**
         * Only position, the sheet's slide fraction, drives the effects; 0 is collapsed and 1
         * expanded.
         */
        override fun invoke(p1: Float, position: Float) {
            val inverse = 1f - position
            binding.container.apply {
                alpha = position
                // At 0 the container is transparent and shifted by the whole (-72).toPx; at 0.5
                // half opaque and shifted half as far; at 1 opaque and in place.
                translationY = (-72).toPx * inverse
            }
            binding.tabs.apply {
                val color = ContextCompat.getColor(context, R.color.colorPrimary)
                // Indicator alpha falls from 255 at 0 to 0 at 1, e.g. (0.5 * 255).toInt() = 127 at
                // 0.5.
                setSelectedTabIndicatorColor(ColorUtils.setAlphaComponent(color, ((1 - position) * 255).toInt()))
                // Selected tab text is colorPrimary up to 0.5 and LTGRAY past it, matching
                // unselected text.
                setTabTextColors(Color.LTGRAY, if (position > 0.5f) Color.LTGRAY else color)
            }
            binding.viewpager.apply {
                // Pager alpha is 1 at 0.7 and 0 at 1.0, e.g. 0.5 at 0.85; below 0.7 the formula
                // exceeds 1, about 3.33 at 0.
                alpha = ((position - 0.7) / (1.0 - 0.7) * -1.0 + 1.0).toFloat()
            }
            // Blends the sheet background from dark (collapsed) to transparent (expanded)
            val from = Color.parseColor("#00000000")
            val to = Color.parseColor("#D0000000")
            // Each channel mixes linearly, e.g. alpha at 0.5 is 0xD0 * 0.5 = 104; the 0xff mask
            // strips the sign bits that shr copies in from the negative ARGB int before channels
            // are reassembled.
            fun channel(shift: Int) =
                ((to shr shift and 0xff) * inverse + (from shr shift and 0xff) * position).toInt() and 0xff
            activity.layout_bottom_sheet_container.setBackgroundColor(
                channel(0) or (channel(24) shl 24) or (channel(16) shl 16) or (channel(8) shl 8)
            )
        }

    }

    private class SheetInsetsListener(private val sheet: SheetFrameLayout) : (View, WindowInsets, InitialPadding) -> Unit {
        override fun invoke(view: View, insets: WindowInsets, padding: InitialPadding) {
            sheet.apply {
                // The expanded sheet stops at the top inset, and the peek height adds the bottom
                // inset to 64.toPx.
                maxExpanded = insets.systemWindowInsetTop
                peekHeight = 64.toPx + insets.systemWindowInsetBottom
            }
        }
    }

    private class ProcessingStateConsumer(private val activity: MainActivity) : Consumer<Boolean> {
        override fun accept(isProcessing: Boolean) {
            // Each true calls show(); false dismisses only a dialog that is actually showing.
            if (isProcessing) {
                activity.progressDialog.show()
            } else if (activity.progressDialog.isShowing) {
                activity.progressDialog.dismiss()
            }
        }
    }

    /**
     * Fed the tracker flag after distinctUntilChanged, so it runs on the first value and then only
     * on changes.
     */
    private class SheetVisibilityConsumer(private val activity: MainActivity)
        : Consumer<Boolean> {
        override fun accept(isLive: Boolean) {
            if (isLive) showFragment(MainFragment::class.java)
            else showFragment(ActivateWallpaperFragment::class.java)
            activity.layout_bottom_sheet.apply {
                visibility = if (isLive) View.VISIBLE else View.GONE
                // Hiding the sheet also collapses it, so it reappears collapsed.
                if (!isLive) animateClosed(false)
            }
            if (isLive) {
                val wallpaperManager = WallpaperManager.getInstance(activity)
                // A static wallpaper gives null wallpaperInfo; a live one must also come from this
                // app's package.
                val isActiveLive = wallpaperManager.wallpaperInfo != null
                        && wallpaperManager.wallpaperInfo.packageName == activity.packageName
                // Purchasers never get the consent request or rewarded ad loading.
                if (isActiveLive && !activity.billingHelper.isPurchased.get()) {
                    // The result callback is assigned before the update request so the consent
                    // answer has a listener to reach.
                    ConsentManager(activity).apply {
                        resultCallback = ConsentStatusListener(activity)
                        ConsentInformation.getInstance(context)
                            .requestConsentInfoUpdate(arrayOf("pub-0000000000000000"), ConsentInfoCallback(this))
                    }
                    // This is the rewarded ad that requestReward later shows and clears.
                    activity.adController.loadRewardedAd()
                }
            }
        }

        private fun showFragment(fragmentClass: Class<out Fragment>) {
            val current = activity.supportFragmentManager.findFragmentById(R.id.container)
            // No transaction when the container already holds the wanted class, so repeated calls
            // do not rebuild it.
            if (!fragmentClass.isInstance(current)) {
                // Requires a public no-argument constructor on each fragment class.
                val fragment = fragmentClass.newInstance()
                fragment.arguments = null
                activity.supportFragmentManager.beginTransaction().apply {
                    replace(R.id.container, fragment)
                    setPrimaryNavigationFragment(fragment)
                    // The open transition is used only when replacing an existing fragment, not on
                    // the first add.
                    if (current != null) setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    commit()
                }
            }
        }
    }

    private class WallpaperStateConsumer(
            private val model: ImageLoadController,
            private val activity: MainActivity
    ) : Consumer<String> {
        override fun accept(path: String) {
            // Three cases: no image and no purchase opens the reward dialog, no image after
            // purchase predicts a depth map, and a loaded image is applied as wallpaper.
            if (model.hasNoImage()
                    && !activity.billingHelper.isPurchased.get()) {
                activity.rewardDialog.show()
            } else if (model.hasNoImage()) {
                activity.imageModel.predictDepthMap()
            } else {
                activity.imageModel.applyWallpaper()
            }
        }
    }
}
