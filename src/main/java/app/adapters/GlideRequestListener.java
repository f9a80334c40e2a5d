package app.adapters;

import android.graphics.drawable.Drawable;

import ba.s_2;

import f2.a_2;

import h2.q_2;

import w2.g_2;

// Hides the loading indicator once the image request finishes.
public final class GlideRequestListener implements g_2 {

    final UnsplashAdapter.UnsplashViewHolder holder;

    GlideRequestListener(UnsplashAdapter.UnsplashViewHolder unsplashViewHolder) {
        this.holder = unsplashViewHolder;
    }

    /**
     * Runs on a successful load. This path and the failure path both hide the frame and return
     * false, so the frame never stays visible once a request has ended.
     */
    public boolean onResourceReady(Drawable drawable, Object obj, x2.h_2 target, a_2 dataSource, boolean isFirstResource) {
        s_2.e(drawable, "resource");
        s_2.e(obj, "model");
        s_2.e(target, "target");
        s_2.e(dataSource, "dataSource");
        this.holder.getLoadingFrame().setVisibility(8);
        return false;
    }

    @Override
    public boolean d(Object obj, Object obj2, x2.h_2 target, a_2 dataSource, boolean isFirstResource) {
        return onResourceReady((Drawable) obj, obj2, target, dataSource, isFirstResource);
    }

    @Override
    public boolean e(q_2 exception, Object obj, x2.h_2 target, boolean isFirstResource) {
        s_2.e(target, "target");
        s_2.b(exception);
        exception.printStackTrace();
        this.holder.getLoadingFrame().setVisibility(8);
        return false;
    }
}
