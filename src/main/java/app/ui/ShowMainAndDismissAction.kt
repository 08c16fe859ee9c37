package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fb.cover.ui.main.MainActivity

class ShowMainAndDismissAction(
        private val dialog: AlertDialog,
        private val holder: MainActivityCallback,
        private val view: View
) : () -> Unit {

    /**
     * The running prediction is cancelled before the dialog is dismissed.
     */
    override fun invoke() {
        with(MainActivity) { holder.activity.getImageModel().cancel() }
        this.dialog.dismiss()

    }
}
