/*
 * Handles a tap on a photographer's name in an UnsplashAdapter row. It builds that user's Unsplash
 * profile address with referral parameters and lets the user pick an app to open it with.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

import app.ads.AdHelper;

public final class SharePhotoClickListener implements View.OnClickListener {

    final UnsplashPhoto photo;

    final UnsplashAdapter adapter;

    SharePhotoClickListener(UnsplashPhoto unsplashPhoto, UnsplashAdapter unsplashAdapter) {
        this.photo = unsplashPhoto;
        this.adapter = unsplashAdapter;
    }

    // Opens the photographer's Unsplash profile.
    @Override
    public final void onClick(View view) {
        // Ignores the tap when AdHelper.isClickAllowed returns false.
        if (!AdHelper.instance.isClickAllowed()) {
            return;
        }
        try {
            // Any exception in this block, such as a missing user or no app able to open the link,
            // is caught and dropped, so the tap just does nothing.
            String username = this.photo.getUser().getUsername();
            StringBuilder sb = new StringBuilder();
            sb.append("https://unsplash.com/@");
            sb.append(username);
            sb.append("?utm_source=");
            sb.append("Background Remover - Change BG");
            sb.append("&utm_medium=referral");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
            // The chooser is started from the adapter's context, shared through getContext.
            this.adapter.getContext().startActivity(Intent.createChooser(intent, "Open with"));
        } catch (Exception ignored) {
        }
    }
}
