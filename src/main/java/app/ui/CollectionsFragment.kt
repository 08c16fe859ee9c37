/*
 * Shows wallpaper collections from CollectionsViewModel in a two-column grid and opens
 * WallpapersActivity for the tapped collection. onCreateView attaches a BindingAdapter that has
 * one item binding for WallpaperCollection, whose bind lambda sets the title, the cover image and
 * a debounced click. onActivityCreated then observes the view model's categories and refills the
 * adapter on each emission.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindingAdapter
import app.adapter.BindingItem
import app.cache.model.WallpaperCollection
import app.databinding2.CoordinatorRecyclerBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.fb.cover.ui.wallpapers.WallpapersActivity
import com.fb.organi.R
import app.util.setDebouncedClick
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Suppress("unused")
class CollectionsFragment : Fragment() {

    /**
     * Koin resolves the view model on first access, which happens in onActivityCreated.
     */
    private val viewModel by lazy {
        getViewModel<CollectionsViewModel>()
    }

    /**
     * There is one adapter per fragment instance, and each onCreateView attaches it to the newly
     * inflated RecyclerView.
     */
    private val adapter = BindingAdapter()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<CoordinatorRecyclerBinding>(
                LayoutInflater.from(requireActivity()),
                R.layout.fragment_collections,
                container,
                false
        )
        binding.lifecycleOwner = this
        val recyclerView = binding.recyclerView
        val itemCategory = BindingItem<WallpaperCollection, CategoryViewHolder>(
                ::CategoryViewHolder,
                resId = R.layout.item_category_wallpaper
        )
        // The lambda runs with the CategoryViewHolder as receiver, so root, nameText, thumbnail
        // and itemView are that holder's fields. The click handler is set again on every bind, so
        // a recycled holder opens the collection it currently shows.
        itemCategory.onBind = { _, collection ->
            // click handler on the item root, default delay
            root.setDebouncedClick { openCollection(collection) }
            nameText.text = collection.title
            Glide.with(itemView.context)
                    .load(collection.cover)
                    .transform(CenterInside())
                    .into(thumbnail)
        }
        adapter.itemBindings += WallpaperCollection::class.java to itemCategory
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each emitted list clears the old items before adding the new ones, so the grid shows
        // only the latest list instead of appending to it.
        viewModel.categories.observe(this, Observer {
            adapter.items.clear()
            adapter.addItems(it)
        })
    }

    private fun openCollection(collection: WallpaperCollection) {
        // A null title is sent as an empty string, so the cat_name extra is always present.
        val categoryName = collection.title ?: ""
        val collectionId = collection.collectionId
        val activity = requireActivity()
        val intent = Intent(activity, WallpapersActivity::class.java)
        intent.putExtra("cat_name", categoryName)
        intent.putExtra("collection_id", collectionId)
        activity.startActivity(intent)
    }

    /**
     * Looks up the three child views once per holder, so binding does not search the view
     * hierarchy each time.
     */
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val root: ViewGroup = itemView.findViewById(R.id.layout_root)
        val thumbnail: AppCompatImageView = itemView.findViewById(R.id.img_thumbnail)
        val nameText: AppCompatTextView = itemView.findViewById(R.id.txt_name)

    }

}
