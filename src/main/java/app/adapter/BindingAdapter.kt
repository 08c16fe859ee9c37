/*
 * Keeps a mixed list of items and shows each one through the binding registered for its class. The
 * setup block runs during construction, so bindings are in itemBindings before any view is
 * created. A binding's position in that list is also its view type. getItemViewType maps an item
 * to that index, onCreateViewHolder builds the holder through that binding, and onBindViewHolder
 * works the index out again to pass the item on.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter(
    setup: BindingAdapter.() -> Unit = EmptyAdapterSetup
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Changing this list directly does not notify the RecyclerView; only addItems calls
     * notifyDataSetChanged.
     */
    val items = ArrayList<Any>()
    /**
     * Order matters: each index is a view type, and the earliest matching class wins. Registering
     * Any first would send every item to that binding.
     */
    internal val itemBindings = ArrayList<Pair<Class<*>, BindingItem<*, *>>>()


    init {
        setup()
    }

    /**
     * An index of -1 appends at the end; any other index inserts there and must lie in
     * 0..items.size, or ArrayList throws IndexOutOfBoundsException.
     */
    fun addItems(items: List<Any>, index: Int = -1) {
        if (index != -1) {
            this.items.addAll(index, items)
        } else {
            this.items.addAll(items)
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // A view type of -1 falls outside the indices, so unmatched items get a blank View.
        return if (viewType in itemBindings.indices) {
            val holderCreator: (LayoutInflater, ViewGroup) -> RecyclerView.ViewHolder =
                itemBindings[viewType].second.createHolder
            holderCreator(layoutInflater, parent)
        } else {
            EmptyViewHolder(parent, View(parent.context))
        }
    }

    /**
     * The first binding whose registered class is the item's class or a supertype of it wins.
     * Returns -1 when no binding matches.
     */
    override fun getItemViewType(position: Int): Int {
        val itemClass = items[position].javaClass
        itemBindings.forEachIndexed { index, binding ->
            if (binding.first.isAssignableFrom(itemClass)) {
                return index
            }
        }
        return -1
    }

    class EmptyViewHolder(
        private val group: ViewGroup,
        view: View
    ) : RecyclerView.ViewHolder(view)


    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The index is looked up again from the item, not read from the holder, which gives the
        // same result because both come from the same list.
        val itemIndex = getItemViewType(position)
        // Items without a binding are shown as an empty holder and have nothing to bind
        if (itemIndex == -1) return
        val second = itemBindings[itemIndex].second
        second.bindAction(holder, position, items[position])
    }
}
