/*
 * Builds the mirror picture from three sources: the frame layouts read from the coordinates JSON,
 * a background colour or image, and the trimmed object bitmap. The layout buttons, the colour
 * list, the cached image list and the gallery and camera buttons each change one of these and then
 * call refreshMirror. refresh() draws a fresh bitmap at the editor's size into ivMirrorBg. The
 * colour and image lists exclude each other: choosing a colour clears the image selection, and
 * showing an image clears the colour selection. refresh() checks that colour selection to decide
 * whether to draw the image.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ColorAdapter
import app.adapters.ColorPicker
import app.ads.AdHelper
import app.ads.MediaFiles
import app.ads.PrefsStore
import com.google.gson.Gson
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorBgData
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorBgResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorImages
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorResponse
import java.io.File
import java.util.concurrent.Executors

/**
 * The mirror effect: the cut-out is repeated in the frames of a layout (Coordinate.json), flipped
 * in the frames that are not "left", over a colour or an image (the cached mirrorResponse, or a
 * photo from the gallery). The picture is drawn at the editor's size into ivMirrorBg.
 */
class AddBgMirror(private val activity: AddBgActivity) {
    /**
     * Empty when the coordinates JSON is missing or fails to parse. In that case the layout
     * buttons do nothing and refresh() returns at once.
     */
    private var layouts: List<MirrorImages> = emptyList()
    /**
     * Starts at 0 to match the first layout button, which setup() marks selected.
     */
    private var layoutIndex = 0
    /**
     * The last image shown, from the list, the gallery or the camera. It is kept while a colour is
     * chosen, but drawn only while the colour list has no selection.
     */
    private var bgImage: Bitmap? = null
    private val bgItems = ArrayList<MirrorBgData>()

    fun setup() {
        val b = activity.binding
        val menu = b.subMenu
        val response: MirrorResponse? = try {
            Gson().fromJson(AdHelper.readCoordinatesJson(activity), MirrorResponse::class.java)
        } catch (e: Exception) {
            null
        }
        layouts = response?.data ?: emptyList()
        menu.mirrorLayout.setOnClickListener {
            if (!AdHelper.isClickAllowed()) return@setOnClickListener
            if (activity.effectEditor == b.ivMirrorBg) activity.showEffectView(null, null)
            else activity.unlock.runPremium { show() }
        }
        val options = listOf(menu.mirror0Image, menu.mirror1Image, menu.mirror2Image, menu.mirror3Image)
        for (i in options.indices) {
            options[i].setOnClickListener {
                // Only as many of the four buttons work as there are layouts; for example, with
                // two layouts the third and fourth are ignored.
                if (!AdHelper.isClickAllowed() || i >= layouts.size) return@setOnClickListener
                layoutIndex = i
                for (j in options.indices) options[j].setSelection(j == i)
                activity.refreshMirror()
            }
        }
        options[0].setSelection(true)

        val colors = ArrayList(MIRROR_COLORS)
        val colorAdapter = ColorAdapter(activity, colors)
        activity.mirrorBgColorAdapter = colorAdapter
        // Position 1, the first fixed colour, is the starting background and matches the colour
        // set on ivMirrorBg below; position 0 is the picker slot.
        colorAdapter.setSelectedPosition(1)
        colorAdapter.setListener { position ->
            if (position == 0) {
                activity.showColorPicker(AddBgActivity.EffectType.BG_MIRROR, 0, colorAdapter.getCustomColor())
            } else {
                // Clears the image and shows the colour as the view's background. refresh() draws
                // no image while the colour list has a selection, so the colour shows behind the
                // frames once the picture is redrawn.
                b.ivMirrorBg.setImageResource(0)
                b.ivMirrorBg.setBackgroundColor(Color.parseColor(colors[position]))
                colorAdapter.setSelectedPosition(position)
                activity.mirrorBgImageAdapter.setSelectedPosition(-1)
                activity.refreshMirror()
            }
        }
        menu.mirrorBgColorRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        menu.mirrorBgColorRecycler.adapter = colorAdapter
        b.ivMirrorBg.setBackgroundColor(Color.parseColor(colors[1]))

        // The mirror backgrounds the splash screen cached
        val bgResponse: MirrorBgResponse? = Gson().fromJson(
            PrefsStore.instance.getString2(activity, "mirrorResponse", ""), MirrorBgResponse::class.java
        )
        bgResponse?.data?.let { bgItems.addAll(it) }
        val imageAdapter = ColorPicker(activity, ArrayList<Any>(bgItems))
        activity.mirrorBgImageAdapter = imageAdapter
        imageAdapter.setItemClickListener { position -> selectBgImage(position) }
        menu.mirrorBgImageRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        menu.mirrorBgImageRecycler.adapter = imageAdapter

        val lists = View.OnClickListener { view ->
            if (!AdHelper.isClickAllowed()) return@OnClickListener
            when (view) {
                menu.mirrorBgColorImage -> showList(menu.mirrorBgColorSubLayout)
                menu.mirrorBgImageImage -> showList(menu.mirrorBgImageSubLayout)
                menu.mirrorBgGalleryImage -> pickPhoto()
                menu.mirrorBgCameraImage -> takePhoto()
            }
        }
        for (view in listOf(menu.mirrorBgColorImage, menu.mirrorBgImageImage, menu.mirrorBgGalleryImage,
            menu.mirrorBgCameraImage)) {
            view.setOnClickListener(lists)
        }
    }

    private fun show() {
        val b = activity.binding
        activity.showEffectView(b.ivMirrorBg, b.subMenu.mirrorOptionSubLayout)
        b.subMenu.mirrorBgOptionSubLayout.visibility = View.VISIBLE
        activity.refreshMirror()
    }

    private fun showList(list: View) {
        val menu = activity.binding.subMenu
        menu.mirrorBgColorSubLayout.visibility = if (list == menu.mirrorBgColorSubLayout) View.VISIBLE else View.GONE
        menu.mirrorBgImageSubLayout.visibility = if (list == menu.mirrorBgImageSubLayout) View.VISIBLE else View.GONE
    }

    private fun selectBgImage(position: Int) {
        val adapter = activity.mirrorBgImageAdapter
        // The item's selected flag marks a download in progress here. It is set before the
        // download and cleared in its callback, so a second tap meanwhile is ignored.
        if (adapter.selectedPosition == position || adapter.getItem(position).isSelected) return
        val url = adapter.getItem(position).imagePath ?: return
        val file = MediaFiles.instance.getBgFile(activity, "mirror", "path", url)
        adapter.setPendingPosition(position)
        adapter.setItemSelected(true, position)
        activity.download(listOf(url), listOf(file)) { ok ->
            adapter.setItemSelected(false, position)
            // A later tap moved the pending position, so this result is dropped.
            if (adapter.pendingPosition != position) return@download
            adapter.setPendingPosition(-1)
            if (ok) showBgImage(BitmapFactory.decodeFile(file.path), position)
        }
    }

    /**
     * A null bitmap from a failed decode leaves the mirror as it was.
     */
    private fun showBgImage(image: Bitmap?, position: Int) {
        if (image == null) return
        bgImage = image
        // Position -1 from the gallery or camera leaves no image selected in the list.
        activity.mirrorBgImageAdapter.setSelectedPosition(position)
        activity.mirrorBgColorAdapter.setSelectedPosition(-1)
        activity.refreshMirror()
    }

    private fun pickPhoto() {
        AdHelper.pickImage(0, activity.activityLauncher()) { _, resultCode, data ->
            val uri = data?.data
            if (resultCode == Activity.RESULT_OK && uri != null) loadPhoto(uri)
        }
    }

    /** The camera writes its photo to a file of the cache, handed on through the FileProvider. */
    private fun takePhoto() {
        val file = File(MediaFiles.instance.getTempImagePath(activity))
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(activity, activity.packageName + ".provider", file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            // Only a successful result with the file written is loaded; a launch that throws shows
            // an error toast instead.
            activity.activityLauncher().launch(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK && file.exists()) loadPhoto(Uri.fromFile(file))
            }
        } catch (e: Exception) {
            Toast.makeText(activity, R.string.msgSomethingWrongTryAgain, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadPhoto(uri: Uri) {
        // Scaling, rotating and decoding run on a worker thread. The result goes back to the main
        // thread, where a failure at any step shows one toast.
        Executors.newSingleThreadExecutor().execute {
            val path = MediaFiles.instance.scaleAndRotateImage(activity, uri)
            val photo = path?.let { BitmapFactory.decodeFile(it) }
            Handler(Looper.getMainLooper()).post {
                if (photo == null) {
                    Toast.makeText(activity, R.string.msgSomethingWrongSelectOtherImage, Toast.LENGTH_SHORT).show()
                } else {
                    showBgImage(photo, -1)
                }
            }
        }
    }

    /** Draws the picture: the background image if one is chosen, and the cut-out in each frame. */
    fun refresh() {
        val b = activity.binding
        // With no layout at this index, nothing is drawn and the old picture stays.
        val layout = layouts.getOrNull(layoutIndex) ?: return
        // Uses the editor's layout size, so every picture matches it whatever the bitmaps' own
        // sizes are.
        val width = b.flEditor.layoutParams.width
        val height = b.flEditor.layoutParams.height
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        val image = bgImage
        // A colour replaces the image (the image list then has no selection).
        if (image != null && activity.mirrorBgColorAdapter.selectedPosition == -1) {
            // Centre-crop: the larger ratio fills both sides and the overflow is split evenly. For
            // example, a 500 by 500 image in 1000 by 800 gets scale 2, becomes 1000 by 1000, and
            // is moved up 100.
            val scale = maxOf(width / image.width.toFloat(), height / image.height.toFloat())
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            matrix.postTranslate((width - image.width * scale) / 2, (height - image.height * scale) / 2)
            canvas.drawBitmap(image, matrix, null)
        }
        // Frames are given in the layout's own image size. For example, imageWidth 500 and width
        // 1000 give scaleX 2, so a frame at x 50 that is 200 wide covers 100 to 500.
        val scaleX = width / layout.imageWidth.toFloat()
        val scaleY = height / layout.imageHeight.toFloat()
        val item = activity.bitmapObjectTrim
        for (frame in layout.coordinateData ?: emptyList()) {
            val rect = RectF(frame.x * scaleX, frame.y * scaleY,
                (frame.x + frame.width) * scaleX, (frame.y + frame.height) * scaleY)
            // The smaller ratio fits the whole object in its frame at its own aspect ratio; for
            // example, a 400 by 600 object in a 400 by 800 frame gets scale 1.
            val scale = minOf(rect.width() / item.width, rect.height() / item.height)
            val matrix = Matrix()
            // The frames that are not "left" show the cut-out flipped.
            if (!frame.isLeft) matrix.setScale(-1f, 1f, item.width / 2f, 0f)
            matrix.postScale(scale, scale)
            // Centres the scaled object on the frame; in the example above it is moved 100 down
            // from the frame's top.
            matrix.postTranslate(rect.centerX() - item.width * scale / 2, rect.centerY() - item.height * scale / 2)
            canvas.drawBitmap(item, matrix, null)
        }
        b.ivMirrorBg.setImageBitmap(picture)
    }

    companion object {
        // The first entry shows the colour of the colour picker.
        private val MIRROR_COLORS = listOf(
            "Custom Color", "#FFFFFF", "#000000", "#F44336", "#E91E63", "#3F51B5", "#2196F3",
            "#4CAF50", "#FFEB3B", "#FF9800"
        )
    }
}
