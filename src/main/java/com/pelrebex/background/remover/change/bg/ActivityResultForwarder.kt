/*
 * Bridges the ad library's ActivityResultListener to AddBgActivity: each result, with its request
 * code, result code and data, is handed unchanged to forwardActivityResult.
 */
package com.pelrebex.background.remover.change.bg

import android.content.Intent
import app.ads.ActivityResultListener

/**
 * Passes activity results on to the activity.
 */
class ActivityResultForwarder(
    private val activity: AddBgActivity
) : ActivityResultListener {

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        AddBgActivity.forwardActivityResult(
            activity,
            requestCode,
            resultCode,
            data
        )
    }
}
