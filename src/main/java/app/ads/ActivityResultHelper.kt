package app.ads

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts an activity for a result and hands the result to the callback given with that launch.
 * Register it while the caller is being created (before it is started).
 */
class ActivityResultHelper private constructor(caller: ActivityResultCaller) {

    fun interface Callback {
        fun onResult(result: ActivityResult)
    }

    private var callback: Callback? = null
    private val launcher: ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val current = callback
            callback = null
            current?.onResult(result)
        }

    fun launch(input: Intent, onResult: Callback?) {
        callback = onResult
        launcher.launch(input)
    }

    companion object {
        @JvmStatic
        fun registerActivityForResult(caller: ActivityResultCaller) = ActivityResultHelper(caller)
    }
}
