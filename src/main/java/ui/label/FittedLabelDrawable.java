/*
 * Draws a text label inside a fixed width-by-height box, over a rounded background, as up to three
 * stacked text layers: a shadow, an outline stroke and the main fill. The style setters update
 * three TextPaints and store the raw levels for their getters. fitText shrinks the text size from
 * the maximum until the wrapped label fits the padded inner rectangle, cuts and ellipsizes it if
 * it still does not fit at the minimum size, and rebuilds the three StaticLayouts. draw paints the
 * background, centres the layouts vertically in the padded area and draws shadow, outline and fill
 * in that order. Layouts are rebuilt only by fitText or setText, so a style change that affects
 * measurement needs one of those calls before the next draw.
 */
package ui.label;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.ads.AdHelper;

public class FittedLabelDrawable extends Sticker {

    private final Context context;
    private int width;
    private int height;
    private TextPaint primaryPaint, shadowPaint, outlinePaint;
    private Paint backgroundPaint;
    private String text;
    private Rect boundsRect;
    private int solidColor;
    private String label = "";
    /**
     * Lower bound for fitText, in pixels as given; unlike the maximum it is not converted from sp.
     */
    private float minTextSize;
    private float maxTextSize;
    private int padding;
    private int alpha = 255;
    public boolean useShader = false;
    public boolean autoFit = false;
    private StaticLayout primaryLayout, shadowLayout, outlineLayout;
    /**
     * Inner area, inset by padding from each edge; the layouts wrap to its width and fitText must
     * fit its height.
     */
    private Rect textRect;
    private float lineMultiplier;
    private float lineExtra;
    private int maxLines;
    private float shadowRadius;
    int shadowColor;
    private float shadowDx;
    private float shadowDy;
    private int typefaceStyle;
    private int shaderIndex;
    private int shadowAlpha;
    private int outlineOpacity;
    private int outlineWidth;
    private Layout.Alignment alignment;
    private int textColor;
    private int backgroundMode;
    private int cornerLevel;
    private int fillAlpha;
    private int letterSpacingLevel;
    private int lineSpacingLevel;
    /**
     * Radius of the background's rounded rectangle, derived by setBackground from the corner
     * level.
     */
    float cornerRadius;
    private int outlineColor;
    private int highlightColor;
    private int strokeColor;
    private int fillColor;

    public FittedLabelDrawable(Context context, int width, int height) {
        this(context, null, width, height);
    }

    /**
     * Sets every style to its default: black text at the maximum size, a transparent shadow paint,
     * an outline paint still in fill style, and a black background at alpha 0 so no background
     * shows until setBackground. No layout exists yet, so fitText or setText must run before draw.
     */
    public FittedLabelDrawable(Context context, Drawable background, int width, int height) {
        shadowRadius = 0.0F;
        shadowDx = 50.0F;
        shadowDy = 50.0F;
        padding = 10;
        lineMultiplier = 1.0F;
        lineExtra = 0.0F;
        maxLines = 0;
        typefaceStyle = 0;
        shaderIndex = -1;
        shadowAlpha = 0;
        outlineOpacity = 0;
        outlineWidth = 0;
        backgroundMode = 1;
        cornerLevel = 0;
        fillAlpha = 0;
        letterSpacingLevel = 0;
        lineSpacingLevel = 50;
        cornerRadius = 0.0F;
        outlineColor = -1;
        highlightColor = -1;
        strokeColor = -1;
        fillColor = -1;
        this.height = height;
        this.width = width;
        this.context = context;
        primaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        boundsRect = new Rect(0, 0, getWidth(), getHeight());
        textRect = new Rect(padding, padding, getWidth() - padding, getHeight() - padding);
        minTextSize = 10.0F;
        // With a scaledDensity of 2, 32sp gives a 64px starting size, which fitText then walks
        // down through 62, 60 and so on toward 10.
        maxTextSize = spToPx(32.0F);
        alignment = Layout.Alignment.ALIGN_CENTER;
        primaryPaint.setTextSize(maxTextSize);
        shadowPaint.setTextSize(maxTextSize);
        outlinePaint.setTextSize(maxTextSize);
        textColor = Color.parseColor("#000000");
        primaryPaint.setColor(textColor);
        shadowPaint.setColor(Color.TRANSPARENT);
        outlinePaint.setColor(textColor);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAlpha(fillAlpha);
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getTypefaceStyle() {
        return typefaceStyle;
    }

    public int getLetterSpacingLevel() {
        return letterSpacingLevel;
    }

    public int getLineSpacingLevel() {
        return lineSpacingLevel;
    }

    public String getLabel() {
        return label;
    }

    public int getShaderIndex() {
        return shaderIndex;
    }

    public int getShadowAlpha() {
        return shadowAlpha;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public int getOutlineOpacity() {
        return outlineOpacity;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public String getLabelText() {
        return label;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public int getCornerLevel() {
        return cornerLevel;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale as well as the screen
     * density; at 3.0, 32sp becomes 96px.
     */
    private float spToPx(float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Does nothing when the label is empty, the padded area has no size or the maximum is not
     * positive; layouts from an earlier call or from setText then stay as they were.
     */
    public FittedLabelDrawable fitText() {
        int availableHeight = textRect.height();
        int availableWidth = textRect.width();
        CharSequence text = getLabel();
        if (text != null && text.length() > 0 && availableHeight > 0 && availableWidth > 0 && maxTextSize > 0.0F) {
            // The layouts below show the label that is fitted, unless it is cut short first.
            this.text = getLabel();
            float textSize = maxTextSize;
            int textHeight;
            // Shrink in steps of 2 until the text fits or the minimum size is reached
            for (textHeight = measureTextHeight(text, availableWidth, textSize); textHeight > availableHeight && textSize > minTextSize; textHeight = measureTextHeight(text, availableWidth, textSize)) {
                // The clamp makes the last step land exactly on minTextSize: starting from 63 the
                // sizes run 61, …, 11 and then 10 instead of 9. The equality test below depends on
                // this.
                textSize = Math.max(textSize - 2.0F, minTextSize);
            }
            // Still too tall at the minimum size: cut the last visible line and append an ellipsis
            if (textSize == minTextSize && textHeight > availableHeight) {
                // A copy of the primary paint measures the cut, so the shared paints keep the
                // fitted size.
                TextPaint textPaint = new TextPaint(primaryPaint);
                textPaint.setTextSize(textSize);
                StaticLayout staticLayout = new StaticLayout(text, textPaint, availableWidth, alignment, lineMultiplier, lineExtra, false);
                if (staticLayout.getLineCount() > 0) {
                    // getLineForVertical finds the line that crosses the bottom edge, and the line
                    // before it is the last one drawn whole. If even the first line crosses the
                    // edge, lastLine is -1 and the text is left uncut.
                    int lastLine = staticLayout.getLineForVertical(availableHeight) - 1;
                    if (lastLine >= 0) {
                        int start = staticLayout.getLineStart(lastLine);
                        int end = staticLayout.getLineEnd(lastLine);
                        float lineWidth = staticLayout.getLineWidth(lastLine);
                        float ellipseWidth = textPaint.measureText("…");
                        // Drops one character at a time from the end of that line until its
                        // measured width plus the ellipsis fits within availableWidth.
                        for (; availableWidth < lineWidth + ellipseWidth; lineWidth = textPaint.measureText(text.subSequence(start, end + 1).toString())) {
                            --end;
                        }
                        // setText stores the shortened string in this.text, so the layouts rebuilt
                        // below use it instead of the full label.
                        setText(text.subSequence(0, end) + "…");
                    }
                }
            }

            // The paints already hold textSize from the last measurement. Setting it again and
            // rebuilding all three layouts from the same text keeps shadow, outline and fill
            // aligned glyph for glyph.
            primaryPaint.setTextSize(textSize);
            primaryLayout = new StaticLayout(this.text, primaryPaint, textRect.width(),
                    alignment, lineMultiplier, lineExtra, true);
            shadowPaint.setTextSize(textSize);
            shadowLayout = new StaticLayout(this.text, shadowPaint, textRect.width(),
                    alignment, lineMultiplier, lineExtra, true);
            outlinePaint.setTextSize(textSize);
            outlineLayout = new StaticLayout(this.text, outlinePaint, textRect.width(),
                    alignment, lineMultiplier, lineExtra, true);
        }

        return this;
    }

    /**
     * Sets the size on all three paints, not only the one used to measure, so they stay in step.
     * This side effect is why the paints finish fitText at the chosen size. The returned height
     * includes font padding.
     */
    protected int measureTextHeight(CharSequence text, int width, float textSize) {
        primaryPaint.setTextSize(textSize);
        shadowPaint.setTextSize(textSize);
        outlinePaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, primaryPaint, width, alignment, lineMultiplier, lineExtra, true);
        return layout.getHeight();
    }

    /**
     * Affects only the three text paints; the background keeps its own fill alpha.
     */
    public FittedLabelDrawable setAlpha(int alpha) {
        this.alpha = alpha;
        primaryPaint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha);
        outlinePaint.setAlpha(alpha);
        return this;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Clears any shader so the flat color shows, and useShader false with shaderIndex -1 marks
     * that no shader is set. Paint.setColor also replaces the paint's alpha with the color's own,
     * so an earlier setAlpha on the primary paint is overwritten. The second argument is only
     * stored for getSolidColor.
     */
    public FittedLabelDrawable setSolidColor(int color, int solidColor) {
        this.solidColor = solidColor;
        useShader = false;
        shaderIndex = -1;
        textColor = color;
        primaryPaint.setShader(null);
        primaryPaint.setColor(textColor);
        return this;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * The level is passed to interpolate with the bounds 0 and 1, and the result goes to all three
     * paints so their glyphs line up. It changes only layouts built after this call.
     */
    public FittedLabelDrawable setLetterSpacing(int level) {
        letterSpacingLevel = level;
        float spacing = AdHelper.instance.interpolate(100.0F, level, 0.0F, 1.0F);
        primaryPaint.setLetterSpacing(spacing);
        shadowPaint.setLetterSpacing(spacing);
        outlinePaint.setLetterSpacing(spacing);
        return this;
    }

    /**
     * Only the fill layer gets the underline.
     */
    public FittedLabelDrawable setUnderline(boolean underline) {
        primaryPaint.setUnderlineText(underline);
        return this;
    }

    /**
     * Takes effect on the next fitText or setText; existing layouts keep their old spacing.
     */
    public FittedLabelDrawable setLineSpacing(int level, float spacingMultiplier) {
        lineSpacingLevel = level;
        lineExtra = AdHelper.instance.interpolate(100.0F, level, -5.0F, 5.0F);
        lineMultiplier = spacingMultiplier;
        return this;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = this.getMatrix();
        canvas.save();
        canvas.concat(matrix);
        canvas.restore();
        // Everything from here on is drawn in the sticker's own coordinates through its matrix,
        // and the final restore undoes that.
        canvas.save();
        canvas.concat(matrix);
        // The background is inset 2px on every side. With the default alpha of 0 it draws nothing
        // visible.
        RectF rect = new RectF(2.0F, 2.0F, getWidth() - 2.0F, getHeight() - 2.0F);
        canvas.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
        float translate;
        // When the text rect spans the full width, only a vertical centring shift is needed.
        // Otherwise the text moves to the padded left edge and is centred in textRect: a height of
        // 200, padding of 10 and a 60px layout give offsetY = 10 + 90 - 30 = 70.
        if (this.textRect.width() == getWidth()) {
            translate = (float) (getHeight() / 2 - this.primaryLayout.getHeight() / 2);
            canvas.translate(0.0f, translate);
        } else {
            translate = (float) this.textRect.left;
            float offsetY = (float) (this.textRect.top + this.textRect.height() / 2 - this.primaryLayout.getHeight() / 2);
            canvas.translate(translate, offsetY);
        }

        // The order is shadow, then outline, then fill, so the fill ends up on top. A layer is
        // skipped while its radius or width is still 0.
        if (shadowRadius != 0.0f) {
            shadowLayout.draw(canvas);
        }
        if (outlineWidth != 0) {
            outlineLayout.draw(canvas);
        }
        primaryLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * The raw values are kept for the getters, and the interpolated radius and offsets go to the
     * shadow layer. The shadow paint's color is also set, which replaces the transparent color
     * from the constructor.
     */
    public FittedLabelDrawable setShadow(float shadowRadius, float shadowDx, float shadowDy, int shadowColor, int shadowAlpha) {
        this.shadowRadius = shadowRadius;
        float radius = AdHelper.instance.interpolate(100.0F, shadowRadius, 0.0F, 10.0F);
        this.shadowColor = shadowColor;
        this.shadowDx = shadowDx;
        float dx = AdHelper.instance.interpolate(100.0F, shadowDx, -6.0F, 6.0F);
        this.shadowDy = shadowDy;
        float dy = AdHelper.instance.interpolate(100.0F, shadowDy, -6.0F, 6.0F);
        this.shadowAlpha = shadowAlpha;
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(radius, dx, dy, shadowColor);
        return this;
    }

    public FittedLabelDrawable setTypeface(Typeface typeface, int style) {
        primaryPaint.setTypeface(typeface);
        shadowPaint.setTypeface(typeface);
        outlinePaint.setTypeface(typeface);
        typefaceStyle = style;
        return this;
    }

    /**
     * solidColor -1 marks that a shader, not a flat color, is in use. The shader supplies the fill
     * pixels while the paint's alpha still applies.
     */
    public void setShader(BitmapShader shader, int index) {
        useShader = true;
        solidColor = -1;
        shaderIndex = index;
        primaryPaint.setAntiAlias(true);
        primaryPaint.setShader(shader);
    }

    /**
     * Switches the outline paint to stroke style, so its layout draws glyph edges beneath the
     * fill. The width level is passed to interpolate with the bounds 0.03 and 8 to give the stroke
     * width; the raw width and opacity are kept for their getters.
     */
    public void setOutline(int color, int width, int opacity) {
        outlineWidth = width;
        outlineOpacity = opacity;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(color);
        outlinePaint.setStrokeWidth(AdHelper.instance.interpolate(100.0F, width, 0.03F, 8.0F));
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Recomputes the text rect from the current padding and rebuilds all three layouts at the
     * paints' current size, without fitting. The label set by setLabel is left unchanged.
     */
    public FittedLabelDrawable setText(String text) {
        this.text = text;
        boundsRect = new Rect(0, 0, getWidth(), getHeight());
        textRect = new Rect(padding, padding, getWidth() - padding, getHeight() - padding);
        primaryLayout = new StaticLayout(this.text, primaryPaint, textRect
                .width(), alignment, lineMultiplier, lineExtra, true);
        shadowLayout = new StaticLayout(this.text, shadowPaint, textRect
                .width(), alignment, lineMultiplier, lineExtra, true);
        outlineLayout = new StaticLayout(this.text, outlinePaint, textRect
                .width(), alignment, lineMultiplier, lineExtra, true);
        return this;
    }

    public FittedLabelDrawable setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Because setAlpha runs after setColor, fillAlpha overrides any alpha in color.
     */
    public void setBackground(int color, int mode, int cornerLevel, int fillAlpha) {
        backgroundPaint.setColor(color);
        backgroundPaint.setAlpha(fillAlpha);
        backgroundMode = mode;
        this.cornerLevel = cornerLevel;
        this.fillAlpha = fillAlpha;
        cornerRadius = AdHelper.instance.interpolate(100.0F, cornerLevel, 0.0F, 24.0F);
    }

    @Override
    public void release() {
        super.release();
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
    }
}
