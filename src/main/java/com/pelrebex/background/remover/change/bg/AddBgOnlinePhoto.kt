package com.pelrebex.background.remover.change.bg

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ads.AdHelper
import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto
import java.io.File

/**
 * The background bar's online-photo button: the photo picked in UnsplashPickerActivity is
 * downloaded and then taken like a photo from the gallery, cropped into a custom slot.
 */
class AddBgOnlinePhoto(private val activity: AddBgActivity) {

    fun setup() {
        activity.binding.subMenu.backgroundLayout.ivUnsplash.setOnClickListener { pick() }
    }

    private fun pick() {
        if (!AdHelper.isClickAllowed()) return
        val intent = UnsplashPickerActivity.companion.createIntent(activity, false)
        activity.activityLauncher().launch(intent) { result ->
            @Suppress("UNCHECKED_CAST")
            val photos = result.data?.getSerializableExtra("EXTRA_PHOTOS") as? ArrayList<UnsplashPhoto>
            if (result.resultCode == Activity.RESULT_OK && !photos.isNullOrEmpty()) {
                download(photos[0].urls.regular)
            }
        }
    }

    private fun download(url: String) {
        val progress = activity.binding.llProgress.progressContainer
        progress.visibility = View.VISIBLE
        // The last pick's file goes first: download keeps a file that is already there.
        val file = File(activity.cacheDir, "online_photo.jpg")
        file.delete()
        activity.download(listOf(url), listOf(file)) { ok ->
            progress.visibility = View.GONE
            if (ok) {
                AddBgActivity.forwardActivityResult(
                    activity, AddBgActivity.REQUEST_GALLERY, Activity.RESULT_OK,
                    Intent().setData(Uri.fromFile(file))
                )
            }
        }
    }
}
