/*
 * Handles a rate-app dialog click: when AdHelper.isClickAllowed permits it, a click on the given
 * text view opens this app's Play Store details page through an ACTION_VIEW intent, and the dialog
 * is dismissed.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

internal class RateAppClickListener(
    private val textView: AppCompatTextView,
    private val activity: Activity,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!AdHelper.isClickAllowed()) {
            return
        }
        if (view == textView) {
            // Any exception from startActivity, such as ActivityNotFoundException when nothing
            // handles the URL, is swallowed so the dialog still closes.
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)
                    )
                )
            } catch (ignored: Exception) {
            }
        }
        dialog.dismiss()
    }
}
