package com.pelrebex.background.remover.change.bg

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdHelper
import kotlin.jvm.internal.Ref

class DialogDismissClickListener(
    private val button: AppCompatTextView,
    private val activity: EditorActivity,
    private val dialogRef: Ref.ObjectRef<AlertDialog?>
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!AdHelper.isClickAllowed()) return
        // Only this button finishes the activity.
        if (view == button) activity.finish()
        // Any allowed click dismisses the dialog. A null reference does nothing.
        dialogRef.element?.dismiss()
    }
}
