/*
 * Adapts a list of MirrorBgData items to rows inflated from item_bg_images, loading each thumbnail
 * with Glide and covering the row with a loading layer until that request ends. Two separate
 * markers are kept: selectedPosition drives the select icon, while each item's own isSelected flag
 * drives the load layer. pendingPosition remembers which item carries that flag, so clearPending
 * can reset it later. Row taps reach the ItemClickListener as adapter positions, but only after
 * the row's thumbnail request has succeeded or failed. setSelectedPosition and setItemSelected
 * notify the affected rows themselves.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorBgData;

import java.util.ArrayList;

public final class ColorPicker extends RecyclerView.Adapter<ColorPicker.ColorViewHolder> {

    private final Context context;
    /**
     * Raw list that is expected to hold only MirrorBgData; getItem and bind cast each element, so
     * any other type fails with ClassCastException when that row is read.
     */
    private final ArrayList items;
    /**
     * Index of the item whose isSelected flag must later be reset by clearPending; -1 means none.
     */
    private int pendingPosition;
    /**
     * Row that shows the select icon; -1 matches no adapter position, so no icon is shown.
     */
    private int selectedPosition;
    private DrawableCrossFadeFactory requestOptions;
    /**
     * These paddings are used only in right-to-left layouts: the larger one on the outer edge of
     * the first and last rows, the smaller one between rows.
     */
    private final int spacingLarge;
    private final int spacingSmall;
    private ItemClickListener itemClickListener;

    public final MirrorBgData getItem(int position) {
        Object ob = items.get(position);
        return (MirrorBgData) ob;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final int getPendingPosition() {
        return this.pendingPosition;
    }

    public ColorPicker(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
        this.selectedPosition = -1;
        // One cross-fade factory is built here and reused by every bind; with crossfade enabled
        // the placeholder fades out while the thumbnail fades in.
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        this.requestOptions = options;
        this.spacingLarge = AdHelper.INSTANCE.dpToPx(10);
        this.spacingSmall = AdHelper.INSTANCE.dpToPx(5);
        this.pendingPosition = -1;
    }

    public final void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    public void bind(final ColorPicker.ColorViewHolder holder, int position) {
        // Padding is rewritten only for right-to-left layouts, and other layouts keep the padding
        // from item_bg_images. setPaddingRelative puts start on the right in RTL, so row 0 gets
        // spacingLarge on its right edge and the last row gets it on its left. With a single item,
        // the position 0 branch wins.
        if (AdHelper.INSTANCE.isRightToLeftLayout(this.context)) {
            if (position == 0) {
                holder.getRootLayout().setPadding(this.spacingLarge, 0, this.spacingSmall, 0);
                holder.getRootLayout().setPaddingRelative(this.spacingLarge, 0, this.spacingSmall, 0);
            } else if (position == this.items.size() - 1) {
                holder.getRootLayout().setPadding(this.spacingSmall, 0, this.spacingLarge, 0);
                holder.getRootLayout().setPaddingRelative(this.spacingSmall, 0, this.spacingLarge, 0);
            } else {
                holder.getRootLayout().setPadding(this.spacingSmall, 0, this.spacingSmall, 0);
                holder.getRootLayout().setPaddingRelative(this.spacingSmall, 0, this.spacingSmall, 0);
            }
        }
        // The loading layer is shown before the request starts; both Glide callbacks hide it, and
        // the click handler treats its GONE state as the sign that loading is over.
        holder.getImageLoadLayout().setVisibility(View.VISIBLE);
        Glide.with(this.context).load(((MirrorBgData) this.items.get(position)).getThumb()).transition(DrawableTransitionOptions.withCrossFade(this.requestOptions)).placeholder(R.drawable.ic_place_holder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.getImageLoadLayout().setVisibility(View.GONE);
                // Returning false lets Glide still put the drawable into the image view with the
                // cross-fade.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();
                holder.getImageLoadLayout().setVisibility(View.GONE);
                return false;
            }
        }).into(holder.getImageView());
        // Both markers are recomputed on every bind, so a recycled row never keeps another
        // position's icon or load layer.
        holder.getSelectIcon().setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.getLoadLayout().setVisibility(((MirrorBgData) this.items.get(position)).isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener((it) -> {
            // The position is read again at click time because the bound position can be stale
            // after inserts or removals, and it is -1 while the row has no current position; such
            // clicks are dropped.
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < ColorPicker.this.getItemCount()) {
                // Taps are ignored while the thumbnail is still loading.
                if (ColorPicker.this.itemClickListener != null && holder.getImageLoadLayout().getVisibility() == View.GONE) {
                    ItemClickListener listener = ColorPicker.this.itemClickListener;
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ColorPicker.ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; OverlayAdapter inflates
        // the same layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bg_images, viewGroup, false);
        return new ColorViewHolder(view);
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the item's isSelected flag, which bind uses for the load layer, and refreshes only that
     * row. Nothing happens when the flag already matches. Any failure, such as an out-of-range pos
     * including -1, is caught and ignored, leaving the list unchanged. If notifyItemChanged
     * throws, as RecyclerView does when notified during layout or scroll, every row is refreshed
     * instead.
     */
    public final void setItemSelected(boolean selected, int pos) {
        try {
            MirrorBgData item = getItem(pos);
            if (item.isSelected() != selected) {
                item.setSelected(selected);
                items.set(pos, (Object) item);
                try {
                    notifyItemChanged(pos);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Notifies the old row, stores the new index, then notifies the new row, so both rebind. For
     * example, moving from 2 to 5 hides the icon on row 2 and shows it on row 5. If notifying
     * throws, the index is still stored and every row is refreshed.
     */
    public final void setSelectedPosition(int selectedPosition) {
        try {
            notifyItemChanged(this.selectedPosition);
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
        } catch (Exception e) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Relies on setPendingPosition having recorded an index first. With pendingPosition at -1,
     * setItemSelected swallows the lookup failure and only the field is rewritten.
     */
    public final void clearPending() {
        setItemSelected(false, this.pendingPosition);
        this.pendingPosition = -1;
    }

    @Override
    public void onBindViewHolder(ColorPicker.ColorViewHolder viewHolder, int i) {
        this.bind(viewHolder, i);
    }

    /**
     * Holds the row's subviews, found once when the row is inflated, so bind does no lookups.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private FrameLayout loadLayout;
        private FrameLayout imageLoadLayout;
        private AppCompatImageView imageView;
        private AppCompatImageView selectIcon;

        public final FrameLayout getLoadLayout() {
            return this.loadLayout;
        }

        public final FrameLayout getImageLoadLayout() {
            return this.imageLoadLayout;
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

        public ColorViewHolder(View itemView) {
            super(itemView);
            // Each view is found by id and cast directly: rlBase must be a RelativeLayout, ivP and
            // ivSelect AppCompatImageView, and flLoad and flLoadImage FrameLayout, or construction
            // throws.
            View findViewById = itemView.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ivP);
            this.imageView = (AppCompatImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.ivSelect);
            this.selectIcon = (AppCompatImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.flLoad);
            this.loadLayout = (FrameLayout) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.flLoadImage);
            this.imageLoadLayout = (FrameLayout) findViewById5;
        }
    }


}
