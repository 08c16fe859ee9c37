package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fb.cover.ui.main.MainActivity

/**
 * A button of the reward dialog: 0 watches a rewarded ad, 1 buys pro. Either way the dialog closes.
 */
class DialogButtonAction(
        private val which: Int,
        private val dialog: AlertDialog,
        private val activity: MainActivity,
        private val view: View
) : () -> Unit {
    override fun invoke() {
        // The dialog closes before either action. Any value of which other than 0 goes to billing.
        dialog.dismiss()
        if (which == 0) with(MainActivity) { activity.requestReward() }
        else activity.billingHelper.launchBillingFlow()
    }
}
