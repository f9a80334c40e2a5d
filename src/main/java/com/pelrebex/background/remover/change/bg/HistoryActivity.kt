/*
 * Lists saved edits from the history directory as a two-column staggered grid, newest first, and
 * lets the user reopen or delete each one. onCreate binds the views and hands off to setupViews.
 * setupViews scans the directory on a background thread, reading only each PNG's dimensions, then
 * gives the finished list to the adapter on the main thread. A tap on an item opens EraseActivity
 * with the image and its CROP_ companion path, and an OK result from it is passed back to this
 * activity's caller. The progress overlay stays up until the scan posts its result, and back
 * presses are ignored while it shows.
 */
package com.pelrebex.background.remover.change.bg

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapters.HistoryAdapter
import app.adapters.ItemClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.models.HistoryItem
import app.ads.ActivityResultHelper
import app.ads.AdHelper
import app.ads.MediaFiles
import java.io.File
import java.util.concurrent.Executors

class HistoryActivity : AppCompatActivity() {

    lateinit var mActivity: Activity
    private lateinit var betterActivityResult: ActivityResultHelper
    /**
     * Request code used for every EraseActivity launch from this screen. handleResult acts only
     * when the code it receives matches this field, so both sides must use this same value.
     */
    private val requestCode = 999

    lateinit var llProgress: LinearLayout
    lateinit var ivBack: AppCompatImageView
    lateinit var rcHistory: RecyclerView
    lateinit var tvEmpty: AppCompatTextView
    lateinit var fabUp: FloatingActionButton

    /**
     * Backing list shared with the adapter. It is changed only on the main thread, in the posted
     * block and in the delete listener, and the positions passed to the adapter callbacks index
     * into it.
     */
    lateinit var arrayList: ArrayList<HistoryItem>
    lateinit var historyAdapter: HistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdHelper.setSystemBarColors(this, Color.WHITE, AdHelper.resolveThemeColor(this, R.attr.appBackground))
        AdHelper.applyLanguage(this)
        setContentView(R.layout.activity_history)
        setupBackHandler()
        mActivity = this
        betterActivityResult = ActivityResultHelper.registerActivityForResult(this)

        llProgress = findViewById(R.id.llProgress)
        ivBack = findViewById(R.id.ivBack)
        rcHistory = findViewById(R.id.rcHistory)
        tvEmpty = findViewById(R.id.tvEmpty)
        fabUp = findViewById(R.id.fabUp)

        // The scroll listener below casts to StaggeredGridLayoutManager and reads one
        // first-visible position per span, so it depends on this manager type.
        rcHistory.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        ivBack.setOnClickListener(createClickListener())
        fabUp.setOnClickListener(createClickListener())
        rcHistory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager? ?: return
                val positions = layoutManager.findFirstVisibleItemPositions(null)
                // Only the first span's position is used. When no positions are reported it counts
                // as the top of the list, which hides the button.
                val firstVisibleItem = if (positions != null && positions.isNotEmpty()) positions[0] else 0
                // A dy of 0 counts as scrolling up. Example: scrolling up with first visible
                // position 5 shows the button, while position 0 or 1, or any downward scroll,
                // hides it.
                val scrollingUp = dy <= 0
                if (scrollingUp) {
                    if (firstVisibleItem > 1) {
                        if (!fabUp.isShown) {
                            fabUp.show()
                        }
                    } else {
                        if (fabUp.isShown) {
                            fabUp.hide()
                        }
                    }
                } else {
                    if (fabUp.isShown) {
                        fabUp.hide()
                    }
                }
            }
        })
        setupViews()
    }

    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is swallowed while the scan overlay is visible. ivBack goes through this
                // same dispatcher, so it obeys the rule too.
                if (llProgress.visibility != View.VISIBLE) {
                    finish()
                }
            }
        })
    }

    private fun createClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // Taps rejected by AdHelper.isClickAllowed are dropped before either action runs.
            if (!AdHelper.isClickAllowed()) return@OnClickListener
            if (it == ivBack) onBackPressedDispatcher.onBackPressed()
            else if (it == fabUp) rcHistory.smoothScrollToPosition(0)
        }
    }

    private fun handleResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            // Only an OK result for this screen's own request is forwarded to the caller, and then
            // history closes. A cancelled editor or any other result leaves this screen open.
            if (requestCode == this.requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun setupViews() {
        // The overlay is cleared only in the posted block below, so it also covers the whole
        // directory scan.
        llProgress.visibility = View.VISIBLE
        arrayList = ArrayList()
        historyAdapter = HistoryAdapter(mActivity, arrayList)
        rcHistory.adapter = historyAdapter

        // Items are gathered off the main thread into their own list. They reach arrayList, which
        // the adapter reads, only in the posted block, together with the notify call.
        val items = ArrayList<HistoryItem>()
        // A single-thread executor runs the scan once. The shutdown call below lets the queued
        // task finish and then releases the thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // When the directory does not exist, items stays empty and the posted block shows the
            // empty message.
            val dir = MediaFiles.instance.getHistoryDir(mActivity)
            if (dir.exists()) {
                // Sorting the raw names fixes the order before the reverse below.
                for (nextName in dir.list()!!.sorted()) {
                    val filePath = "${dir.path}/$nextName"
                    val file = File(filePath)
                    // Crop masks are stored next to their images and are not listed themselves
                    if (!file.name.startsWith("CROP_") && file.name.endsWith("png")) {
                        try {
                            val options = BitmapFactory.Options()
                            // inJustDecodeBounds fills outWidth and outHeight without allocating
                            // pixels, so each item carries its size for the staggered layout. A
                            // file whose decode throws is skipped and the scan moves on.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(file.path, options)
                            // The crop path is derived from the name alone; whether that file
                            // exists is not checked here.
                            items.add(HistoryItem(file.path, "${dir.path}/CROP_${file.name}",
                                options.outWidth, options.outHeight))
                        } catch (ignored: Exception) {}
                    }
                }
                // The names are timestamps, sorted oldest first above, so this puts the newest first.
                items.reverse()
            }
            // Posting to the main looper is what makes it possible to touch arrayList and the
            // views. The adapter is notified only when the list is non-empty; otherwise the grid
            // is hidden behind the empty message.
            Handler(Looper.getMainLooper()).post {
                arrayList.addAll(items)
                llProgress.visibility = View.GONE
                if (arrayList.isEmpty()) {
                    rcHistory.visibility = View.GONE
                    tvEmpty.visibility = View.VISIBLE
                } else {
                    rcHistory.visibility = View.VISIBLE
                    tvEmpty.visibility = View.GONE
                    historyAdapter.notifyDataSetChanged()
                }
            }
        }
        executor.shutdown()

        // Positions from the adapter index arrayList, which holds items in the same order the
        // adapter shows them.
        historyAdapter.setItemListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                if (!AdHelper.isClickAllowed()) return
                val intent = Intent(mActivity, EraseActivity::class.java)
                intent.putExtra("isFromHistory", true)
                intent.putExtra("main", arrayList[position].main)
                intent.putExtra("crop", arrayList[position].crop)
                betterActivityResult.launch(intent) { result ->
                    handleResult(requestCode, result.resultCode, result.data)
                }
            }
        })

        // Deletes both the image and its crop file from disk, then removes the row.
        // notifyItemRemoved keeps later positions in step with arrayList. When the last item goes,
        // the empty message replaces the grid.
        historyAdapter.setPlayListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                if (!AdHelper.isClickAllowed()) return
                val item = arrayList[position]
                val mainFile = File(item.main)
                if (mainFile.exists()) {
                    mainFile.delete()
                }
                val cropFile = File(item.crop)
                if (cropFile.exists()) {
                    cropFile.delete()
                }
                arrayList.removeAt(position)
                historyAdapter.notifyItemRemoved(position)
                if (arrayList.isEmpty()) {
                    rcHistory.visibility = View.GONE
                    tvEmpty.visibility = View.VISIBLE
                }
            }
        })
    }
}
