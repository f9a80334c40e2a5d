package com.pelrebex.background.remover.change.bg.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.pelrebex.background.remover.change.bg.R;

/**
 * Label of the bottom menus, tabs and pickers. setSelection draws the chosen label in the primary
 * colour, and puts the layout's colours back when it is deselected.
 */
public final class BottomAppCompatTextView extends AppCompatTextView {
    private boolean selection;
    // The text colours the layout gave, put back when the view is deselected.
    private ColorStateList normalTextColors;

    public BottomAppCompatTextView(Context context) {
        super(context);
    }

    public BottomAppCompatTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BottomAppCompatTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setSelection(boolean selected) {
        setSelected(selected);
        if (selected == this.selection) {
            return;
        }
        this.selection = selected;
        if (selected) {
            this.normalTextColors = getTextColors();
            setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            setTextColor(this.normalTextColors);
            this.normalTextColors = null;
        }
    }
}
