package app.adapters;

import android.graphics.drawable.Drawable;

import f2.a_2;

import h2.q_2;

import w2.g_2;

import ba.s_2;

/**
 * Loads for a pattern row report here. The overlay is hidden on success and on failure alike, so
 * the row always becomes clickable once loading ends.
 */
public final class PatternImageListener implements g_2 {
    final PatternAdapter.PatternViewHolder holder;

    PatternImageListener(PatternAdapter.PatternViewHolder patternViewHolder) {
        this.holder = patternViewHolder;
    }

    public boolean onResourceReady(Drawable resource, Object model, x2.h_2 target, a_2 dataSource, boolean isFirstResource) {
        s_2.e(resource, "resource");
        s_2.e(model, "model");
        s_2.e(target, "target");
        s_2.e(dataSource, "dataSource");
        this.holder.getImageLoadingLayout().setVisibility(8);
        return false;
    }

    @Override
    public boolean d(Object resource, Object model, x2.h_2 target, a_2 dataSource, boolean isFirstResource) {
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean e(q_2 exception, Object model, x2.h_2 target, boolean isFirstResource) {
        s_2.e(target, "target");
        s_2.b(exception);
        exception.printStackTrace();
        this.holder.getImageLoadingLayout().setVisibility(8);
        return false;
    }
}
