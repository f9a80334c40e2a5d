/*
 * Feeds a RecyclerView with sticker thumbnails from a list of StickersListItem; each thumbnail is
 * loaded with Glide behind a loading frame that hides once Glide finishes. Tapping a card starts a
 * second, full load of the same path as a Bitmap on a background thread: loadImage shows the
 * card's load frame, and decodeBitmap blocks on Glide. showBitmap, posted back to the main thread,
 * hands the bitmap to the BitmapCallback, or shows a toast when nothing came back and no network
 * is reported. The load frame is hidden at the end either way, which lets the card be tapped
 * again.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker.StickersListItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class StickerAdapter extends RecyclerView.Adapter {

    /**
     * Pixel sizes derived once from 10 and 5 through AdHelper.instance.dpToPx, used for the outer
     * and inner row padding.
     */
    private final int edgePadding;

    private final int itemSpacing;

    private Context context;

    private ArrayList stickers;

    private DrawableCrossFadeFactory requestOptions;

    /**
     * Receives decoded sticker bitmaps. It is read when showBitmap runs, not at tap time, so
     * whichever listener is set at that moment is the one called.
     */
    private BitmapCallback listener;

    /**
     * Holds the executor of the most recent loadImage call; each call replaces it.
     */
    private ExecutorService executor;

    /**
     * Called on the main thread, and only with a non-null bitmap.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public StickerAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.stickers = arrayList;

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        this.requestOptions = factory;

        edgePadding = AdHelper.instance.dpToPx(10);
        itemSpacing = AdHelper.instance.dpToPx(5);
    }

    public final ArrayList getStickers() {
        return this.stickers;
    }

    /**
     * Shows frameLayout and decodes path on a new single-thread executor. The one-element array is
     * a mutable slot that the worker fills and the main-thread step reads, because lambdas can
     * only capture effectively final variables. shutdown() right after execute lets the queued
     * task finish and then ends the thread.
     */
    private final void loadImage(final FrameLayout frameLayout, final String path) {
        frameLayout.setVisibility(View.VISIBLE);
        final Bitmap[] bitmap = new Bitmap[1];
        ExecutorService service = Executors.newSingleThreadExecutor();
        this.executor = service;
        service.execute(() -> {
            decodeBitmap(bitmap, StickerAdapter.this, path, frameLayout);
        });
        service.shutdown();
    }

    // Runs on the worker thread; the result is handed back on the main thread.
    private static final void decodeBitmap(Bitmap[] bitmap, StickerAdapter stickerAdapter, String path, final FrameLayout frameLayout) {
        try {
            // submit() with no size asks Glide for the image at its original size, and get()
            // blocks this worker thread until it is ready. Any failure is printed and leaves
            // bitmap[0] null.
            bitmap[0] = (Bitmap) Glide.with(stickerAdapter.context).asBitmap().load(path).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            showBitmap(bitmap, stickerAdapter, frameLayout);
        });
    }

    /**
     * A non-null bitmap goes to the listener if one is set. A null bitmap while
     * AdHelper.instance.isNetworkAvailable returns false shows the msgConnectToInternet toast; a
     * null bitmap otherwise is not reported. The frame is hidden in all three cases.
     */
    private static final void showBitmap(Bitmap[] bitmap, StickerAdapter stickerAdapter, FrameLayout frameLayout) {
        if (bitmap[0] != null) {
            if (stickerAdapter.listener != null) {
                BitmapCallback bitmapCallback = stickerAdapter.listener;
                bitmapCallback.onBitmapLoaded(bitmap[0]);
            }
        } else if (!AdHelper.instance.isNetworkAvailable(stickerAdapter.context)) {
            Toast.makeText(stickerAdapter.context, stickerAdapter.context.getString(R.string.msgConnectToInternet), Toast.LENGTH_SHORT).show();
        }
        frameLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    public void bindSticker(final StickerViewHolder holder, @SuppressLint({"RecyclerView"}) int i) {
        // Wider padding on the first and last item, normal spacing in between
        if (AdHelper.instance.isRightToLeftLayout(context)){
            if (i == 0) {
                holder.getRootLayout().setPadding(edgePadding, 0, itemSpacing, 0);
                holder.getRootLayout().setPaddingRelative(edgePadding, 0, itemSpacing, 0);
            } else if (i == this.stickers.size() - 1) {
                holder.getRootLayout().setPadding(itemSpacing, 0, edgePadding, 0);
                holder.getRootLayout().setPaddingRelative(itemSpacing, 0, edgePadding, 0);
            } else {
                holder.getRootLayout().setPadding(itemSpacing, 0, itemSpacing, 0);
                holder.getRootLayout().setPaddingRelative(itemSpacing, 0, itemSpacing, 0);
            }
        }

        // Stays visible until a Glide callback hides it, and the card's click handler ignores taps
        // meanwhile.
        holder.getLoadImageFrame().setVisibility(View.VISIBLE);

        String path = ((StickersListItem) this.stickers.get(i)).getPath();
        RequestBuilder request = (RequestBuilder) Glide.with(this.context)
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade(this.requestOptions))
                .placeholder(R.drawable.ic_place_holder);

        // Returning false from both callbacks lets Glide update the thumbnail view itself.
        request.listener(new RequestListener() {
            public boolean onImageReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                holder.getLoadImageFrame().setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                exception.printStackTrace();
                holder.getLoadImageFrame().setVisibility(View.GONE);
                return false;
            }
        }).into(holder.getThumbnail());

        // The listener goes on the card view, not itemView. A tap is accepted only for a valid
        // current position and when neither frame is visible. A row whose thumbnail is still
        // loading, or whose bitmap is already being decoded, therefore cannot start another
        // decode.
        holder.getCardView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < getItemCount() && holder.getLoadFrame().getVisibility() != View.VISIBLE && holder.getLoadImageFrame().getVisibility() != View.VISIBLE) {
                    StickerAdapter stickerAdapter = StickerAdapter.this;

                    FrameLayout loadFrame = holder.getLoadFrame();
                    ArrayList stickerList = stickerAdapter.getStickers();
                    // The path is read at the holder's current position, not the bound index i, so
                    // rows that moved since binding still give the tapped sticker.
                    Object item = stickerList.get(holder.getAdapterPosition());
                    String stickerPath = ((StickersListItem) item).getPath();
                    stickerAdapter.loadImage(loadFrame, stickerPath);
                }

            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_row, viewGroup, false);
        return new StickerViewHolder(inflate);
    }

    public final void setListener(@Nullable BitmapCallback bitmapCallback) {
        this.listener = bitmapCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindSticker((StickerViewHolder) holder, i);
    }

    /**
     * Holds one item_sticker_row row's views, found once when the holder is created and reused
     * across bindings.
     */
    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;

        private FrameLayout loadFrame;

        private AppCompatImageView thumbnail;

        private FrameLayout loadImageFrame;

        private RelativeLayout rootLayout;

        public StickerViewHolder(View view) {
            super(view);
            View baseView = view.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) baseView;

            View cardBaseView = view.findViewById(R.id.cvBase);
            this.cardView = (CardView) cardBaseView;

            View thumbView = view.findViewById(R.id.ivThumb);
            this.thumbnail = (AppCompatImageView) thumbView;

            View loadView = view.findViewById(R.id.flLoad);
            this.loadFrame = (FrameLayout) loadView;

            View loadImageView = view.findViewById(R.id.flLoadImage);
            this.loadImageFrame = (FrameLayout) loadImageView;
        }

        public final CardView getCardView() {
            return this.cardView;
        }

        public final FrameLayout getLoadFrame() {
            return this.loadFrame;
        }

        public final FrameLayout getLoadImageFrame() {
            return this.loadImageFrame;
        }

        public final AppCompatImageView getThumbnail() {
            return this.thumbnail;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }
    }
}
