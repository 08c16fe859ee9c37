/*
 * A no-argument callback that dismisses the given dialog when invoked.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissDialogAction(
        private val dialog: AlertDialog,
        private val view: View
) : () -> Unit {
    override fun invoke() {
        this.dialog.dismiss()
    }
}
