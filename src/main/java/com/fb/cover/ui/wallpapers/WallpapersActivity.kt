/*
 * Shows one collection's wallpapers as a three-column thumbnail grid and reacts to the download
 * flow the view model's repo reports. The collection id taken from the launching intent is handed
 * to a Koin-provided view model, whose photos list refills the adapter on each emission. Three
 * repo streams drive the rest: the progress stream opens and closes a modal progress dialog, the
 * image stream opens PreviewActivity for a finished result, and the count stream shows a
 * persistent snackbar when it emits 1.
 */
package com.fb.cover.ui.wallpapers

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.WallpaperItem
import app.databinding2.RecyclerToolbarBinding
import app.collection.ui.CancelDownloadListener
import app.collection.ui.DismissAction
import app.collection.ui.ItemClickListener
import app.collection.ui.WallpapersViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.fb.cover.ui.preview.PreviewActivity
import com.fb.organi.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import app.adapter.BindingAdapter
import app.adapter.BindingItem
import app.util.setDebouncedClick
import kotlinx.android.synthetic.main.activity_wallpapers.layout_root
import kotlinx.android.synthetic.main.layout_dialog_progress.view.but_one
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WallpapersActivity : AppCompatActivity() {

    /**
     * Koin resolves this on first access, which is in onCreate, so the intent is available when
     * collectionId is read.
     */
    private val viewModel: WallpapersViewModel by viewModel { parametersOf(collectionId) }
    /**
     * Exposes a Lazy that wraps the same view model instance instead of creating a second one.
     */
    val wallpapersViewModel = lazy { viewModel }

    private val collectionId by lazy {
        // A missing extra falls back to an empty string rather than null.
        intent.getStringExtra("collection_id") ?: ""
    }

    private val adapter = BindingAdapter()

    /**
     * Built on first access from the progress observer, so either a true or a false emission can
     * be what creates it.
     */
    private val downloadDialog: AlertDialog by lazy {
        val layout = LayoutInflater.from(baseContext)
            .inflate(R.layout.layout_dialog_progress, null)

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.msg_downloading_wall)
            .setView(layout)
            .create()
            .apply {
                layout.but_one
                    .run {
                        visibility = View.VISIBLE
                        text = getString(R.string.action_cancel)
                        // The cancel button gets a debounced click listener with the dialog, this
                        // activity and the inflated layout.
                        setDebouncedClick(action = CancelDownloadListener(this@apply, this@WallpapersActivity, layout))
                    }
                // Taps outside the dialog do not close it, so it stays up until the progress
                // stream reports false.
                setCanceledOnTouchOutside(false)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<RecyclerToolbarBinding>(this, R.layout.activity_wallpapers)
            .run {
                // Needed so LiveData used in the binding's layout expressions updates with this
                // activity's lifecycle.
                lifecycleOwner = this@WallpapersActivity

                toolbar.title = intent.getStringExtra("cat_name") ?: ""
                toolbar.setNavigationOnClickListener {
                    finish()
                }

                rv.adapter = adapter.apply {
                    // Maps WallpaperItem entries to ThumbnailViewHolder and the thumbnail layout.
                    itemBindings.add(Pair(WallpaperItem::class.java, BindingItem<WallpaperItem, ThumbnailViewHolder>(
                        ::ThumbnailViewHolder,
                        R.layout.item_wallpaper_thumbnail
                    ).apply {
                        // Runs on every bind. The click listener is set again each time because
                        // recycled holders must point at their current wallpaper.
                        bindCallback = { holder, _, wallpaper ->
                            Glide.with(holder.itemView.context)
                                .load(wallpaper.urlThumb)
                                .transform(CenterInside())
                                .placeholder(ColorDrawable(Color.DKGRAY))
                                .into(holder.thumbnail)
                            holder.thumbnail.setOnClickListener(ItemClickListener(
                                this@WallpapersActivity,
                                wallpaper
                            ))
                        }
                    }))
                }
                // Three columns, so 10 wallpapers fill four rows with one item in the last row.
                rv.layoutManager = GridLayoutManager(rv.context, 3)
                // Each emission replaces the whole list instead of appending. For example, after
                // an emission of 20 items, a later emission of 30 leaves 30 items in the adapter,
                // not 50.
                viewModel.photos.observe(this@WallpapersActivity) {
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                    adapter.addItems(it)
                }
            }

        viewModel.repo.apply {
            // A null value is ignored. True shows the dialog only if it is not already showing,
            // which avoids calling show twice. False dismisses it.
            getProgressStream().observe(this@WallpapersActivity) { download ->
                download?.also {
                    when {
                        it && !downloadDialog.isShowing -> downloadDialog.show()
                        !it -> downloadDialog.dismiss()
                        else -> Unit
                    }
                }
            }
            getImageStream().observe(this@WallpapersActivity) { artwork ->
                artwork?.also {
                    // Parsed to a Uri so it travels as a Parcelable extra.
                    val explore = Uri.parse(it.explore)
                    val intent = Intent(this@WallpapersActivity, PreviewActivity::class.java)
                    intent.putExtra("wallkey", it.token)
                    intent.putExtra("author", it.author)
                    intent.putExtra("explore", explore)
                    startActivity(intent)
                }
            }
            // Only code 1 reacts. It shows an indefinite snackbar that stays until its action is
            // tapped. Any other value does nothing.
            getImageCount().observe(this@WallpapersActivity) { code ->
                code?.also {
                    if (code == 1) {
                        Snackbar.make(layout_root, R.string.msg_img_invalid_download, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.action_ok, DismissAction)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Looks up the image view once per holder, so binds reuse the reference.
     */
    private class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: AppCompatImageView = itemView.findViewById(R.id.img_thumbnail)
    }
}
