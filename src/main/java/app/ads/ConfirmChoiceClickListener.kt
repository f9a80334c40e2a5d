package app.ads

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

internal class ConfirmChoiceClickListener(
    private val textView: AppCompatTextView,
    private val listener: LoadListener?,
    private val cancelTextView: AppCompatTextView,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val adHelper = AdHelper
        if (!adHelper.isClickAllowed()) {
            return
        }
        // Confirm calls onStop and cancel calls onStart. Any other view, or a null listener, only
        // dismisses the dialog.
        if (view == textView) {
            listener?.onStop()
        } else if (view == cancelTextView) {
            listener?.onStart()
        }
        dialog.dismiss()
    }
}
