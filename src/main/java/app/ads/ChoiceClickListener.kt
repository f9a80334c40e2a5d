/*
 * Handles a click in a choice dialog: if AdHelper.isClickAllowed permits it, the activity, choices
 * and current index go to AdHelper.checkAndRequestPermissions, then the dialog closes; a refused
 * click leaves it open.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.view.View

internal class ChoiceClickListener(
    private val activity: Activity,
    private val choices: Array<String>,
    private val currentIndex: Int,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val adHelper = AdHelper
        if (!adHelper.isClickAllowed()) {
            return
        }
        adHelper.checkAndRequestPermissions(activity, choices, currentIndex)
        dialog.dismiss()
    }
}
