/*
 * Binds a list of DataItem thumbnails into rows inflated from item_bg_images, loading each
 * thumbnail with Glide and hiding a per-row load overlay once the request finishes. Two kinds of
 * row state are kept: selectedPosition shows the check icon on one row, and each item's own
 * progress flag shows a loading frame. setItemChecked flips that flag for one position, and
 * clearPending flips it back for the remembered pendingPosition. Taps go through onItemClicked to
 * the ItemClickListener given to setListener, while selectItem calls the same listener directly
 * for a chosen position. Both indices use -1 for none.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral.DataItem;

import java.util.ArrayList;

import app.ads.AdHelper;

public final class BgImagesAdapter extends RecyclerView.Adapter {
    private ItemClickListener itemClickListener;
    /**
     * Row that shows the check icon; -1 until set, and selectItem resets it to -1 without
     * redrawing.
     */
    private int selectedPosition;
    /**
     * Row whose progress flag clearPending turns off; -1 when none is remembered.
     */
    private int pendingPosition;

    private final Context context;
    private final ArrayList dataItems;
    /**
     * Built with setCrossFadeEnabled(true), so the placeholder fades out while the thumbnail fades
     * in.
     */
    private DrawableCrossFadeFactory requestOptions;
    /**
     * Applied only in right-to-left layouts, where bindItem puts edgeSpacing on the start side of
     * the first row and the end side of the last row, and itemSpacing everywhere else.
     */
    private final int edgeSpacing;
    private final int itemSpacing;

    public BgImagesAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.dataItems = arrayList;
        this.selectedPosition = -1;
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        this.requestOptions = factory;
        this.edgeSpacing = AdHelper.instance.dpToPx(10);
        this.itemSpacing = AdHelper.instance.dpToPx(5);
        this.pendingPosition = -1;
    }

    /**
     * Reads the holder's current adapter position at tap time rather than the position from the
     * last bind, so a moved row reports its new index. The range test drops taps on rows being
     * removed, whose position is negative. The value 8 is View.GONE.
     */
    private static final void onItemClicked(ImageViewHolder holder, BgImagesAdapter adapter, View view) {
        // Taps are ignored while the image is still loading
        if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < adapter.getItemCount() &&
            adapter.itemClickListener != null && holder.getImageLoadFrame().getVisibility() == 8) {
            ItemClickListener listener = adapter.itemClickListener;
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    /**
     * Turns off the progress flag of the remembered row and forgets it. With nothing pending, the
     * lookup of -1 fails inside setItemChecked and its catch swallows it, so only the reset takes
     * effect.
     */
    public final void clearPending() {
        setItemChecked(false, this.pendingPosition);
        this.pendingPosition = -1;
    }

    public final DataItem getItem(int position) {
        return (DataItem) this.dataItems.get(position);
    }

    /**
     * Runs for fresh and recycled holders alike, so each view state it touches is set again on
     * every bind instead of carrying over from the previous item.
     */
    public void bindItem(final ImageViewHolder holder, int position) {
        // Outside right-to-left layouts the padding from the layout file is kept. A one-item list
        // takes the position-0 branch. Each branch sets plain padding and then relative padding,
        // and the relative call decides start and end.
        if (AdHelper.instance.isRightToLeftLayout(this.context)) {
            if (position == 0) {
                holder.getRootLayout().setPadding(this.edgeSpacing, 0, this.itemSpacing, 0);
                holder.getRootLayout().setPaddingRelative(this.edgeSpacing, 0, this.itemSpacing, 0);
            } else if (position == this.dataItems.size() - 1) {
                holder.getRootLayout().setPadding(this.itemSpacing, 0, this.edgeSpacing, 0);
                holder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.edgeSpacing, 0);
            } else {
                holder.getRootLayout().setPadding(this.itemSpacing, 0, this.itemSpacing, 0);
                holder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.itemSpacing, 0);
            }
        }
        // Shown again before every request because a recycled holder may have hidden it for an
        // earlier item.
        holder.getImageLoadFrame().setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(this.context);
        Object item = this.dataItems.get(position);
        // The loading overlay is hidden once the image either loads or fails
        requestManager.load(((DataItem) item).getThumb()).transition(DrawableTransitionOptions.withCrossFade(this.requestOptions)).placeholder(R.drawable.ic_place_holder).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                exception.printStackTrace();
                holder.getImageLoadFrame().setVisibility(View.GONE);
                // Returning false leaves Glide to update the target as it normally would after a
                // failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                holder.getImageLoadFrame().setVisibility(View.GONE);
                // Returning false lets Glide put the thumbnail into the image view with the
                // cross-fade.
                return false;
            }
        }).into(holder.getImageView());
        // Only the row equal to selectedPosition shows the check, so a value of -1 shows none.
        holder.getSelectIcon().setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        FrameLayout loadingFrame = holder.getLoadingFrame();
        Object current = this.dataItems.get(position);
        // Driven by the item's own flag, so it survives recycling and follows setItemChecked.
        loadingFrame.setVisibility(((DataItem) current).isProgressVisible() ? View.VISIBLE : View.GONE);
        BgImagesAdapter adapter = this;
        // Replaced on every bind. The lambda holds the holder rather than the position, so a click
        // uses the live position.
        holder.itemView.setOnClickListener((view) -> {
            onItemClicked(holder, adapter, view);
        });
    }

    @Override
    public int getItemCount() {
        return this.dataItems.size();
    }

    public final int getPendingPosition() {
        return this.pendingPosition;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_bg_images, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageViewHolder) holder, position);
    }

    /**
     * Stores the flag on the item and redraws only that row, and only when the flag actually
     * changes, so repeating the same value does nothing. An out-of-range position makes getItem
     * throw, which the outer catch ignores. If notifyItemChanged throws, a full refresh is done
     * instead.
     */
    public final void setItemChecked(boolean checked, int position) {
        try {
            DataItem item = this.getItem(position);
            if (item.isProgressVisible() != checked) {
                item.setProgressVisible(checked);
                this.dataItems.set(position, item);

                try {
                    this.notifyItemChanged(position);
                } catch (Exception e) {
                    this.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
        }
    }

    public final void setListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    /**
     * Redraws the old row first, while selectedPosition still names it, and then the new one, so
     * the check moves without a full refresh; for example, moving from 2 to 5 rebinds rows 2 and
     * 5. On any exception the value is still stored and every row redraws.
     */
    public final void setSelectedPosition(int position) {
        try {
            this.notifyItemChanged(this.selectedPosition);
            this.selectedPosition = position;
            this.notifyItemChanged(position);
        } catch (Exception e) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Skips the range and loading checks in onItemClicked. It clears the selection without
     * redrawing, sets AdHelper's first-tap flag and hands the position to the listener. Nothing
     * happens when no listener is set.
     */
    public final void selectItem(int position) {
        if (this.itemClickListener != null) {
            this.selectedPosition = -1;
            AdHelper.instance.setFirstTap(true);
            ItemClickListener listener = this.itemClickListener;
            listener.onItemClick(position);
        }
    }

    /**
     * Looks up its five views by id once, so bindItem can reach them without searching again.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private AppCompatImageView imageView;
        private AppCompatImageView selectIcon;
        private FrameLayout loadingFrame;
        private FrameLayout imageLoadFrame;

        public ImageViewHolder(View itemView) {
            super(itemView);

            View base = itemView.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) base;

            View view = itemView.findViewById(R.id.ivP);
            this.imageView = (AppCompatImageView) view;

            view = itemView.findViewById(R.id.ivSelect);
            this.selectIcon = (AppCompatImageView) view;

            view = itemView.findViewById(R.id.flLoad);
            this.loadingFrame = (FrameLayout) view;

            view = itemView.findViewById(R.id.flLoadImage);
            this.imageLoadFrame = (FrameLayout) view;
        }

        public final FrameLayout getImageLoadFrame() {
            return this.imageLoadFrame;
        }

        public final AppCompatImageView getImageView() {
            return this.imageView;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }

        public final FrameLayout getLoadingFrame() {
            return this.loadingFrame;
        }

        public final AppCompatImageView getSelectIcon() {
            return this.selectIcon;
        }
    }
}
