/*
 * Shows the spiral effect, or the wings effect when the wings flag is set, in one image view that
 * is created on first use and then reused. setup reads the cached JSON list into items and a
 * horizontal BgImagesAdapter, and wires the check box and the menu item. The menu item closes the
 * view when it is the one on show; otherwise it opens it, and the spiral opens only through
 * runPremium. A tapped entry goes to select, which downloads that entry's images, decodes them
 * into layers by slot and calls render. render stacks the background or the original, then the
 * back image, the cut-out and the front image into a bitmap of the editor's size.
 */
package com.pelrebex.background.remover.change.bg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BgImagesAdapter
import app.ads.AdHelper
import app.ads.MediaFiles
import app.ads.PrefsStore
import com.google.gson.Gson
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral.DataItem
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral.SpiralResponse

/**
 * The spiral and the wings effects: the cut-out between the back and the front image of an item
 * (the cached getSpiral; the wings of the cached getWings have only a back image), over the item's
 * background when its check box is on, else over the original.
 */
class AddBgSpiral(private val activity: AddBgActivity, private val wings: Boolean) {
    /**
     * Null until show first runs; render returns early while it is null, so check box changes
     * before that draw nothing.
     */
    private var view: AppCompatImageView? = null
    /**
     * The entries of the cached list, in the order the adapter shows them.
     */
    private val items = ArrayList<DataItem>()
    private lateinit var adapter: BgImagesAdapter
    // The images of the chosen item: background, back, front
    private var layers = arrayOfNulls<Bitmap>(3)

    /**
     * Must run before select or render: it creates the lateinit adapter that both of them read.
     */
    fun setup() {
        val menu = activity.binding.subMenu
        val gson = Gson()
        if (wings) {
            // A null response or null data leaves items empty, and the list then shows no entries.
            val response: OverlayResponse? = gson.fromJson(
                PrefsStore.instance.getString2(activity, "getWings", ""), OverlayResponse::class.java
            )
            // A wing is drawn behind the object.
            response?.data?.forEach { items.add(DataItem(null, it.thumb, it.imagePath, it.imageBg, false)) }
        } else {
            val response: SpiralResponse? = gson.fromJson(
                PrefsStore.instance.getString2(activity, "getSpiral", ""), SpiralResponse::class.java
            )
            // For the spiral, the parsed entries are used as they are, with their own background,
            // back and front URLs.
            response?.data?.let { items.addAll(it) }
        }
        // The adapter gets a new list copied from items.
        adapter = BgImagesAdapter(activity, ArrayList<Any>(items))
        adapter.setListener { position -> select(position) }
        val list = if (wings) menu.wingsRecycler else menu.spiralRecycler
        list.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        val check = if (wings) menu.wingsCheckBox else menu.spiralCheckBox
        // Either state of the check box redraws, so the background layer appears or goes at once.
        check.setOnCheckedChangeListener { _, _ -> render() }
        val item = if (wings) menu.wingsEffectLayout else menu.spiralEffectLayout
        item.setOnClickListener {
            if (!AdHelper.isClickAllowed()) return@setOnClickListener
            // A second tap while this effect's view is on show closes it; a tap while another
            // effect is shown opens this one.
            if (view != null && activity.effectEditor == view) activity.showEffectView(null, null)
            else if (wings) show() else activity.unlock.runPremium { show() }
        }
    }

    private fun show() {
        val b = activity.binding
        // The view is added to flMain once, with a 1x1 size; later shows reuse the same view and
        // its picture.
        val shown = view ?: AppCompatImageView(activity).also {
            b.flMain.addView(it, FrameLayout.LayoutParams(1, 1))
            view = it
        }
        activity.showEffectView(shown, if (wings) b.subMenu.wingsSubLayout else b.subMenu.spiralSubLayout)
        // Redraws at once so the view shows the current layers and check box state.
        render()
    }

    private fun select(position: Int) {
        // A tap on the entry that is already selected does nothing.
        if (adapter.selectedPosition == position) return
        val item = adapter.getItem(position)
        // Slot order bg, back, front matches both types and the indices of layers, so index 0 is
        // always the background.
        val urls = listOf(item.imageBg, item.imageBack, item.imageFront)
        val folder = if (wings) "wings" else "spiral"
        val types = listOf("bg", "back", "front")
        // Indices of the URLs that exist. With the URLs (null, "b", null), present is [1], one
        // file is made with type "back", and only layers[1] gets a bitmap.
        val present = urls.indices.filter { urls[it] != null }
        val files = present.map { MediaFiles.instance.getBgFile(activity, folder, types[it], urls[it]!!) }
        // The pending position marks the latest tap; a download started by an earlier tap sees a
        // different value when it ends.
        adapter.setPendingPosition(position)
        adapter.setItemChecked(true, position)
        activity.download(present.map { urls[it]!! }, files) { ok ->
            adapter.setItemChecked(false, position)
            // The row's flag is cleared first in every case; then a result that a later tap
            // overtook is dropped.
            if (adapter.pendingPosition != position) return@download
            adapter.setPendingPosition(-1)
            // On a failed download, layers and the selection stay as they were.
            if (!ok) return@download
            // A fresh array, so a slot that the new entry lacks is null and not left over from the
            // previous entry.
            layers = arrayOfNulls(3)
            // files[i] belongs to slot present[i]; a file that fails to decode leaves that slot
            // null, and render skips it.
            for (i in present.indices) layers[present[i]] = BitmapFactory.decodeFile(files[i].path)
            adapter.setSelectedPosition(position)
            render()
        }
    }

    /** Draws the picture at the editor's size. */
    private fun render() {
        val shown = view ?: return
        val b = activity.binding
        // The picture takes the editor's layout size, so both layout values must be positive for
        // createBitmap.
        val width = b.flEditor.layoutParams.width
        val height = b.flEditor.layoutParams.height
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        val check = if (wings) b.subMenu.wingsCheckBox else b.subMenu.spiralCheckBox
        val background = layers[0]
        // The entry's background is used only when the box is checked and that slot was decoded;
        // otherwise the original, scaled to the editor's size, is the bottom layer.
        if (check.isChecked && background != null) fill(canvas, background, width, height)
        else canvas.drawBitmap(AdHelper.scaleBitmap(activity.bitmapMain, width, height), 0f, 0f, null)
        // The back image lies over the background and under the cut-out.
        layers[1]?.let { fill(canvas, it, width, height) }
        // The cut-out has the original's size, so it lies where the object is in the original.
        canvas.drawBitmap(AdHelper.scaleBitmap(activity.bitmapCrop, width, height), 0f, 0f, null)
        // The front image is drawn last, over the cut-out.
        layers[2]?.let { fill(canvas, it, width, height) }
        shown.setImageBitmap(picture)
    }

    /** Draws [image] over the whole canvas, centred and cropped. */
    private fun fill(canvas: Canvas, image: Bitmap, width: Int, height: Int) {
        // The larger of the two ratios makes the image cover the canvas. For a 1000x800 editor and
        // a 500x500 image the ratios are 2.0 and 1.6, so the scale is 2.0; the image becomes
        // 1000x1000 and moves up by 100, which crops 100 at the top and 100 at the bottom.
        val scale = maxOf(width / image.width.toFloat(), height / image.height.toFloat())
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((width - image.width * scale) / 2, (height - image.height * scale) / 2)
        canvas.drawBitmap(image, matrix, null)
    }
}
