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
        // Confirm calls onStop and cancel calls onStart; with a null listener they only dismiss the
        // dialog. Any other view (the close icon) cancels it, for the caller's OnCancelListener.
        if (view == textView) {
            listener?.onStop()
        } else if (view == cancelTextView) {
            listener?.onStart()
        } else {
            dialog.cancel()
        }
        dialog.dismiss()
    }
}
