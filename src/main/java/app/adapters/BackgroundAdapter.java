/*
 * Feeds a RecyclerView with background thumbnails from a list of BgSubData. Each thumbnail is
 * loaded with Glide and covered by a loading frame until Glide reports success or failure. Two
 * separate markers drive each row: selectedPosition shows the select icon on one row, while each
 * item's own selected flag shows its load frame. pendingPosition remembers one row whose flag
 * clearPendingUpdate later turns off. Taps go to the ItemClickListener set through setListener and
 * are ignored until that row's thumbnail has finished loading.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgSubData;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class BackgroundAdapter extends RecyclerView.Adapter {
    /**
     * Pixel sizes computed once from 10 and 5 through AdHelper.instance.dpToPx. edgePadding goes
     * on the outer side of the first and last rows, and itemSpacing is used everywhere else.
     */
    private final int edgePadding;
    private final int itemSpacing;
    /**
     * Raw list expected to hold only BgSubData; getItem and bindBackground cast each element, so
     * any other type fails with ClassCastException. The field is the caller's own list reference,
     * not a copy.
     */
    private final ArrayList items;

    private ItemClickListener listener;

    private DrawableCrossFadeFactory requestOptions;

    private final Context context;

    /**
     * -1 means no row shows the select icon, since no row index is negative and the comparison in
     * bindBackground never matches.
     */
    private int selectedPosition = -1;

    /**
     * Row whose item flag clearPendingUpdate will turn off; -1 when there is none.
     */
    private int pendingPosition = -1;

    public BackgroundAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        this.requestOptions = factory;

        edgePadding = AdHelper.instance.dpToPx(10);
        itemSpacing = AdHelper.instance.dpToPx(5);
    }

    /**
     * Click handler shared by every row. It forwards the holder's adapter position as read at tap
     * time, not the index it was bound with, so rows shifted by inserts or removals still report
     * the right item. The tap is dropped when the position is NO_POSITION (-1) or past the end,
     * when no listener is set, or while the thumbnail's loading frame is still shown.
     */
    private static final void onItemClicked(BackgroundViewHolder backgroundViewHolder, BackgroundAdapter backgroundAdapter, View view) {
        if (backgroundViewHolder.getAdapterPosition() >= 0 && backgroundViewHolder.getAdapterPosition() < backgroundAdapter.getItemCount() && backgroundAdapter.listener != null && backgroundViewHolder.getLoadImageFrame().getVisibility() == View.GONE) {
            ItemClickListener itemClickListener = backgroundAdapter.listener;
            itemClickListener.onItemClick(backgroundViewHolder.getAdapterPosition());
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final BgSubData getItem(int i) {
        return (BgSubData) this.items.get(i);
    }

    public final int getPendingPosition() {
        return this.pendingPosition;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Turns off the pending row's flag and forgets the row. With pendingPosition at -1,
     * getItem(-1) throws inside updateItemFlag and is swallowed there, so only the reset to -1
     * takes effect.
     */
    public final void clearPendingUpdate() {
        updateItemFlag(false, this.pendingPosition);
        this.pendingPosition = -1;
    }

    /**
     * Binds row i in this order: padding, thumbnail load, then the indicator icons and the click
     * handler. Every visibility is set on each bind because holders are reused and would otherwise
     * keep the previous row's state.
     */
    public void bindBackground(final BackgroundViewHolder backgroundViewHolder, @SuppressLint({"RecyclerView"}) int i) {
        // Wider padding on the first and last item, normal spacing in between
        if (AdHelper.instance.isRightToLeftLayout(context)){
            if (i == 0) {
                backgroundViewHolder.getRootLayout().setPadding(edgePadding, 0, itemSpacing, 0);
                backgroundViewHolder.getRootLayout().setPaddingRelative(edgePadding, 0, itemSpacing, 0);
            } else if (i == this.items.size() - 1) {
                backgroundViewHolder.getRootLayout().setPadding(itemSpacing, 0, edgePadding, 0);
                backgroundViewHolder.getRootLayout().setPaddingRelative(itemSpacing, 0, edgePadding, 0);
            } else {
                backgroundViewHolder.getRootLayout().setPadding(itemSpacing, 0, itemSpacing, 0);
                backgroundViewHolder.getRootLayout().setPaddingRelative(itemSpacing, 0, itemSpacing, 0);
            }
        }

        // Shown before the request starts and hidden by either listener callback; onItemClicked
        // ignores taps while it is visible.
        backgroundViewHolder.getLoadImageFrame().setVisibility(View.VISIBLE);

        ArrayList arrayList = this.items;
        RequestBuilder request = (RequestBuilder) Glide.with(this.context)
                .load(((BgSubData) arrayList.get(i)).getThumb())
                .transition(DrawableTransitionOptions.withCrossFade(this.requestOptions))
                .placeholder(R.drawable.ic_place_holder);

        // Both callbacks only hide the loading frame and return false, so Glide still updates the
        // preview view itself.
        request.listener(new RequestListener() {
            public boolean showLoaded(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                backgroundViewHolder.getLoadImageFrame().setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return showLoaded((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                exception.printStackTrace();
                backgroundViewHolder.getLoadImageFrame().setVisibility(View.GONE);
                return false;
            }
        }).into(backgroundViewHolder.getPreview());

        // Only the row at selectedPosition shows the select icon. The load frame instead follows
        // the item's own flag, which updateItemFlag changes.
        backgroundViewHolder.getSelectIcon().setVisibility(this.selectedPosition == i ? View.VISIBLE : View.GONE);
        backgroundViewHolder.getLoadFrame().setVisibility(((BgSubData) this.items.get(i)).isSelected() ? View.VISIBLE : View.GONE);
        // The premium icon is shown when AdHelper.instance.isPreviewFile returns true for this
        // thumbnail.
        backgroundViewHolder.getPremiumIcon().setVisibility(!AdHelper.instance.isPreviewFile(context, ((BgSubData) this.items.get(i)).getThumb()) ? View.GONE : View.VISIBLE);
        // Replaces whatever click listener this holder got from its previous binding.
        backgroundViewHolder.itemView.setOnClickListener((v) -> onItemClicked(backgroundViewHolder, BackgroundAdapter.this, v));
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bg_images, viewGroup, false);
        return new BackgroundViewHolder(inflate);
    }

    public final void setPendingPosition(int i) {
        this.pendingPosition = i;
    }

    public final void setListener(@Nullable ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Sets item i's selected flag to z and redraws that row, doing nothing when the flag already
     * equals z. An index outside the list, such as -1, throws in getItem and is swallowed, so
     * nothing changes. If notifyItemChanged throws, the whole list is redrawn instead.
     */
    public final void updateItemFlag(boolean z, int i) {
        try {
            BgSubData item = getItem(i);
            if (item.isSelected() != z) {
                item.setSelected(z);
                this.items.set(i, item);
                try {
                    notifyItemChanged(i);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Redraws the old selected row and then the new one, so the select icon moves between them;
     * going from 2 to 5 redraws rows 2 and 5. If either notification throws, the new position is
     * still stored and the whole list is redrawn.
     */
    public final void setSelectedPosition(int i) {
        try {
            notifyItemChanged(this.selectedPosition);
            this.selectedPosition = i;
            notifyItemChanged(i);
        } catch (Exception e) {
            this.selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindBackground((BackgroundViewHolder) holder, i);
    }

    /**
     * Holds the views of one item_bg_images row, looked up once on creation so each bind reaches
     * them without repeated findViewById calls.
     */
    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout loadFrame;
        private FrameLayout loadImageFrame;
        private AppCompatImageView preview;
        private AppCompatImageView premiumIcon;
        private AppCompatImageView selectIcon;
        private RelativeLayout rootLayout;

        public BackgroundViewHolder(View view) {
            super(view);

            View baseView = view.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) baseView;

            View previewView = view.findViewById(R.id.ivP);
            this.preview = (AppCompatImageView) previewView;

            View selectView = view.findViewById(R.id.ivSelect);
            this.selectIcon = (AppCompatImageView) selectView;

            View loadView = view.findViewById(R.id.flLoad);
            this.loadFrame = (FrameLayout) loadView;

            View loadImageView = view.findViewById(R.id.flLoadImage);
            this.loadImageFrame = (FrameLayout) loadImageView;

            View premiumView = view.findViewById(R.id.ivPremium);
            this.premiumIcon = (AppCompatImageView) premiumView;
        }

        public final FrameLayout getLoadFrame() {
            return this.loadFrame;
        }

        public final FrameLayout getLoadImageFrame() {
            return this.loadImageFrame;
        }

        public final AppCompatImageView getPreview() {
            return this.preview;
        }

        public final AppCompatImageView getPremiumIcon() {
            return this.premiumIcon;
        }

        public final AppCompatImageView getSelectIcon() {
            return this.selectIcon;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }
    }
}
