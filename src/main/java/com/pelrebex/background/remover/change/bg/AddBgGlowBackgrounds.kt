/*
 * Lists the cached glowing backgrounds. On a tap it fetches the chosen image on a worker thread
 * into the cache directory, then, back on the main thread, sets it as the glow view's background.
 * The adapter's pending position ties each download to the latest tap. A result whose position is
 * no longer pending only hides its progress, so a late download never replaces a newer choice.
 */
package com.pelrebex.background.remover.change.bg

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.OverlayAdapter
import app.ads.AdHelper
import app.ads.PrefsStore
import com.google.gson.Gson
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayData
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors

/**
 * The glow effect's backgrounds: the cached glowing backgrounds ("getGlowingBG", in the overlay
 * shape) in the glow panel's list; the chosen one, once downloaded, lies behind the glow view.
 */
class AddBgGlowBackgrounds(private val activity: AddBgActivity) {
    private val items = ArrayList<OverlayData>()
    private lateinit var adapter: OverlayAdapter

    fun setup() {
        // With no cached JSON the parse yields null and the list stays empty.
        val response: OverlayResponse? = Gson().fromJson(
            PrefsStore.instance.getString2(activity, "getGlowingBG", ""), OverlayResponseToken().type
        )
        response?.data?.let { items.addAll(it) }
        adapter = OverlayAdapter(activity, items, null)
        adapter.setItemClickListener { position -> select(position) }
        val list = activity.binding.subMenu.glowBgRecycler
        list.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
    }

    private fun select(position: Int) {
        val item = adapter.getItem(position)
        // Ignores a tap on the selected item or on one whose download is still showing progress.
        if (adapter.getSelectedPosition() == position || item.isProgressVisible) return
        val url = item.imageBg ?: item.imagePath ?: return
        // Only the newest tap stays pending. For example, tapping item 3 and then item 5 before 3
        // finishes leaves 5 pending, so 3's callback only hides its progress.
        adapter.clearPending()
        adapter.setPendingPosition(position)
        adapter.setItemProgressVisible(true, position)
        // The file is named by the URL's hash, so choosing the same background again reuses the
        // file without a download.
        val file = File(activity.cacheDir, "glowing_" + url.hashCode() + ".png")
        Executors.newSingleThreadExecutor().execute {
            val ok = file.exists() || try {
                URL(AdHelper.encodeFilePath(url)).openStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                true
            } catch (e: IOException) {
                // A failed download leaves no partial file, so the exists check never takes it for
                // a finished one later.
                file.delete()
                false
            }
            // Adapter and view changes go back to the main thread.
            Handler(Looper.getMainLooper()).post {
                adapter.setItemProgressVisible(false, position)
                // Another background was chosen meanwhile.
                if (adapter.getPendingPosition() != position) return@post
                adapter.setPendingPosition(-1)
                if (!ok) {
                    Toast.makeText(activity, R.string.msgConnectToInternet, Toast.LENGTH_SHORT).show()
                    return@post
                }
                activity.binding.glowViewEffect.background =
                    BitmapDrawable(activity.resources, BitmapFactory.decodeFile(file.path))
                adapter.setSelectedPosition(position)
            }
        }
    }
}
