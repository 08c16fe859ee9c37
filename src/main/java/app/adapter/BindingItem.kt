/*
 * Ties a layout resource and a holder factory to a bind callback for one item type. createHolder
 * inflates resId without attaching it to parent and wraps the view. bindAction casts the adapter's
 * untyped holder and item to VH and IT and passes them to bindCallback, which does nothing until
 * it or onBind is set.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

internal class BindingItem<IT : Any, VH : RecyclerView.ViewHolder>(
    viewHolderCreator: (View) -> VH,
    @LayoutRes resId: Int
) {
    var createHolder: (LayoutInflater, ViewGroup) -> VH =
        { inflater, parent -> viewHolderCreator(inflater.inflate(resId, parent, false)) }

    /**
     * bindCallback is read on each call, so setting a new callback later applies from the next
     * bind.
     */
    @Suppress("UNCHECKED_CAST")
    val bindAction: (RecyclerView.ViewHolder, Int, Any) -> Unit =
        { holder: RecyclerView.ViewHolder, index, item -> bindCallback.invoke(holder as VH, index, item as IT) }

    object NoOpBinder : (RecyclerView.ViewHolder, Int, Any) -> Unit {

        override fun invoke(holder: RecyclerView.ViewHolder, index: Int, item: Any) {}
    }

    var bindCallback: (VH, Int, IT) -> Unit = NoOpBinder

    // the same callback with the holder as receiver
    var onBind: VH.(Int, IT) -> Unit
        get() = { index, item -> bindCallback(this, index, item) }
        set(value) { bindCallback = { holder, index, item -> holder.value(index, item) } }
}
