package com.pelrebex.background.remover.change.bg.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.pelrebex.background.remover.change.bg.R;

/**
 * Image button of the bottom menus and pickers. setSelection marks the chosen item with a rounded
 * highlight in the primary colour behind the image, so the image itself keeps its colours.
 */
public final class BottomAppCompatImageView extends AppCompatImageView {
    private boolean selection;
    // The background the layout gave, put back when the view is deselected.
    private Drawable normalBackground;

    public BottomAppCompatImageView(Context context) {
        super(context);
    }

    public BottomAppCompatImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BottomAppCompatImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setSelection(boolean selected) {
        setSelected(selected);
        if (selected == this.selection) {
            return;
        }
        this.selection = selected;
        if (selected) {
            this.normalBackground = getBackground();
            int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable highlight = new GradientDrawable();
            highlight.setCornerRadius(8 * density);
            highlight.setColor(ColorUtils.setAlphaComponent(color, 0x33));
            highlight.setStroke(Math.round(2 * density), color);
            setBackground(this.normalBackground == null ? highlight : new LayerDrawable(new Drawable[]{this.normalBackground, highlight}));
        } else {
            setBackground(this.normalBackground);
            this.normalBackground = null;
        }
    }
}
