/*
 * Turns a bitmap into a glowing, multi-border image by tracing it to SVG and re-rendering the
 * traced paths as colored strokes. setBitmap pads the source, then chained background steps run in
 * order: startThreshold grayscales, thresholds and traces into monoBitmap; startSvgSave writes
 * temp.svg in the app files directory; startTemplateLoad reads it back as a stroke template in
 * newText; renderStrokes draws that template at several stroke widths and stacks the layers under
 * the original. Each step posts the next step, or the result, to the main looper. Colors, enable
 * flags and selectedGravity are read at render time, so changing them and calling renderStrokes
 * again redraws.
 */
package com.pelrebex.background.remover.change.bg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.caverock.androidsvg.SVG;
import com.convert.util.Utils;

import app.ads.AdHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import touch.MultiTouchListener;

public final class GlowView extends AppCompatImageView {
    /**
     * Hex color strings that rendering actually reads; each must be accepted by Color.parseColor.
     * The Pos and CustomColor fields beside them are only stored and returned in this class.
     */
    private String border1Color;
    private int border1ColorPos;
    private int border1CustomColor;
    private String border2Color;
    private int border2ColorPos;
    private int border2CustomColor;
    private boolean border2Enable;
    private String border3Color;
    private int border3ColorPos;
    private int border3CustomColor;
    private boolean border3Enable;

    /**
     * Padded square copy of the source, built by setBitmap. While it is non-null, setBitmap does
     * nothing, and renderStrokes draws it on top of the glow.
     */
    private Bitmap bitmap;

    private final String fileName;

    private LinearLayout progressLayout;
    private Context mContext;
    /**
     * Working bitmaps for tracing: grayBitmap first holds the padded image and then its grayscale,
     * and monoBitmap receives the thresholded result that gets traced. Both are recycled once the
     * template loads.
     */
    private Bitmap grayBitmap;
    private Bitmap monoBitmap;
    /**
     * SVG text with %StrokeSize and %StrokeColor placeholders, or empty when loading throws;
     * renderStrokes fills the placeholders separately for each layer.
     */
    private String newText;

    /**
     * Gravity.START mirrors every horizontal border offset to the left; any other value keeps the
     * offsets positive.
     */
    private int selectedGravity;
    /**
     * Side length of the square padded bitmap; setWdHt must be called before setBitmap, since
     * Bitmap.createBitmap throws on a zero size.
     */
    private int widthHeight;

    /**
     * Builds the inner halo on a new bitmap of the same size: the bitmap's alpha mask is drawn
     * with an 18-radius normal blur in border1Color, then the bitmap itself goes on top. The
     * interpolated progress value only decides whether to skip; when AdHelper.interpolate gives 0,
     * the input bitmap itself is returned rather than a new one.
     */
    private Bitmap createBlurOutline(Bitmap bitmap, float progress) {
        float value = AdHelper.INSTANCE.interpolate(100, progress, 0, 50);
        if (value == 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Paint xPaint = new Paint();
        xPaint.setColor(Color.parseColor(border1Color));

        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas dCanvas = new Canvas(dest);

        // extractAlpha keeps only coverage, so the paint color decides the halo's hue, not the
        // stroke color inside the bitmap.
        Bitmap alpha = bitmap.extractAlpha();
        xPaint.setMaskFilter(new BlurMaskFilter(18, BlurMaskFilter.Blur.NORMAL));
        dCanvas.drawBitmap(alpha, 0, 0, xPaint);

        dCanvas.drawBitmap(bitmap, 0, 0, new Paint());
        return dest;
    }

    /**
     * Builds the outer glow from three stroke renders: shapeBitmap (widest strokes) blurred by 40
     * in border2Color, outerBitmap (thin strokes) as a crisp shifted echo, and blurBitmap (medium
     * strokes) as a border3Color layer shifted further. midBlurStrength only gates the whole step,
     * as in createBlurOutline. With border 2 disabled, drawing starts on a copy of resultBitmap;
     * with it enabled, that copy is replaced by a blank canvas.
     */
    private Bitmap composeGlowLayers(Bitmap shapeBitmap, float midBlurStrength, Bitmap outerBitmap, Bitmap blurBitmap, Bitmap resultBitmap) {
        float value = AdHelper.INSTANCE.interpolate(100, midBlurStrength, 0, 50);
        if (value == 0) {
            return shapeBitmap;
        }
        // Blur radii and offsets are in bitmap pixels, so how large they look depends on the SVG's
        // intrinsic size.
        int border2Size = 40;
        int border3Size = 20;
        int border3OffSetX1 = 60;
        int border2OffsetX = 20;

        int width = shapeBitmap.getWidth();
        int height = shapeBitmap.getHeight();

        Paint bigBorderPaint = new Paint();
        bigBorderPaint.setColor(Color.parseColor(border2Color));


        Bitmap dest = AdHelper.INSTANCE.copyBitmap(resultBitmap);
        Canvas dCanvas = new Canvas(dest);

        if (border2Enable) {
            dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            dCanvas = new Canvas(dest);
            Bitmap alpha = shapeBitmap.extractAlpha();
            bigBorderPaint.setMaskFilter(new BlurMaskFilter(border2Size, BlurMaskFilter.Blur.NORMAL));
            dCanvas.drawBitmap(alpha, 0, 0, bigBorderPaint);

            // Application of small blur border 2
            bigBorderPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));
            // Example: with Gravity.START the thin echo lands at (-20, 12), left of and below the
            // wide glow; otherwise it lands at (20, 12).
            int left = border2OffsetX;
            if (selectedGravity == Gravity.START) {
                left = -border2OffsetX;
            }
            dCanvas.drawBitmap(outerBitmap.extractAlpha(), left, 12, bigBorderPaint);
        }

        if (border3Enable) {
            // Border 3 is drawn on its own layer so that the cut-out below trims only it, not the
            // border 2 pixels already in dest.
            Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(temp);

            bigBorderPaint.setColor(Color.parseColor(border3Color));

            // Application of medium blur border 3
            int left = border3OffSetX1;
            // Border 3 shifts 60 px sideways and 12 px up, while border 2 moves 12 px down, so the
            // two colors fan out on opposite sides.
            if (selectedGravity == Gravity.START) {
                left = -border3OffSetX1;
            }
            bigBorderPaint.setMaskFilter(new BlurMaskFilter(border3Size, BlurMaskFilter.Blur.NORMAL));
            tempCanvas.drawBitmap(blurBitmap.extractAlpha(), left, -12, bigBorderPaint);

            // Application of small blur border 3

            left = border3OffSetX1;
            if (selectedGravity == Gravity.START) {
                left = -border3OffSetX1;
            }
            bigBorderPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));
            tempCanvas.drawBitmap(outerBitmap.extractAlpha(), left, -12, bigBorderPaint);

            // outputGray is a mutable copy of dest so that Utils.grayScale2 can write into it
            // while dest keeps its colors.
            Bitmap outputGray = dest.copy(Bitmap.Config.ARGB_8888, true);
            Utils.grayScale2(dest, outputGray);

            // Cut the gray version of the current layers out of border 3
            tempCanvas = new Canvas(temp);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT scales each temp pixel's alpha by one minus outputGray's alpha, so border 3
            // survives only where outputGray is transparent; the trimmed layer is then drawn over
            // dest.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            tempCanvas.drawBitmap(outputGray, 0, 0, paint);
            dCanvas.drawBitmap(temp, 0, 0, null);
        }
        return dest;
    }


    /**
     * Each default hex color is also parsed into its CustomColor field, so the stored string and
     * int start out in agreement. The view installs a MultiTouchListener and so handles its own
     * touch gestures.
     */
    public GlowView(Context context, AttributeSet attr) {
        super(context, attr);
        fileName = "temp.svg";
        newText = "";
        border1Color = "#0082ED";
        border1CustomColor = Color.parseColor(border1Color);

        border2Color = "#EF0CE5";
        border2CustomColor = Color.parseColor(border2Color);
        border2Enable = true;

        border3Color = "#F7C90D";
        border3CustomColor = Color.parseColor(border3Color);
        border3Enable = true;

        selectedGravity = Gravity.START;

        setScaleType(ScaleType.FIT_CENTER);

        setOnTouchListener(new MultiTouchListener());
        mContext = context;
    }

    /**
     * Third step: reads temp.svg line by line and rewrites it into a stroke template, then on the
     * main thread hides progress, recycles the tracing bitmaps and starts renderStrokes. A read
     * failure is only logged and leaves partial or empty text for renderStrokes, whose catch shows
     * the plain bitmap if parsing fails.
     */
    private void startTemplateLoad() {
        if (progressLayout != null) {
            progressLayout.setVisibility(VISIBLE);
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                File svgFile = new File(mContext.getFilesDir(), fileName);
                StringBuilder text = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader(new FileReader(svgFile));
                    for (String line; (line = br.readLine()) != null; ) {
                        text.append(line);
                        text.append('\n');
                    }
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                newText = text.toString();
                // Turn the traced SVG into a template with stroke size and stroke color placeholders
                newText = StringsKt.replace(newText, "fill=", "stroke-width=\"%StrokeSize\"" + " fill=", false);
                newText = StringsKt.replace(newText, "fill=\"#ffffff\"", "fill=" + "\"" + "none" + "\"", false);
                newText = StringsKt.replace(newText, "fill=\"#000000\"", "fill=" + "\"" + "none" + "\"", false);
                newText = StringsKt.replace(newText, "stroke=\"none\"", "stroke=\"%StrokeColor\"", false);
            } catch (Exception e) {
                e.printStackTrace();
                newText = "";
            }

            // Update the UI on the main thread once the template is loaded
            new Handler(Looper.getMainLooper()).post(() -> {
                if (progressLayout != null) {
                    progressLayout.setVisibility(GONE);
                }
                // The tracing bitmaps are not needed once the template exists. After this point
                // getM_gray and getM_mono return recycled bitmaps, and setBitmap will not rebuild
                // them while bitmap is set.
                grayBitmap.recycle();
                monoBitmap.recycle();
                renderStrokes();
            });
        });
        // shutdown lets the already-submitted task finish and then stops the executor's thread.
        executor.shutdown();
    }

    public String getBorder1Color() {
        return border1Color;
    }

    public int getBorder1ColorPos() {
        return border1ColorPos;
    }

    public int getBorder1CustomColor() {
        return border1CustomColor;
    }

    public String getBorder2Color() {
        return border2Color;
    }

    public int getBorder2ColorPos() {
        return border2ColorPos;
    }

    public int getBorder2CustomColor() {
        return border2CustomColor;
    }

    public boolean isBorder2Enable() {
        return border2Enable;
    }

    public String getBorder3Color() {
        return border3Color;
    }

    public int getBorder3ColorPos() {
        return border3ColorPos;
    }

    public int getBorder3CustomColor() {
        return border3CustomColor;
    }

    public boolean isBorder3Enable() {
        return border3Enable;
    }

    public Bitmap getBtmp() {
        return bitmap;
    }

    public String getFileName() {
        return fileName;
    }

    public LinearLayout getLlProgress() {
        return progressLayout;
    }

    public Context getMContext() {
        return mContext;
    }

    public Bitmap getM_gray() {
        return grayBitmap;
    }

    public Bitmap getM_mono() {
        return monoBitmap;
    }

    public String getNewText() {
        return newText;
    }

    public int getSelectedGravity() {
        return selectedGravity;
    }

    public int getWdHt() {
        return widthHeight;
    }

    public void setBorder1Color(String border1Color) {
        this.border1Color = border1Color;
    }

    public void setBorder1ColorPos(int border1ColorPos) {
        this.border1ColorPos = border1ColorPos;
    }

    public void setBorder1CustomColor(int border1CustomColor) {
        this.border1CustomColor = border1CustomColor;
    }

    public void setBorder2Color(String border2Color) {
        this.border2Color = border2Color;
    }

    public void setBorder2ColorPos(int border2ColorPos) {
        this.border2ColorPos = border2ColorPos;
    }

    public void setBorder2CustomColor(int border2CustomColor) {
        this.border2CustomColor = border2CustomColor;
    }

    public void setBorder2Enable(boolean border2Enable) {
        this.border2Enable = border2Enable;
    }

    public void setBorder3Color(String border3Color) {
        this.border3Color = border3Color;
    }

    public void setBorder3ColorPos(int border3ColorPos) {
        this.border3ColorPos = border3ColorPos;
    }

    public void setBorder3CustomColor(int border3CustomColor) {
        this.border3CustomColor = border3CustomColor;
    }

    public void setBorder3Enable(boolean border3Enable) {
        this.border3Enable = border3Enable;
    }

    /**
     * Runs only when no padded bitmap exists yet and a source is given. The source is scaled to
     * fit widthHeight-80 and centered, which leaves a 40 px margin for the glow; e.g. with
     * widthHeight 1000, a 920x460 scaled image is drawn at (40, 270). The padded copy is also
     * drawn into grayBitmap, and an empty monoBitmap of the same size is allocated before tracing
     * starts.
     */
    public void setBitmap(Bitmap source) {
        if (this.bitmap == null && source != null) {
            Bitmap padded = Bitmap.createBitmap(widthHeight, widthHeight, Bitmap.Config.ARGB_8888);
            this.bitmap = padded;
            Bitmap scaledBitmap = AdHelper.INSTANCE.scaleBitmap(source, widthHeight - 80, widthHeight - 80);
            Canvas canvas = new Canvas(padded);
            canvas.drawBitmap(scaledBitmap, (float) (widthHeight - scaledBitmap.getWidth()) / 2, (float) (widthHeight - scaledBitmap.getHeight()) / 2, null);
            // The scaled copy can be recycled right after drawing because padded now holds its
            // pixels.
            scaledBitmap.recycle();

            grayBitmap = Bitmap.createBitmap(padded.getWidth(), padded.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas grayCanvas = new Canvas(grayBitmap);
            grayCanvas.drawBitmap(padded, 0, 0, null);

            monoBitmap = Bitmap.createBitmap(grayBitmap.getWidth(), grayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            startThreshold(0);
        }
    }

    /**
     * Replaces the padded bitmap without tracing; setting it to null lets a later setBitmap run
     * the full pipeline again.
     */
    public void setBtmp(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLlProgress(LinearLayout linearLayout) {
        progressLayout = linearLayout;
    }

    public void setMContext(Context context) {
        mContext = context;
    }

    public void setM_gray(Bitmap grayBitmap) {
        this.grayBitmap = grayBitmap;
    }

    public void setM_mono(Bitmap monoBitmap) {
        this.monoBitmap = monoBitmap;
    }

    public void setNewText(String newText) {
        this.newText = newText;
    }

    public void setSelectedGravity(int selectedGravity) {
        this.selectedGravity = selectedGravity;
    }

    public void setWdHt(int widthHeight) {
        this.widthHeight = widthHeight;
    }

    /**
     * Renders the template four times: at stroke width 30 in border1Color for the inner halo, and
     * at 100, 10 and 50 in border2Color as the wide, thin and medium shapes for composeGlowLayers,
     * which uses only their alpha. It stacks the composed glow, the halo and the padded bitmap
     * scaled to the SVG's intrinsic size, then shows the result on the main thread. Any exception,
     * such as a parse error or an unparseable color, shows a copy of the padded bitmap instead.
     */
    public void renderStrokes() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Ref.ObjectRef holds the result so that the posted main-thread lambda can read a
            // value assigned inside the try block.
            Ref.ObjectRef<Bitmap> bitmapFinal = new Ref.ObjectRef<>();
            try {
                String tempText = StringsKt.replace(newText, "%StrokeSize", String.valueOf(30), false);
                tempText = StringsKt.replace(tempText, "%StrokeColor", border1Color, false);
                SVG svg = SVG.getFromString(tempText);

                PictureDrawable pictureDrawable = new PictureDrawable(svg.renderToPicture());
                // Every layer uses this first SVG's intrinsic size, so all bitmaps line up pixel
                // for pixel when stacked.
                int bitmapWidth = pictureDrawable.getIntrinsicWidth();
                int bitmapHeight = pictureDrawable.getIntrinsicHeight();
                Bitmap border1Bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(border1Bitmap);
                pictureDrawable.setBounds(0, 0, border1Bitmap.getWidth(), border1Bitmap.getHeight());

                pictureDrawable.draw(canvas);
                Bitmap outlineBitmap = createBlurOutline(border1Bitmap, 10);

                // SVG Layer 1
                tempText = StringsKt.replace(newText, "%StrokeSize", String.valueOf(100), false);
                tempText = StringsKt.replace(tempText, "%StrokeColor", border2Color, false);
                SVG svg1 = SVG.getFromString(tempText);
                PictureDrawable pictureDrawable1 = new PictureDrawable(svg1.renderToPicture());

                Bitmap shapeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(shapeBitmap);
                pictureDrawable1.setBounds(0, 0, shapeBitmap.getWidth(), shapeBitmap.getHeight());

                pictureDrawable1.draw(canvas2);
                // end  SVG Layer 1

                // SVG Layer 2
                tempText = StringsKt.replace(newText, "%StrokeSize", String.valueOf(10), false);
                tempText = StringsKt.replace(tempText, "%StrokeColor", border2Color, false);
                SVG svg2 = SVG.getFromString(tempText);
                PictureDrawable pictureDrawable2 = new PictureDrawable(svg2.renderToPicture());

                Bitmap outerBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas3 = new Canvas(outerBitmap);
                pictureDrawable2.setBounds(0, 0, outerBitmap.getWidth(), outerBitmap.getHeight());

                pictureDrawable2.draw(canvas3);
                // end SVG Layer 2

                // SVG Layer 3
                tempText = StringsKt.replace(newText, "%StrokeSize", String.valueOf(50), false);
                tempText = StringsKt.replace(tempText, "%StrokeColor", border2Color, false);
                SVG svg3 = SVG.getFromString(tempText);
                PictureDrawable pictureDrawable3 = new PictureDrawable(svg3.renderToPicture());

                Bitmap blurBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas4 = new Canvas(blurBitmap);
                pictureDrawable3.setBounds(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight());

                pictureDrawable3.draw(canvas4);
                // end SVG Layer 3

                Bitmap finalBitmap = composeGlowLayers(shapeBitmap, 100, outerBitmap, blurBitmap, outlineBitmap);

                bitmapFinal.element = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas finalCanvas = new Canvas(bitmapFinal.element);

                // With border 2 on, the composed glow shifts 7 dp right and 5 dp down, or 7 dp
                // left under Gravity.START, which follows the direction of the thin echo offset.
                if (border2Enable) {
                    float left = AdHelper.INSTANCE.dpToPx(7);
                    if (selectedGravity == Gravity.START) {
                        left = -left;
                    }
                    finalCanvas.drawBitmap(finalBitmap, left, AdHelper.INSTANCE.dpToPx(5), null);
                } else {
                    finalCanvas.drawBitmap(finalBitmap, 0, 0, null);
                }

                finalCanvas.drawBitmap(outlineBitmap, 0, 0, null);

                // The padded original goes last so that it sits above both glow layers.
                finalCanvas.drawBitmap(AdHelper.INSTANCE.scaleBitmap(bitmap, bitmapWidth, bitmapHeight), 0, 0, null);
                finalBitmap.recycle();
                outlineBitmap.recycle();
            } catch (Exception ignored) {
                // The fallback keeps the unstyled image on screen; if bitmap is null, nothing is
                // set and only the progress view is hidden.
                if (bitmap != null) {
                    bitmapFinal.element = AdHelper.INSTANCE.copyBitmap(bitmap);
                }
            }

            new Handler(Looper.getMainLooper()).post(() -> {
                if (progressLayout != null) {
                    progressLayout.setVisibility(GONE);
                }
                if (bitmapFinal.element != null) {
                    setImageBitmap(bitmapFinal.element);
                }
            });
        });
        executor.shutdown();
    }

    /**
     * Second step: writes the traced result as temp.svg, sized to monoBitmap. On success the
     * template load follows; on failure the padded bitmap is shown without glow.
     */
    private void startSvgSave() {
        if (progressLayout != null) {
            progressLayout.setVisibility(VISIBLE);
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String svgPath = new File(mContext.getFilesDir(), fileName).getAbsolutePath();
            boolean success = Utils.saveSVG(svgPath, monoBitmap.getWidth(), monoBitmap.getHeight());

            // Update the UI on the main thread once the file is saved
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) {
                    startTemplateLoad();
                } else {
                    setImageBitmap(bitmap);
                }
            });
        });
        executor.shutdown();
    }

    /**
     * First step: grayscales the padded image, thresholds it with the given contrast into
     * monoBitmap and traces that, then posts startSvgSave; setBitmap passes 0.
     */
    private void startThreshold(int contrast) {
        if (progressLayout != null) {
            progressLayout.setVisibility(VISIBLE);
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap sourceBitmap = grayBitmap;
            // grayBitmap is swapped for a bitmap made from the previous one, which serves as the
            // read source while grayScale writes its result.
            grayBitmap = Bitmap.createBitmap(sourceBitmap);
            Utils.grayScale(sourceBitmap, grayBitmap);
            Utils.threshold(grayBitmap, contrast, monoBitmap);
            Utils.traceImage(monoBitmap);

            // Update the UI on the main thread once the image is traced
            new Handler(Looper.getMainLooper()).post(() -> startSvgSave());
        });
        executor.shutdown();
    }

}
