/*
 * Watches one Glide image request for an UnsplashAdapter row and hides that row's loading view
 * when the request succeeds or fails. Both callbacks return false, so Glide still sets the loaded
 * image, or the error image, on the target itself.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// Hides the loading indicator once the image request finishes.
public final class GlideRequestListener implements RequestListener {

    /**
     * The row whose getLoadingFrame view gets hidden. UnsplashAdapter creates a new listener with
     * its holder on each bind.
     */
    final UnsplashAdapter.UnsplashViewHolder holder;

    GlideRequestListener(UnsplashAdapter.UnsplashViewHolder unsplashViewHolder) {
        this.holder = unsplashViewHolder;
    }

    public boolean onResourceReady(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(drawable, "resource");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.holder.getLoadingFrame().setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(target, "target");
        // Throws if Glide passes a null exception. Otherwise the stack trace is printed before the
        // loading view is hidden, so a failed load does not leave the loading view showing.
        Intrinsics.checkNotNull(exception);
        exception.printStackTrace();
        this.holder.getLoadingFrame().setVisibility(View.GONE);
        return false;
    }
}
