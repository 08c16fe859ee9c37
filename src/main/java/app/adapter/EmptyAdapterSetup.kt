/*
 * The default setup for BindingAdapter; it registers nothing, so every item gets the blank holder.
 */
package app.adapter

object EmptyAdapterSetup : (BindingAdapter) -> Unit {
    override fun invoke(adapter: BindingAdapter) {}
}
