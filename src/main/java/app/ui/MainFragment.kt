/*
 * Hosts the main screen's buttons: the photo button opens the system image picker and sends the
 * chosen URI to the injected ImageLoadController, and the overflow button shows a popup menu whose
 * items open dialogs, reset, about or billing. The share dialog reads the current "cur_token"
 * preference to find the color and depth images, matches their sizes on a background coroutine,
 * writes either one depth JPEG or a zip of two JPEGs into cache/tmp, and hands the file to other
 * apps through a FileProvider URI. IMAGE_REQUEST_CODE ties pickImage to onActivityResult.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.ButtonsBinding
import app.depth.JpegDepthImage
import app.ui.gesture.FileUtils
import app.ui.gesture.Zipper
import app.util.fixOrientation
import app.util.openInputStream
import app.util.scaleBitmap
import app.util.setDebouncedClick
import app.util.showErrorToast
import app.util.showToast
import app.util.toJpegBytes
import app.wallpaper.data.ImageLoadController
import com.afollestad.rxkprefs.Pref
import com.fb.cover.ui.main.MainActivity
import com.fb.cover.ui.settings.SubActivity
import com.fb.organi.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.android.synthetic.main.layout_dialog_base.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class MainFragment : Fragment() {

    /**
     * Injected lazily through Koin; onActivityResult is its only user here and passes it each
     * picked image URI.
     */
    val importer: ImageLoadController by inject()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutInflater = LayoutInflater.from(requireActivity())
        // Inflates fragment_main through data binding with the activity's inflater, not the one
        // passed in.
        val binding = DataBindingUtil.inflate<ButtonsBinding>(layoutInflater, R.layout.fragment_main, container, false)
        binding.lifecycleOwner = this

        binding.threeDotButton.setDebouncedClick {
            val popup = PopupMenu(requireActivity(), binding.threeDotButton)
            // The menu resource is chosen on every click from the Pref<Boolean> qualified "test",
            // so a changed value shows on the next opening.
            popup.menuInflater.inflate(
                    (if (get<Pref<Boolean>>(named("test")).get()) R.menu.bottom_menu else R.menu.bottom_menu_with_pro),
                    popup.menu)
            // Lets a drag that starts on the button open the popup; each click sets a new listener
            // for the new popup.
            binding.threeDotButton.setOnTouchListener(popup.dragToOpenListener)
            popup.setOnMenuItemClickListener {
                // bottom menu option has been clicked
                when (it.itemId) {
                    R.id.action_edit        -> showEditDialog()
                    R.id.action_share       -> showShareDialog()
                    R.id.action_about       -> openAbout()
                    R.id.action_reset       -> resetWallpaper()
                    R.id.action_unlock_pro  -> unlockPro()
                    else                    -> {}
                }
                // Returning true marks every item as handled, unknown ids included.
                true
            }
            popup.show()
        }
        binding.openPhotoButton.setDebouncedClick { pickImage() }
        return binding.root
    }

    /**
     * Starts loading a rewarded ad on the hosting MainActivity before the picker opens; the picker
     * opens even when the host is another activity.
     */
    private fun pickImage() {
        (activity as? MainActivity)?.adController?.let {
            // A new rewarded ad load starts only when the controller has no ad or its ad is not
            // loaded yet.
            if (it.rewardedAd?.isLoaded != true) {
                it.loadRewardedAd()
            }
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // When no app can handle the intent, the exception is caught and nothing further happens.
        try {
            startActivityForResult(intent, IMAGE_REQUEST_CODE)
        }
        catch (e: ActivityNotFoundException) {
        }
    }

    private fun resetWallpaper() {
        // Deleting the "cur_token" preference is the whole reset; the share paths below read this
        // same key.
        get<Pref<String>>(named("cur_token")).delete()
        context.showToast(R.string.toast_wallpaper_changed)
    }


    private fun unlockPro() {
        (activity as? MainActivity)?.billingHelper?.apply {
            launchBillingFlow()
        }
    }

    private fun openAbout() {
        val context = requireActivity()
        val intent = Intent(context, SubActivity::class.java)
        // SubActivity receives the key "di_name" with the value "set_about".
        intent.putExtra("di_name", "set_about")
        context.startActivity(intent)
    }

    private fun showEditDialog() {
        // Inflated with a null root because the dialog attaches the view itself through setView.
        val dialogContent = LayoutInflater.from(requireContext()).inflate(R.layout.layout_dialog_base, null)
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setTitle(R.string.menu_edit)
        builder.setView(dialogContent)
        // The dialog is created before the buttons are wired so their click lambdas can capture it
        // for dismiss.
        val dialog = builder.create()
        dialogContent.txt_message.text = HtmlCompat.fromHtml(getString(R.string.dialog_edit_msg), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Needed for links inside the HTML message to respond to taps.
        dialogContent.txt_message.movementMethod = LinkMovementMethod()
        dialogContent.txt_message.visibility = View.VISIBLE
        dialogContent.but_one.visibility = View.VISIBLE
        dialogContent.but_one.text = getString(R.string.action_ok)
        dialogContent.but_one.setDebouncedClick { dialog.dismiss() }
        dialog.show()
    }

    private fun showShareDialog() {
        val dialogContent = LayoutInflater.from(requireContext()).inflate(R.layout.layout_dialog_base, null)
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setTitle(R.string.menu_share)
        builder.setView(dialogContent)
        val dialog = builder.create()
        dialogContent.txt_message.text = HtmlCompat.fromHtml(getString(R.string.dialog_share_jpg_msg), HtmlCompat.FROM_HTML_MODE_LEGACY)
        dialogContent.txt_message.visibility = View.VISIBLE
        dialogContent.but_one.visibility = View.GONE
        dialogContent.but_one.text = getString(R.string.dialog_share_jpg)
        dialogContent.but_one.setDebouncedClick {
            // Each click starts a new coroutine on the IO dispatcher that is not tied to the
            // fragment's lifecycle; requireContext throws once the fragment is detached, and the
            // catch below handles that.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val context = requireContext()
                    val token = get<Pref<String>>(named("cur_token")).get()
                    // An empty token selects the bundled sample asset URIs; otherwise the files
                    // come from filesDir/images, e.g. token "abc" gives images/abc and
                    // images/abc_depthmap.
                    val colorUri : Uri = if (token.isEmpty()) Uri.parse("assets://com.fb.organi/sample_photo.jpg") else Uri.fromFile(File(File(context.filesDir, "images"), token))
                    val depthMapUri : Uri = if (token.isEmpty())  Uri.parse("assets://com.fb.organi/sample_photo_depthmap.jpg")  else Uri.fromFile( File(File(context.filesDir, "images"), token + "_depthmap"))
                    var colorBitmap = context.openInputStream(colorUri)?.use { BitmapFactory.decodeStream(it) }
                    // A failed decode or a null orientation result ends the coroutine silently,
                    // with no toast.
                    colorBitmap = fixOrientation(colorBitmap ?: return@launch, context, colorUri) ?: return@launch
                    var depthBitmap = context.openInputStream(depthMapUri)?.use { BitmapFactory.decodeStream(it) }
                    // The depth map is resized to the color image's size, e.g. a 1200x900 color
                    // image gives a 1200x900 depth map, so both bitmaps match before they are
                    // combined.
                    depthBitmap = (depthBitmap ?: return@launch).scaleBitmap(colorBitmap.width, colorBitmap.height) ?: return@launch
                    // Both bitmaps go into one JpegDepthImage, and its rawData bytes become the
                    // shared file.
                    val jpegBytes = JpegDepthImage.fromBitmaps(colorBitmap, depthBitmap).rawData
                    val dir = File(context.cacheDir, "tmp")
                    dir.mkdirs()
                    // A fixed name, so each share overwrites the previous temporary image.
                    val tmpImage = File(dir,  "shared_image.jpg")
                    FileUtils.writeBytes(jpegBytes, tmpImage.path)
                    // The authority must match a FileProvider declared for this app; otherwise
                    // getUriForFile throws IllegalArgumentException and the catch shows the error
                    // toast.
                    val tmpUri = FileProvider.getUriForFile(context, "com.fb.fileprovider", tmpImage)
                    val sendIntent = Intent()
                    sendIntent.putExtra(Intent.EXTRA_STREAM, tmpUri)
                    // The read grant lets the receiving app open the content URI; NEW_TASK allows
                    // starting from a plain context.
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "image/jpg"
                    context.startActivity(sendIntent)
                }
                catch (e: Exception) {
                    e.message?.showToast()
                    showErrorToast(context, R.string.dialog_share_error_sharing)
                }
            }
            // Dismisses at once; the coroutine launched above keeps running after the dialog
            // closes.
            dialog.dismiss()
        }
        // The zip share repeats the JPEG path up to the matched bitmaps, then writes them as two
        // separate JPEG files instead of one combined image.
        dialogContent.but_two.visibility = View.VISIBLE
        dialogContent.but_two.text = getString(R.string.dialog_share_zip)
        dialogContent.but_two.setDebouncedClick {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val context = requireContext()
                    val token = get<Pref<String>>(named("cur_token")).get()
                    val colorUri : Uri = if (token.isEmpty()) Uri.parse("assets://com.fb.organi/sample_photo.jpg") else Uri.fromFile(File(File(context.filesDir, "images"), token))
                    val depthMapUri : Uri = if (token.isEmpty())  Uri.parse("assets://com.fb.organi/sample_photo_depthmap.jpg")  else Uri.fromFile( File(File(context.filesDir, "images"), token + "_depthmap"))
                    var colorBitmap = context.openInputStream(colorUri)?.use { BitmapFactory.decodeStream(it) }
                    colorBitmap = fixOrientation(colorBitmap ?: return@launch, context, colorUri) ?: return@launch
                    var depthBitmap = context.openInputStream(depthMapUri)?.use { BitmapFactory.decodeStream(it) }
                    depthBitmap = (depthBitmap ?: return@launch).scaleBitmap(colorBitmap.width, colorBitmap.height) ?: return@launch
                    val dir = File(context.cacheDir, "tmp")
                    dir.mkdirs()
                    val colorJpg = File(dir,  "image.jpg")
                    val depthJpg = File(dir,  "image_depth.jpg")
                    val zipFile = File(dir, "3d_photo.zip")
                    // Both files must be written before Zipper.zip packs them, and the zip is
                    // written to 3d_photo.zip in the same tmp directory.
                    FileUtils.writeBytes(colorBitmap.toJpegBytes(), colorJpg.path)
                    FileUtils.writeBytes(depthBitmap.toJpegBytes(), depthJpg.path)
                    Zipper.zip(zipFile, colorJpg, depthJpg)
                    val tmpUri = FileProvider.getUriForFile(context, "com.fb.fileprovider", zipFile)
                    val sendIntent = Intent()
                    sendIntent.putExtra(Intent.EXTRA_STREAM, tmpUri)
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.action = Intent.ACTION_SEND
                    // The MIME type matches the zip archive, where the single-image share uses
                    // image/jpg.
                    sendIntent.type = "application/zip"
                    context.startActivity(sendIntent)
                }
                catch (e: Exception) {
                    e.message?.showToast()
                    showErrorToast(context, R.string.dialog_share_error_sharing)
                }
            }
            dialog.dismiss()
        }
        dialogContent.but_three.visibility = View.VISIBLE
        dialogContent.but_three.text = getString(R.string.action_cancel)
        dialogContent.but_three.setDebouncedClick {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only on this fragment's request code with non-null data; a null data URI returns
        // early.
        if (requestCode == IMAGE_REQUEST_CODE && data != null) {
            val uri = data.data ?: return
            importer.openImage(uri)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        /**
         * Links the request started in pickImage to the result checked in onActivityResult.
         */
        private const val IMAGE_REQUEST_CODE = 120
    }
}
