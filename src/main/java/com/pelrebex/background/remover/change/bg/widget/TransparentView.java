/*
 * A View whose background stacks a transparency-pattern drawable under an empty ColorDrawable.
 * setSwatchPatternTint recolours the pattern layer.
 */
package com.pelrebex.background.remover.change.bg.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.pelrebex.background.remover.change.bg.R;

public final class TransparentView extends View {
    private final Drawable patternDrawable;

    public TransparentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public TransparentView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of defaultsMask swaps in null attributes and bit 4 swaps in style 0. The
        // two-argument constructor passes 4, so it keeps its attributes and uses style 0.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Tints the drawable kept in patternDrawable, which is also the bottom layer of the
     * background.
     */
    public final void setSwatchPatternTint(int color) {
        DrawableCompat.setTint(this.patternDrawable, color);
    }

    public TransparentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_transparency_pattern);
        // A pattern resource that cannot be resolved fails construction with
        // IllegalArgumentException.
        if (drawable == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        Intrinsics.checkNotNullExpressionValue(drawable, "requireNotNull(...)");
        this.patternDrawable = drawable;
        // The pattern is the first, bottom layer and the ColorDrawable is drawn over it.
        setBackground(new LayerDrawable(new Drawable[]{drawable, new ColorDrawable()}));
    }
}
