/*
 * Passes each activity result it receives unchanged to EditorActivity.forwardActivityResult for
 * the bound activity.
 */
package com.pelrebex.background.remover.change.bg

import android.content.Intent

class EditorResultListener(private val activity: EditorActivity) : app.ads.ActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        EditorActivity.forwardActivityResult(activity, requestCode, resultCode, data)
    }
}
