/*
 * Implements an image eraser view: one-finger strokes either clear pixels or paint them back from
 * a restore image, a tap in MAGIC mode flood-clears a colour region, and two fingers pan and zoom.
 * Touches become a Path drawn through the shared `canvas` into resultBitmap, with mMatrix (the
 * inverse of the display matrix mMatrix1) mapping view points into bitmap points. Each finished
 * stroke or fill adds an index to undoSteps and writes a PNG snapshot on a background thread. Undo
 * and redo move indices between the two lists and reload the newest remaining snapshot.
 * setScreenSize must run before loadImages, and both before onSizeChanged, because setBitmap sizes
 * resultBitmap from screenWidth and screenHeight.
 */
package app.eraser

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.ads.AdHelper
import app.adapters.StickerAdapter.BitmapCallback

import com.pelrebex.background.remover.change.bg.R

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class EraserView(mContext: Activity) : View(mContext) {

    private val mActivity: Activity = mContext
    /**
     * Last two-finger distance, returned again by pointerDistance when reading the second pointer
     * fails.
     */
    var lastDistance: Float = 0f
    /**
     * Offset from the finger to the MAGIC crosshair, recomputed by updateMagicCursor.
     */
    private var autoClearOffsetX: Float = 0f
    private var autoClearOffsetY: Float = 0f
    /**
     * Offset from the finger to the eraser circle; touches in ERASE and RESTORE are shifted by it
     * so the finger does not hide the drawn spot.
     */
    private var eraserOffsetX: Float = 0f
    private var eraserOffsetY: Float = 0f
    /**
     * True while a second finger is down. It hides the cursors, ends any stroke and turns the
     * gesture into pan or zoom until the last finger lifts.
     */
    private var multiTouch: Boolean = false
    /**
     * Stored doubled by setAutoClearPos, so the 70 passed from init makes this 140 px.
     */
    private var autoClearPos = 70
    private var autoClearRotate: Int = 50
    private var mCurrentMode: Mode = Mode.NONE
    /**
     * While set, onDraw shows bitmapEraseCompare alone in ERASE and MAGIC, and touch_up skips
     * drawing the stroke tail.
     */
    private var m_bCompareMode: Boolean = false
    /**
     * Radius of the eraser cursor. The paint stroke width is twice this, so a stroke is as wide as
     * the drawn circle.
     */
    var strokeSize: Float = 25f
    private var m_btnUndo: AppCompatImageView? = null
    private var m_btnRedo: AppCompatImageView? = null
    /**
     * Source image kept for setBitmap and reset. mBitmap1 ends up as a copy of the freshly built
     * resultBitmap and is the base that restoreLastStep redraws when no undo step is left.
     */
    var mBitmap: Bitmap? = null
    var mBitmap1: Bitmap? = null
    private var m_llProgress: LinearLayout? = null
    var onTouch: TouchListener? = null
    var paint: Paint
    /**
     * Screen-sized working image that `canvas` draws into. Magic fills and undo or redo replace it
     * with a new bitmap and rebind `canvas` to it.
     */
    var resultBitmap: Bitmap? = null
    /**
     * Faded copy of the captured image. It is the RESTORE shader source and is drawn under
     * resultBitmap in RESTORE mode.
     */
    lateinit var bitmapRestore: Bitmap
    /**
     * Unfaded copy of the captured image, shown alone while compare is pressed in ERASE or MAGIC.
     */
    lateinit var bitmapEraseCompare: Bitmap
    /**
     * Each entry names a snapshot file IMG_<n>.png. A new step uses the list size as its index, so
     * the indices stay 0, 1, 2… in order.
     */
    var undoSteps: ArrayList<Int> = ArrayList()
    var redoSteps: ArrayList<Int> = ArrayList()
    var undoRedoSelectColor: Int = 0
    var undoRedoNormalColor: Int = 0
    var path: Path
    /**
     * Holds both pointers at pinch start as [x0, x1, y0, y1]. ACTION_MOVE reads only x0 (index 0)
     * and y0 (index 2) to translate.
     */
    var pinchStartPoints: FloatArray? = null
    private var shader: Shader? = null
    var fingerPaint: Paint
    var cursorPaint: Paint
    var mWidth: Int = 0
    var mHeight: Int = 0
    var mX: Float = 0f
    var mY: Float = 0f
    lateinit var canvas: Canvas
    /**
     * Directory for the per-step PNG snapshots. saveStepAsync creates it on first use.
     */
    val fileStoreStep: File = File(mContext.filesDir, "stepErase")
    /**
     * Last touch position in view coordinates. onDraw uses it to place the finger marker and, with
     * the offsets added, the cursor.
     */
    var circleX: Float = 60f
    var circleY: Float = 150f
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Set only after the finger moves at least 4 px, so a tap with no movement saves no undo step.
     */
    var flagDraw: Boolean = false
    /**
     * Inverse of mMatrix1, set on the drawing canvas so that path points in view coordinates land
     * on the matching resultBitmap pixels. It is refreshed by setBitmap, setMode and the end of a
     * multi-touch gesture.
     */
    lateinit var mMatrix: Matrix
    /**
     * mMatrix1 is the live display transform. mMatrix2 holds its value at the start of a pan or
     * pinch, and each move rebuilds mMatrix1 from it.
     */
    var mMatrix1: Matrix = Matrix()
    var mMatrix2: Matrix = Matrix()
    /**
     * 1 means a one-finger pan is active, 2 means a pinch is active.
     */
    var flagZoomTouch: Int = 0
    var panStart: PointF = PointF()
    var pinchMidpoint: PointF = PointF()
    var pinchStartDistance: Float = 1f
    var rotateValue: Float = 0f
    var pinchStartAngle: Float = 0f
    var scaleValue: Float = 0f
    /**
     * Stored doubled by setOffset, so init leaves it at 140. setScreenSize also adds it to the
     * starting cursor Y.
     */
    var eraserPosition = 70
    var eraserRotation = 50
    var translateSize: Float = 0f
    var circlePosition: Float = 0f
    var lastDegree: Float = 0f
    /**
     * True while a magic fill runs. startMagicMode ignores taps until the main-thread callback
     * clears it.
     */
    private var clearState: Boolean = false
    /**
     * Colour bounds written by setColorRange. Red and green are kept in their packed bit
     * positions, and isMatch compares them that way.
     */
    var minR: Int = 0
    var minG: Int = 0
    var minB: Int = 0
    var maxR: Int = 0
    var maxG: Int = 0
    var maxB: Int = 0
    var squareRadius: Int = 0
    /**
     * Pixel that isMatch measures squared distances from. autoClear sets it before any isMatch
     * call.
     */
    var basePoint: Point? = null

    /**
     * Configures paint as a round, anti-aliased CLEAR stroke for erasing. The last two calls
     * compute the starting cursor offsets from the default slider values.
     */
    init {
        undoRedoSelectColor = AdHelper.resolveThemeColor(mContext, R.attr.undoRedoSelect)
        undoRedoNormalColor = AdHelper.resolveThemeColor(mContext, R.attr.undoRedoNormal)
        path = Path()
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeJoin = Paint.Join.ROUND
        paint.style = Paint.Style.STROKE
        paint.isDither = true
        paint.strokeWidth = strokeSize * 2
        // CLEAR makes every stroked pixel transparent in resultBitmap. setMode swaps this for a
        // shader paint in RESTORE.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.strokeCap = Paint.Cap.ROUND
        paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.YELLOW)
        fingerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fingerPaint.strokeCap = Paint.Cap.ROUND
        fingerPaint.style = Paint.Style.FILL
        fingerPaint.strokeWidth = 2F
        cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        cursorPaint.strokeCap = Paint.Cap.ROUND
        cursorPaint.style = Paint.Style.FILL
        cursorPaint.strokeWidth = 2F
        setOffset(eraserPosition)
        setAutoClearPos(autoClearPos)
    }

    /**
     * Example: width 1080, height 1920 and eraserPosition 140 start the cursor at (540, 1100).
     * loadImages does nothing until both sizes are at least 1.
     */
    fun setScreenSize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        circleX = width / 2f
        circleY = height / 2f + eraserPosition
    }

    /**
     * Rebuilding on resize redraws resultBitmap from mBitmap, which drops every edit and clears
     * both undo lists.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        if (mBitmap != null) {
            setBitmap(mBitmap!!)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        circleX = event.x
        circleY = event.y
        val touchX = circleX
        val touchY = circleY
        // Shifts the touch by the active cursor offset. For example, a finger at (300, 500) with
        // offset (0, 140) acts at (300, 640).
        val dispX = touchX + (if (mCurrentMode == Mode.MAGIC) autoClearOffsetX else eraserOffsetX)
        val dispY = touchY + (if (mCurrentMode == Mode.MAGIC) autoClearOffsetY else eraserOffsetY)
        when (event.action and MotionEvent.ACTION_MASK) {
            // In ZOOM mode the first finger starts a pan from the current transform. In other
            // modes any new touch discards redo history, so redo only replays steps undone since
            // the last edit.
            MotionEvent.ACTION_DOWN -> {
                onTouch?.onTouchDown()
                if (mCurrentMode == Mode.ZOOM) {
                    multiTouch = false
                    mMatrix2.set(mMatrix1)
                    panStart.set(event.x, event.y)
                    flagZoomTouch = 1
                } else {
                    if (redoSteps.isNotEmpty()) {
                        redoSteps.clear()
                    }
                    if (mCurrentMode == Mode.ERASE || mCurrentMode == Mode.RESTORE) {
                        touch_start(dispX, dispY)
                    }
                    multiTouch = false
                }
            }
            // A second finger ends the current stroke through touch_up, so the part drawn so far
            // is kept and saved, then pan or pinch takes over.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount > 1 && !multiTouch) {
                    multiTouch = true
                    if (flagZoomTouch != 1) {
                        mMatrix2.set(mMatrix1)
                        panStart.set(event.x, event.y)
                        flagZoomTouch = 1
                    }
                    if (mCurrentMode == Mode.ERASE || mCurrentMode == Mode.RESTORE) {
                        touch_up()
                    }
                }
                if (mCurrentMode == Mode.ZOOM || multiTouch) {
                    // Starts a pinch only when it has a usable base distance. Otherwise the
                    // gesture stays a pan anchored where it began.
                    pinchStartDistance = pointerDistance(event)
                    // A pinch starts only when the fingers are more than 10 px apart, so the later
                    // division by pinchStartDistance never uses a near-zero base.
                    if (pinchStartDistance > 10f) {
                        mMatrix2.set(mMatrix1)
                        midpoint(pinchMidpoint, event)
                        flagZoomTouch = 2
                    }
                    pinchStartPoints = FloatArray(4).apply {
                        this[0] = event.getX(0)
                        this[1] = event.getX(1)
                        this[2] = event.getY(0)
                        this[3] = event.getY(1)
                    }
                    pinchStartAngle = pointerAngle(event)
                }
            }
            // Back to one finger after multi-touch in a drawing mode: a fresh stroke starts at the
            // current point, and setMode refreshes mMatrix and the restore shader for the new view
            // transform.
            MotionEvent.ACTION_MOVE -> {
                if ((mCurrentMode == Mode.ERASE || mCurrentMode == Mode.RESTORE || mCurrentMode == Mode.MAGIC)
                    && event.pointerCount == 1 && multiTouch) {
                    mMatrix1.invert(mMatrix)
                    touch_start(dispX, dispY)
                    multiTouch = false
                    setMode(mCurrentMode)
                }
                if (mCurrentMode == Mode.ZOOM || multiTouch) {
                    // Lifting one finger during a pinch turns it into a pan starting from the
                    // transform reached so far.
                    if (flagZoomTouch == 2 && event.pointerCount == 1) {
                        mMatrix2.set(mMatrix1)
                        panStart.set(event.x, event.y)
                        flagZoomTouch = 1
                    }
                    // Pinch moves by how far pointer 0 has moved and scales by the distance ratio
                    // around the start midpoint. For example, fingers that start 200 px apart and
                    // are now 300 px apart give a scale of 1.5.
                    if (flagZoomTouch == 2) {
                        val distance = pointerDistance(event)
                        mMatrix1.set(mMatrix2)
                        mMatrix1.postTranslate(event.x - pinchStartPoints!![0], event.y - pinchStartPoints!![2])
                        if (distance > 10f) {
                            val scaleFactor = distance / pinchStartDistance
                            mMatrix1.postScale(scaleFactor, scaleFactor, pinchMidpoint.x, pinchMidpoint.y)
                        }
                    } else {
                        mMatrix1.set(mMatrix2)
                        mMatrix1.postTranslate(event.x - panStart.x, event.y - panStart.y)
                    }
                } else if (mCurrentMode == Mode.ERASE || mCurrentMode == Mode.RESTORE) {
                    touch_move(dispX, dispY)
                }
            }
            MotionEvent.ACTION_UP -> {
                onTouch?.onTouchUp()
                // A gesture that ended as multi-touch first refreshes mMatrix. touch_up then
                // commits whatever stroke is open.
                if (mCurrentMode == Mode.ERASE || mCurrentMode == Mode.RESTORE) {
                    if (multiTouch) {
                        mMatrix1.invert(mMatrix)
                        setMode(mCurrentMode)
                    }
                    touch_up()
                } else if (mCurrentMode == Mode.MAGIC && !multiTouch) {
                    val value = FloatArray(9)
                    mMatrix1.getValues(value)
                    val x = value[Matrix.MTRANS_X]
                    val y = value[Matrix.MTRANS_Y]
                    val scaleX = value[Matrix.MSCALE_X]
                    val scaleY = value[Matrix.MSCALE_Y]
                    // Map the touch point back to bitmap coordinates, clamped to the scaled view bounds
                    val magicX = (Math.min(Math.max((dispX - x).toInt(), 0).toFloat(), mWidth * scaleX - 1).toInt() / scaleX).toInt()
                    val magicY = (Math.min(Math.max((dispY - y).toInt(), 0).toFloat(), mHeight * scaleY - 1).toInt() / scaleY).toInt()
                    startMagicMode(magicX, magicY)
                }
                this.multiTouch = false
            }
        }
        // Redraws after every event so the cursor follows the finger and the live stroke shows.
        invalidate()
        return true
    }

    /**
     * Ignores moves under 4 px on both axes. Otherwise it curves to the midpoint using the
     * previous point as control, so mX = 100 and x = 110 end the segment at 105.
     */
    private fun touch_move(x: Float, y: Float) {
        val dx = abs(x - mX)
        val dy = abs(y - mY)
        if (dx >= 4f || dy >= 4f) {
            flagDraw = true
            path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2)
            mX = x
            mY = y
        }
    }

    /**
     * Starts a new path at the point and clears flagDraw, so nothing is saved unless touch_move
     * adds a segment.
     */
    private fun touch_start(touchX: Float, touchY: Float) {
        flagDraw = false
        path.reset()
        path.moveTo(touchX, touchY)
        mX = touchX
        mY = touchY
    }

    /**
     * Closes the path at the last point. A stroke that moved records a step: with undoSteps [0, 1]
     * the new index is 2, saved as IMG_2.png. The button update expects the redo button to be set
     * whenever the undo button is.
     */
    private fun touch_up() {
        path.lineTo(mX, mY)
        if (flagDraw) {
            // The stroke's tail since the last frame is applied here, as onDraw would, before the
            // step is saved and the path is reset.
            if (!m_bCompareMode) {
                canvas.setMatrix(mMatrix)
                canvas.drawPath(path, paint)
            }
            val step = undoSteps.size
            undoSteps.add(step)
            saveStepAsync(step.toString())
        }
        flagDraw = false
        path.reset()
        if (m_btnUndo != null) {
            m_btnUndo!!.isEnabled = !undoSteps.isEmpty()
            m_btnRedo!!.isEnabled = !redoSteps.isEmpty()
            m_btnUndo!!.setColorFilter(if (undoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
            m_btnRedo!!.setColorFilter(if (redoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Both buttons must be non-null. They start disabled with the normal tint until the first step
     * exists.
     */
    fun setUndoRedoButtons(undoButton: AppCompatImageView?, redoButton: AppCompatImageView?) {
        m_btnUndo = undoButton
        m_btnRedo = redoButton
        m_btnUndo!!.isEnabled = false
        m_btnUndo!!.setColorFilter(undoRedoNormalColor, PorterDuff.Mode.SRC_IN)
        m_btnRedo!!.isEnabled = false
        m_btnRedo!!.setColorFilter(undoRedoNormalColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Writes IMG_<step>.png, replacing any file with that name. An index reused after undo
     * overwrites the old snapshot.
     */
    private fun saveStepAsync(step: String) {
        // The step is copied here, on the UI thread, so strokes drawn during the save stay out
        // of it.
        val stepBitmap = resultBitmap!!.copy(Bitmap.Config.ARGB_8888, false)
        Thread {
            var saveFile = fileStoreStep
            if (!saveFile.exists()) {
                saveFile.mkdir()
            }
            saveFile = File(saveFile, "IMG_" + step + ".png")
            if (saveFile.exists()) {
                saveFile.delete()
            }
            try {
                saveFile.createNewFile()
                FileOutputStream(saveFile).use { fileOutputStream ->
                    stepBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
            } catch (e: Exception) {
            }
        }.start()
    }

    /**
     * Decodes the snapshot as mutable so `canvas` can draw into it after restoreLastStep rebinds
     * it. The callback always runs on the UI thread and gets null when the file does not exist.
     */
    private fun loadStepAsync(step: String, callback: BitmapCallback) {
        Thread {
            val saveFile = File(fileStoreStep, "IMG_" + step + ".png")
            if (saveFile.exists()) {
                val options = BitmapFactory.Options()
                options.inMutable = true
                try {
                    val bitmap = FileInputStream(saveFile).use { BitmapFactory.decodeStream(it, null, options) }
                    mActivity.runOnUiThread { callback.onBitmapLoaded(bitmap) }
                } catch (e: FileNotFoundException) {
                    mActivity.runOnUiThread { callback.onBitmapLoaded(null) }
                    e.printStackTrace()
                }
            } else {
                mActivity.runOnUiThread { callback.onBitmapLoaded(null) }
            }
        }.start()
    }

    /**
     * Lets callers mark a fill as running or finished. startMagicMode reads the flag to ignore
     * further taps.
     */
    fun setClearRunning(clearRunning: Boolean) {
        clearState = clearRunning
    }

    /**
     * Runs one fill at a time on a worker thread over oldBitmap. The main-thread callback installs
     * oldBitmap as resultBitmap, rebinds `canvas`, hides the progress view and records and saves a
     * step.
     */
    private fun startMagicMode(magicX: Int, magicY: Int) {
        if (clearState) {
            return
        }
        clearState = true
        if (m_llProgress != null) {
            m_llProgress!!.visibility = VISIBLE
        }
        val oldBitmap = Bitmap.createBitmap(resultBitmap!!)
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute {
            try {
                val pixel = oldBitmap.getPixel(magicX, magicY)
                // A pixel value of 0 starts no fill. Otherwise pixels within ±20 of the tapped
                // colour on each channel are cleared.
                if (pixel != 0) autoClear(oldBitmap, Point(magicX, magicY), pixel, 50, 20)
            } catch (e: Exception) {
            }
            Handler(Looper.getMainLooper()).post {
                resultBitmap = oldBitmap
                canvas.setBitmap(resultBitmap)
                if (m_llProgress != null) {
                    m_llProgress!!.visibility = GONE
                }
                clearState = false
                invalidate()
                val step = undoSteps.size
                undoSteps.add(step)
                m_btnUndo!!.isEnabled = !undoSteps.isEmpty()
                m_btnRedo!!.isEnabled = !redoSteps.isEmpty()
                m_btnUndo!!.setColorFilter(if (undoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
                m_btnRedo!!.setColorFilter(if (redoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
                saveStepAsync(step.toString())
            }
        }
        // Shutting down after the single task lets the executor's thread end once the fill
        // finishes.
        executorService.shutdown()
    }

    // Scanline flood fill: clears every pixel connected to the start point whose colour lies in the accepted range
    private fun autoClear(rootBitmap: Bitmap, rootPoint: Point, targetColor: Int, radius: Int, tolerance: Int) {
        try {
            var currentPoint = rootPoint
            setColorRange(targetColor, tolerance)
            basePoint = Point(rootPoint.x, rootPoint.y)
            squareRadius = radius * radius
            val width = rootBitmap.width
            val height = rootBitmap.height
            val cap = width * height
            // Marks pixels already queued, so each pixel becomes a seed at most once and the fill
            // ends after a finite number of rows.
            val needDelete = BooleanArray(cap)
            var i = 0
            while (i < cap) {
                needDelete[i] = false
                i++
            }
            needDelete[currentPoint.y * width + currentPoint.x] = true
            val pixels = IntArray(cap)
            rootBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            val list: Queue<Point> = LinkedList()
            var hasNext = true
            do {
                var x = currentPoint.x
                val y = currentPoint.y
                while (true) {
                    // Walks left while the left neighbour matches, finding where the seed's run
                    // starts. Example: matching pixels 3–7 on a row seeded at 5 give x = 3, then
                    // pixels 3–7 are cleared and the scan stops at 8.
                    if (x <= 0 || isMatch(pixels[y * width + (x - 1)], x - 1, y) < 0) {
                        break
                    } else {
                        x--
                    }
                }
                val rowStart = y * width
                var isMatch: Int = isMatch(pixels[rowStart + x], x, y)
                // Clears the run left to right. For each cleared pixel, a matching, unqueued pixel
                // above or below is queued as a new seed.
                for (runX in x until width) {
                    if (isMatch < 0) {
                        break
                    }
                    pixels[rowStart + runX] = Color.TRANSPARENT
                    val aboveY = y - 1
                    val aboveIndex = aboveY * width + runX
                    // y > 0 is tested first, so aboveIndex, which is negative on the top row, is
                    // never read. Likewise y < height - 1 guards belowIndex on the bottom row.
                    if (y > 0 && isMatch(pixels[aboveIndex], runX, aboveY) >= 0 && !needDelete[aboveIndex]) {
                        needDelete[aboveIndex] = true
                        list.add(Point(runX, aboveY))
                    }
                    val belowY = y + 1
                    val belowIndex = belowY * width + runX
                    if (y < height - 1 && isMatch(pixels[belowIndex], runX, belowY) >= 0 && !needDelete[belowIndex]) {
                        needDelete[belowIndex] = true
                        list.add(Point(runX, belowY))
                    }
                    // Reads the match for the next pixel before the next iteration. At the last
                    // column there is none, and the loop ends anyway.
                    if (runX + 1 < width) {
                        isMatch = isMatch(pixels[rowStart + runX + 1], runX + 1, y)
                    }
                }
                // The queue is first-in first-out, so seed rows are handled in the order they were
                // found. An empty queue ends the fill.
                val next = list.poll()
                if (next == null) {
                    hasNext = false
                } else {
                    currentPoint = next
                }
            } while (hasNext)
            // Writes all changed pixels back in one call after the whole fill is done.
            rootBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Angle of the line between the two pointers, in degrees from −180 to 180. If reading pointer
     * 1 throws, the previous angle is returned.
     */
    private fun pointerAngle(event: MotionEvent): Float {
        try {
            lastDegree = Math.toDegrees(
                Math.atan2((event.getY(0) - event.getY(1)).toDouble(), (event.getX(0) - event.getX(1)).toDouble())
            ).toFloat()
        } catch (e: Exception) {
        }
        return lastDegree
    }

    /**
     * Polar offset of length autoClearPos: sine gives X and cosine gives Y, so an angle of 0 with
     * a length of 140 puts the crosshair at (0, 140), straight below the finger.
     */
    private fun updateMagicCursor() {
        val angle = AdHelper.interpolate(100f, autoClearRotate.toFloat(), 6.3f, 0f).toDouble()
        autoClearOffsetX = (autoClearPos * sin(angle)).toFloat()
        autoClearOffsetY = (autoClearPos * cos(angle)).toFloat()
    }

    /**
     * Same polar mapping for the eraser circle, using eraserPosition as the length.
     */
    private fun updateEraserCursor() {
        val angle = AdHelper.interpolate(100f, eraserRotation.toFloat(), 6.3f, 0f).toDouble()
        eraserOffsetX = (eraserPosition * sin(angle)).toFloat()
        eraserOffsetY = (eraserPosition * cos(angle)).toFloat()
    }

    /**
     * Compare mode in ERASE or MAGIC shows only the unedited capture. In RESTORE, the faded guide
     * is drawn under the edited image so the restorable areas show through.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (resultBitmap != null) {
            if (m_bCompareMode && (mCurrentMode == Mode.ERASE || mCurrentMode == Mode.MAGIC) && this::bitmapEraseCompare.isInitialized) {
                canvas.drawBitmap(bitmapEraseCompare, mMatrix1, null)
                return
            }
            if (!m_bCompareMode && this::bitmapRestore.isInitialized && mCurrentMode == Mode.RESTORE) {
                canvas.drawBitmap(bitmapRestore, mMatrix1, null)
            }
            canvas.drawBitmap(resultBitmap!!, mMatrix1, null)
            translateSize = circleX
            if ((mCurrentMode == Mode.ERASE || mCurrentMode == Mode.RESTORE) && !m_bCompareMode && !multiTouch) {
                circlePosition = circleY - eraserPosition
                cursorPaint.style = Paint.Style.FILL
                cursorPaint.color = ContextCompat.getColor(mActivity, R.color.erase)
                canvas.drawCircle(circleX + eraserOffsetX, circleY + eraserOffsetY, strokeSize, cursorPaint)
                cursorPaint.color = ContextCompat.getColor(mActivity, R.color.erase2)
                cursorPaint.style = Paint.Style.STROKE
                canvas.drawCircle(circleX + eraserOffsetX, circleY + eraserOffsetY, strokeSize, cursorPaint)
                fingerPaint.color = ContextCompat.getColor(mActivity, R.color.erase2)
                fingerPaint.style = Paint.Style.FILL
                // The finger marker's radius grows with view width: 1080 px gives 27 px.
                canvas.drawCircle(circleX, circleY, mWidth / 40.0f, fingerPaint)
                fingerPaint.color = ContextCompat.getColor(mActivity, R.color.erase)
                fingerPaint.style = Paint.Style.STROKE
                canvas.drawCircle(circleX, circleY, mWidth / 40.0f, fingerPaint)
                // The open path is drawn into resultBitmap on every frame, not into the view
                // canvas, so the edit appears while the finger is still moving.
                this.canvas.setMatrix(mMatrix)
                this.canvas.drawPath(path, paint)
            } else if (mCurrentMode == Mode.MAGIC && !m_bCompareMode && !multiTouch) {
                circlePosition = circleY - autoClearPos
                cursorPaint.color = ContextCompat.getColor(mActivity, R.color.erase)
                val drawX = circleX + autoClearOffsetX
                val drawY = circleY + autoClearOffsetY
                // Crosshair arms reach 40 px each way from the point the fill will start from.
                canvas.drawLine(drawX - 40f, drawY, drawX + 40f, drawY, cursorPaint)
                canvas.drawLine(drawX, drawY - 40f, drawX, drawY + 40f, cursorPaint)
                fingerPaint.color = ContextCompat.getColor(mActivity, R.color.erase2)
                fingerPaint.style = Paint.Style.FILL
                canvas.drawCircle(circleX, circleY, mWidth / 40.0f, fingerPaint)
                fingerPaint.color = ContextCompat.getColor(mActivity, R.color.erase)
                fingerPaint.style = Paint.Style.STROKE
                canvas.drawCircle(circleX, circleY, mWidth / 40.0f, fingerPaint)
            }
        }
    }

    /**
     * ZOOM only pans and scales. ERASE and RESTORE draw strokes. MAGIC fills when the finger
     * lifts. NONE draws no cursor and applies no stroke.
     */
    enum class Mode {
        NONE, ZOOM, ERASE, RESTORE, MAGIC
    }

    /**
     * onTouchDown fires on the first finger down and onTouchUp on the last finger up, whatever the
     * mode.
     */
    interface TouchListener {
        fun onTouchUp()

        fun onTouchDown()
    }

    /**
     * Redraws at once so pressing or releasing compare switches the displayed image immediately.
     */
    fun setComparePress(isComparePress: Boolean) {
        m_bCompareMode = isComparePress
        invalidate()
    }

    /**
     * Euclidean distance between pointers 0 and 1. If reading pointer 1 throws, the last distance
     * is returned.
     */
    private fun pointerDistance(event: MotionEvent): Float {
        try {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            lastDistance = sqrt((x * x + y * y).toDouble()).toFloat()
        } catch (e: Exception) {
        }
        return lastDistance
    }

    /**
     * Pinch scaling pivots around this point, fixed when the pinch starts.
     */
    private fun midpoint(point: PointF, event: MotionEvent) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f)
    }

    fun setEraserRotation1(rotation: Int) {
        eraserRotation = rotation
        updateEraserCursor()
        invalidate()
    }

    /**
     * Doubles the slider value: 70 becomes a 140 px distance between finger and crosshair.
     */
    fun setAutoClearPos(value: Int) {
        autoClearPos = value * 2
        updateMagicCursor()
        invalidate()
    }

    fun setAutoClearRotate(value: Int) {
        autoClearRotate = value
        updateMagicCursor()
        invalidate()
    }

    /**
     * Doubles the slider value into eraserPosition, the eraser cursor's distance from the finger.
     */
    fun setOffset(offset: Int) {
        eraserPosition = offset * 2
        updateEraserCursor()
        invalidate()
    }

    /**
     * Converts the seek bar position with AdHelper.interpolate and keeps the paint width at twice
     * the cursor radius.
     */
    fun setEraseSize(seekBar: SeekBar) {
        strokeSize = AdHelper.interpolate(seekBar.max.toFloat(), seekBar.progress.toFloat(), 10f, 80f)
        paint.strokeWidth = strokeSize * 2
        invalidate()
    }

    /**
     * Draws bmp centred on a new screen-sized bitmap: a 1000×1500 image on 1080×1920 starts at
     * (40, 210). It clears history and snapshots the start state into mBitmap1. An Error such as
     * OutOfMemoryError shows a message and finishes the activity.
     */
    private fun setBitmap(bmp: Bitmap) {
        var failed = false
        try {
            mBitmap = bmp
            mBitmap1 = bmp
            resultBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
            canvas = Canvas(resultBitmap!!)
            val imageLeft = (canvas.width - bmp.width) / 2
            val imageTop = (canvas.height - bmp.height) / 2
            mMatrix = Matrix()
            mMatrix1.invert(mMatrix)
            canvas.drawBitmap(bmp, imageLeft.toFloat(), imageTop.toFloat(), null)
            shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader!!.setLocalMatrix(Matrix(mMatrix1))
            undoSteps.clear()
            redoSteps.clear()
            mBitmap1 = resultBitmap!!.copy(Bitmap.Config.ARGB_8888, false)
            invalidate()
        } catch (e: Error) {
            failed = true
        }
        if (failed) {
            Toast.makeText(mActivity, mActivity.getString(R.string.msgSomethingWrongSelectOtherImage), Toast.LENGTH_SHORT).show()
            mActivity.finish()
        }
    }

    /**
     * Both copies are centred like setBitmap centres mBitmap, so all layers line up pixel for
     * pixel. originalBitmap must be non-null. The working image is built later by setBitmap.
     */
    fun loadImages(originalBitmap: Bitmap?, capturedBitmap: Bitmap) {
        if (screenWidth >= 1 && screenHeight >= 1) {
            mBitmap = Bitmap.createBitmap(originalBitmap!!)
            bitmapRestore = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
            // Alpha 150 makes the restore source a faded guide drawn under resultBitmap in RESTORE
            // mode.
            Canvas(bitmapRestore).drawBitmap(capturedBitmap, ((screenWidth - capturedBitmap.width)).toFloat() / 2.0f, ((screenHeight - capturedBitmap.height)).toFloat() / 2.0f,
                Paint(Paint.ANTI_ALIAS_FLAG).apply { this.alpha = 150 }
                )
            bitmapEraseCompare = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
            Canvas(bitmapEraseCompare).drawBitmap(capturedBitmap, ((screenWidth - capturedBitmap.width)).toFloat() / 2.0f, ((screenHeight - capturedBitmap.height)).toFloat() / 2.0f,
                null)
        }
    }

    val mode: Mode
        get() {
            return mCurrentMode
        }

    /**
     * In RESTORE, the shader's local matrix mMatrix1 cancels the canvas matrix mMatrix, its
     * inverse, so shader pixels map one-to-one onto resultBitmap. With xfermode null, strokes
     * paint the faded restore image over the erased areas. Other modes only change the mode.
     */
    fun setMode(mode: Mode) {
        mCurrentMode = mode
        if (mode == Mode.ERASE) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            paint.shader = null
            if (resultBitmap != null) {
                mMatrix1.invert(mMatrix)
            }
        } else if (mode == Mode.RESTORE) {
            if (mBitmap1 != null) {
                shader = BitmapShader(
                    if (this::bitmapRestore.isInitialized) bitmapRestore else mBitmap1!!,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
                shader!!.setLocalMatrix(Matrix(mMatrix1))
                paint.shader = shader
                paint.xfermode = null
            }
            if (resultBitmap != null) {
                mMatrix1.invert(mMatrix)
            }
        }
        invalidate()
    }

    fun setLlProgress(llProgress: LinearLayout) {
        m_llProgress = llProgress
    }

    fun setOnTouch1(onTouch: TouchListener) {
        this.onTouch = onTouch
    }

    /**
     * True if any undo or redo step exists. reset uses the same test to decide whether to act.
     */
    fun hasUndoOrRedoHistory(): Boolean {
        return !(undoSteps.isEmpty() && redoSteps.isEmpty())
    }

    /**
     * Moves the newest redo index back onto undoSteps and reloads that snapshot. The picture
     * updates only when the background load finishes.
     */
    fun redo(): Boolean {
        if (redoSteps.isEmpty()) return false
        undoSteps.add(redoSteps.removeAt(redoSteps.size - 1))
        restoreLastStep()
        invalidate()
        if (m_btnUndo != null) {
            m_btnUndo!!.isEnabled = !undoSteps.isEmpty()
            m_btnRedo!!.isEnabled = !redoSteps.isEmpty()
            m_btnUndo!!.setColorFilter(if (undoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
            m_btnRedo!!.setColorFilter(if (redoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
        }
        return true
    }

    /**
     * Moves the newest undo index to redoSteps and shows the step before it. With none left,
     * restoreLastStep redraws the start state instead.
     */
    fun undo(): Boolean {
        if (undoSteps.isEmpty()) return false
        redoSteps.add(undoSteps.removeAt(undoSteps.size - 1))
        restoreLastStep()
        invalidate()
        if (m_btnUndo != null) {
            m_btnUndo!!.isEnabled = !undoSteps.isEmpty()
            m_btnRedo!!.isEnabled = !redoSteps.isEmpty()
            m_btnUndo!!.setColorFilter(if (undoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
            m_btnRedo!!.setColorFilter(if (redoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
        }
        return true
    }

    /**
     * Returns false when there is nothing to reset. Otherwise it clears the view transform and
     * history, rebuilds the image from mBitmap and reapplies the current mode's paint.
     */
    fun reset(): Boolean {
        if (undoSteps.isEmpty() && redoSteps.isEmpty()) return false
        mMatrix1 = Matrix()
        mMatrix2 = Matrix()
        undoSteps.clear()
        redoSteps.clear()
        setBitmap(mBitmap!!)
        if (m_btnUndo != null) {
            m_btnUndo!!.isEnabled = !undoSteps.isEmpty()
            m_btnRedo!!.isEnabled = !redoSteps.isEmpty()
            m_btnUndo!!.setColorFilter(if (undoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
            m_btnRedo!!.setColorFilter(if (redoSteps.isEmpty()) undoRedoNormalColor else undoRedoSelectColor, PorterDuff.Mode.SRC_IN)
        }
        setMode(mCurrentMode)
        return true
    }

    // Returns -1 when the colour is outside the accepted range, otherwise the squared distance to the base point
    private fun isMatch(color: Int, x: Int, y: Int): Int {
        val offsetX = x - basePoint!!.x
        val offsetY = y - basePoint!!.y
        val distanceSq = offsetX * offsetX + offsetY * offsetY
        val r = 16711680 and color
        val g = 65280 and color
        val b = color and 255
        // Red and green are compared in their packed positions, matching the shifted bounds from
        // setColorRange. Alpha is never tested. Callers only check the sign.
        return if (r < minR || r > maxR || g < minG || g > maxG || b < minB || b > maxB) -1 else distanceSq
    }

    // Sets the accepted per-channel range around the given colour; red and green bounds stay in their shifted positions
    private fun setColorRange(color: Int, tolerance: Int) {
        val r = (color and 16711680) shr 16
        val g = (color and 65280) shr 8
        val b = color and 255
        var minRVal = r - tolerance
        if (minRVal < 0) {
            minRVal = 0
        }
        else {
            minRVal = minRVal shl 16
        }
        minR = minRVal
        var maxRVal = r + tolerance
        if (maxRVal > 255) {
            maxRVal = 16711680
        }
        else {
            maxRVal = maxRVal shl 16
        }
        maxR = maxRVal
        var minGVal = g - tolerance
        if (minGVal < 0) {
            minGVal = 0
        }
        else {
            minGVal = minGVal shl 8
        }
        minG = minGVal
        var maxGVal = g + tolerance
        if (maxGVal > 255) {
            maxGVal = 65280
        }
        else {
            maxGVal = maxGVal shl 8
        }
        maxG = maxGVal
        minB = b - tolerance
        if (minB < 0) minB = 0
        maxB = b + tolerance
        if (maxB > 255) maxB = 255
    }

    /**
     * With steps left, loads the snapshot named by the last undo index. With none, it resets the
     * canvas matrix so mBitmap1 lands at (0, 0) of resultBitmap, not through the view inverse.
     */
    private fun restoreLastStep() {
        if (undoSteps.size > 0) {
            val step = undoSteps.size
            val lastIndex = undoSteps[step - 1]
            loadStepAsync(
                "$lastIndex",
                object : BitmapCallback {
                    override fun onBitmapLoaded(result: Bitmap?) {
                        if (result != null) {
                            resultBitmap = result
                            canvas.setBitmap(resultBitmap)
                            invalidate()
                        }
                    }
                }
            )
        } else {
            canvas.setMatrix(Matrix())
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(mBitmap1!!, 0f, 0f, null)
        }
    }

}
