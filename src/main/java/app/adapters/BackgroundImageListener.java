package app.adapters;

import android.graphics.drawable.Drawable;

import f2.a_2;

import h2.q_2;

import w2.g_2;

import ba.s_2;

/**
 * Loads for a background row report here. The thumbnail overlay is hidden whether the load
 * succeeds or fails, so the row becomes clickable either way.
 */
public final class BackgroundImageListener implements g_2 {
    final BackgroundImageAdapter.BackgroundViewHolder holder;

    BackgroundImageListener(BackgroundImageAdapter.BackgroundViewHolder backgroundViewHolder) {
        this.holder = backgroundViewHolder;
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
