package com.pelrebex.background.remover.change.bg

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdHelper
import kotlin.jvm.internal.Ref

/**
 * Finishes the activity when the close view is clicked and dismisses the dialog. Both editors
 * use it for their exit dialog.
 */
class DialogDismissClickListener(
    private val closeView: AppCompatTextView,
    private val activity: Activity,
    private val dialogRef: Ref.ObjectRef<AlertDialog?>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A refused click returns before anything happens, so the dialog stays open.
        if (!AdHelper.isClickAllowed()) return
        // Only this button finishes the activity.
        if (view == closeView) activity.finish()
        // Any other view only dismisses; a null element means nothing is dismissed.
        dialogRef.element?.dismiss()
    }
}
