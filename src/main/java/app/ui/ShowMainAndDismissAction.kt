package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

class ShowMainAndDismissAction(
        private val dialog: AlertDialog,
        private val holder: MainActivityCallback,
        private val view: View
) : () -> Unit {

    /**
     * Controls are shown before the dialog is dismissed.
     */
    override fun invoke() {
        this.holder.activity.controls.show()
        this.dialog.dismiss()

    }
}
