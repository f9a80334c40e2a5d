/*
 * Shows a horizontal strip of background thumbnails from a list of DataItem objects, loading each
 * through Glide with a cross-fade and a placeholder. While the request runs, a per-row
 * image-loading overlay is shown; BackgroundImageListener hides it when the load succeeds or
 * fails, and only then does a tap reach the ItemClickListener. Besides the thumbnail, each row
 * draws a check icon when its index equals selectedPosition, and a progress overlay driven by the
 * item's progress flag. Callers set that flag through setItemPremium and track one index through
 * the pendingPosition/resetPending pair. Selection changes go through setSelectedPosition so that
 * both the old and new rows are rebound.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.DataItem;

import java.util.ArrayList;

import app.ads.AdHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundImageAdapter extends RecyclerView.Adapter<BackgroundImageAdapter.BackgroundViewHolder> {
    private final Context context;
    /**
     * Extra padding for the first and last rows: the dpToPx result for 10, against 5 for
     * itemSpacing between neighbours.
     */
    private final int edgePadding;
    private ItemClickListener itemClickListener;
    private final ArrayList<DataItem> items;
    private final int itemSpacing;
    /**
     * Index whose progress overlay resetPending will turn off; -1 means none is pending.
     */
    private int pendingPosition;
    private DrawableCrossFadeFactory requestOptions;
    /**
     * Index drawn with the check icon; -1 means no row is selected.
     */
    private int selectedPosition;

    /**
     * Caches the five child views of one item_bg_images row so binding does no repeated lookups.
     */
    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;
        private FrameLayout imageLoadingLayout;
        private FrameLayout loadingLayout;
        private RelativeLayout rootLayout;
        private AppCompatImageView selectIcon;

        /**
         * Each lookup is checked right away, so a layout missing any of these ids fails here, when
         * the holder is created, not later during binding.
         */
        public BackgroundViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.rootLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.ivP);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.imageView = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ivSelect);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.selectIcon = (AppCompatImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.flLoad);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.loadingLayout = (FrameLayout) findViewById4;
            View findViewById5 = view.findViewById(R.id.flLoadImage);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.imageLoadingLayout = (FrameLayout) findViewById5;
        }

        public final FrameLayout getLoadingLayout() {
            return this.loadingLayout;
        }

        public final FrameLayout getImageLoadingLayout() {
            return this.imageLoadingLayout;
        }

        public final AppCompatImageView getImageView() {
            return this.imageView;
        }

        public final AppCompatImageView getSelectIcon() {
            return this.selectIcon;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }
    }

    public BackgroundImageAdapter(Context context, ArrayList<DataItem> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
        this.selectedPosition = -1;
        // Built once and shared by every bind; cross-fade enabled lets the thumbnail fade over the
        // placeholder.
        DrawableCrossFadeFactory aBuild = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Intrinsics.checkNotNullExpressionValue(aBuild, "build(...)");
        this.requestOptions = aBuild;
        AdHelper adHelper = AdHelper.instance;
        this.edgePadding = adHelper.dpToPx(10);
        this.itemSpacing = adHelper.dpToPx(5);
        this.pendingPosition = -1;
    }

    /**
     * Programmatic tap path that skips the loading and range checks of handleItemClick. It clears
     * selectedPosition without a notify call, so a check icon already drawn stays until that row
     * is rebound. It sets the first-tap flag on the shared AdHelper before forwarding the index;
     * with no listener set, nothing happens.
     */
    public final void onItemSelected(int position) {
        if (this.itemClickListener != null) {
            this.selectedPosition = -1;
            AdHelper.instance.setFirstTap(true);
            ItemClickListener itemClickListener = this.itemClickListener;
            Intrinsics.checkNotNull(itemClickListener);
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Reads the adapter position when the tap happens, not when the row was bound, so the index
     * stays right after rows move. Taps on a holder with no position (-1) or one past the end are
     * dropped.
     */
    private static final void handleItemClick(BackgroundViewHolder backgroundViewHolder, BackgroundImageAdapter backgroundImageAdapter, View view) {
        Intrinsics.checkNotNullParameter(backgroundViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(backgroundImageAdapter, "this$0");
        // Clicks are ignored while the thumbnail is still loading.
        if (backgroundViewHolder.getAdapterPosition() < 0 || backgroundViewHolder.getAdapterPosition() >= backgroundImageAdapter.getItemCount() || backgroundImageAdapter.itemClickListener == null || backgroundViewHolder.getImageLoadingLayout().getVisibility() != 8) {
            return;
        }
        ItemClickListener itemClickListener = backgroundImageAdapter.itemClickListener;
        Intrinsics.checkNotNull(itemClickListener);
        itemClickListener.onItemClick(backgroundViewHolder.getAdapterPosition());
    }

    public final int getPendingPosition() {
        return this.pendingPosition;
    }

    public final DataItem getItem(int position) {
        return this.items.get(position);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * If nothing is pending, getItem(-1) throws inside setItemPremium and its outer catch swallows
     * the exception, so this only resets the field.
     */
    public final void resetPending() {
        setItemPremium(false, this.pendingPosition);
        this.pendingPosition = -1;
    }

    /**
     * Every bind resets every visual part, because recycled holders keep whatever the previous
     * item left on them.
     */
    public void bindItem(BackgroundViewHolder backgroundViewHolder, int position) {
        Intrinsics.checkNotNullParameter(backgroundViewHolder, "holder");
        // Padding is set only for right-to-left layouts; otherwise the row keeps the padding from
        // its layout file. The first row gets edgePadding on its start side and itemSpacing on its
        // end, the last row the reverse, and middle rows get itemSpacing on both sides.
        if (AdHelper.instance.isRightToLeftLayout(this.context)) {
            if (position == 0) {
                backgroundViewHolder.getRootLayout().setPadding(this.edgePadding, 0, this.itemSpacing, 0);
                // The relative call comes second, so the values are read as start and end; in a
                // right-to-left layout the start side is the right edge.
                backgroundViewHolder.getRootLayout().setPaddingRelative(this.edgePadding, 0, this.itemSpacing, 0);
            } else if (position == this.items.size() - 1) {
                backgroundViewHolder.getRootLayout().setPadding(this.itemSpacing, 0, this.edgePadding, 0);
                backgroundViewHolder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.edgePadding, 0);
            } else {
                backgroundViewHolder.getRootLayout().setPadding(this.itemSpacing, 0, this.itemSpacing, 0);
                backgroundViewHolder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.itemSpacing, 0);
            }
        }
        // Shown before the request starts so a recycled row cannot accept taps until the new
        // thumbnail's listener fires.
        backgroundViewHolder.getImageLoadingLayout().setVisibility(View.VISIBLE);
        // The request uses the item's thumb with the shared cross-fade and the placeholder
        // drawable. Passing the holder to the listener lets the listener hide this row's overlay
        // when the load ends.
        RequestManager glide = Glide.with(this.context);
        DataItem dataItem = this.items.get(position);
        Intrinsics.checkNotNull(dataItem);
        ((RequestBuilder) glide.load(dataItem.getThumb()).transition(DrawableTransitionOptions.withCrossFade(this.requestOptions)).placeholder(R.drawable.ic_place_holder)).listener(new BackgroundImageListener(backgroundViewHolder)).into(backgroundViewHolder.getImageView());
        // Exactly one row matches selectedPosition, or none while it is -1.
        backgroundViewHolder.getSelectIcon().setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        FrameLayout loadingLayout = backgroundViewHolder.getLoadingLayout();
        DataItem dataItem2 = this.items.get(position);
        Intrinsics.checkNotNull(dataItem2);
        // Mirrors the item's progress flag as set by setItemPremium.
        loadingLayout.setVisibility(dataItem2.isProgressVisible() ? View.VISIBLE : View.GONE);
        // Re-registered on every bind; the handler reads the position live, so a stale bound index
        // is never used.
        backgroundViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BackgroundImageAdapter.handleItemClick(backgroundViewHolder, BackgroundImageAdapter.this, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bg_images, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new BackgroundViewHolder(viewInflate);
    }

    public final void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the item's progress flag and rebinds only that row, and only when the value actually
     * changes, so repeated calls with the same value cost nothing. Any exception, such as an index
     * out of range, is swallowed and leaves the list unchanged.
     */
    public final void setItemPremium(boolean visible, int position) {
        try {
            DataItem item = getItem(position);
            Intrinsics.checkNotNull(item);
            if (item.isProgressVisible() != visible) {
                item.setProgressVisible(visible);
                // Writes the same object back into its slot; the flag was already changed on it in
                // place.
                this.items.set(position, item);
                try {
                    notifyItemChanged(position);
                } catch (Exception e) {
                    // Falls back to a full refresh if the single-row notification throws.
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Notifies the old index before changing the field and the new index after it. This way the
     * previous row redraws without its icon and the new row redraws with it. If either
     * notification throws, the field is still updated and every row is rebound.
     */
    public final void setSelectedPosition(int position) {
        try {
            notifyItemChanged(this.selectedPosition);
            this.selectedPosition = position;
            notifyItemChanged(position);
        } catch (Exception e) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder backgroundViewHolder, int position) {
        bindItem(backgroundViewHolder, position);
    }
}
