/*
 * Glide request callback bound to one background row: when the thumbnail load ends, with success
 * or failure, it hides that row's image-loading overlay. BackgroundImageAdapter uses that
 * overlay's visibility to decide whether taps are accepted.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundImageListener implements RequestListener {
    final BackgroundImageAdapter.BackgroundViewHolder holder;

    BackgroundImageListener(BackgroundImageAdapter.BackgroundViewHolder backgroundViewHolder) {
        this.holder = backgroundViewHolder;
    }

    /**
     * Hiding the overlay here is what lets handleItemClick accept taps on this row.
     */
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.holder.getImageLoadingLayout().setVisibility(View.GONE);
        // Returning false lets Glide go on and set the drawable on the target itself.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Generic entry point from RequestListener; it casts to Drawable, which holds for the
        // drawable requests the adapter builds.
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNull(exception);
        exception.printStackTrace();
        // The overlay is hidden on failure too, so a row whose image never loads still becomes
        // tappable. Returning false leaves failure handling to Glide.
        this.holder.getImageLoadingLayout().setVisibility(View.GONE);
        return false;
    }
}
