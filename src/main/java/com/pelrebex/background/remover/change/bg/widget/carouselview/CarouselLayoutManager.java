/*
 * A LinearLayoutManager that, after each scroll, scales every attached child by its distance from
 * the centre along the scroll axis. A centred child stays at full size, and the scale drops
 * linearly to 1 − minScale at falloffRatio times half the view's extent and beyond.
 * onLayoutChildren runs both scroll methods with a zero delta so the scales also hold after
 * layout; only the one matching the orientation does any work.
 */
package com.pelrebex.background.remover.change.bg.widget.carouselview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselLayoutManager extends LinearLayoutManager {
    private float minScale;
    private float falloffRatio;
    private boolean scalingEnabled;

    protected CarouselLayoutManager() {
        super(null);
    }

    private boolean isScalingEnabled() {
        return this.scalingEnabled;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 tells RecyclerView that nothing scrolled on the axis this manager does not
        // use.
        if (getOrientation() != HORIZONTAL) {
            return 0;
        }
        // The parent moves the children first, so the scaling below uses their new positions.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (isScalingEnabled()) {
            float mid = getWidth() / 2.0f;
            // falloffRatio and the width must be non-zero, or the division below gives NaN or
            // infinity.
            float fallof = this.falloffRatio * mid;
            // scale reached at or beyond the falloff distance
            float endScale = 1.0f - this.minScale;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                Intrinsics.checkNotNull(child);
                float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
                // Linear ramp capped at fallof. For example, width 1000 gives mid 500;
                // falloffRatio 0.5 gives fallof 250; minScale 0.2 gives endScale 0.8. A child
                // centred at 400 is 100 away and gets −0.2·100/250 + 1 = 0.92, and one at 100 is
                // capped at 250 and gets 0.8.
                float scale = (endScale - 1.0f) * Math.min(fallof, Math.abs(mid - childMid)) / fallof + 1.0f;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
        return scrolled;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() != VERTICAL) {
            return 0;
        }
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (isScalingEnabled()) {
            float mid = getHeight() / 2.0f;
            float fallof = this.falloffRatio * mid;
            // scale reached at or beyond the falloff distance
            float endScale = 1.0f - this.minScale;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                Intrinsics.checkNotNull(child);
                // Same ramp as the horizontal case, measured from each child's decorated top and
                // bottom.
                float childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
                float scale = (endScale - 1.0f) * Math.min(fallof, Math.abs(mid - childMid)) / fallof + 1.0f;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
        return scrolled;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNull(null);
        throw null;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        super.onLayoutChildren(recycler, state);
        // A zero delta moves nothing; it only reapplies the scales to the children just laid out.
        scrollVerticallyBy(0, recycler, state);
        scrollHorizontallyBy(0, recycler, state);
    }
}
