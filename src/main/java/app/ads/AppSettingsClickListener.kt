/*
 * Handles a dialog click: when AdHelper.isClickAllowed permits it, a click on the given text view
 * opens the system app-details settings page, and the dialog is dismissed.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

internal class AppSettingsClickListener(
    private val textView: AppCompatTextView,
    private val context: Context,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!AdHelper.isClickAllowed()) {
            return
        }
        if (view == textView) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package scheme with this app's own package name makes settings open this app's
            // details page.
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.setData(uri)
            context.startActivity(intent)
        }
        dialog.dismiss()
    }
}
