package app.collection.ui

import android.view.View

/**
 * Click listener that does nothing, for places that need a listener but no action.
 */
internal object DismissAction : View.OnClickListener {
    override fun onClick(view: View) = Unit
}
