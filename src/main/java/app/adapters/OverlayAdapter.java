/*
 * Adapts a list of OverlayData items to rows of item_bg_images and loads each thumbnail with
 * Glide. When a Bitmap is supplied, every row also shows that bitmap in a second image view inside
 * an enlarged card. As in ColorPicker, selectedPosition drives the select icon and each item's
 * progressVisible flag drives the load layer. pendingPosition remembers which item has that flag,
 * so clearPending can reset it. Row taps reach the ItemClickListener only after the thumbnail
 * request ends, while onItemTapped lets other code forward a position directly.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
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
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayData;

import java.util.ArrayList;

public final class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {

    private final Context context;
    /**
     * Optional image shared by every row; when null, rows keep the layout's default image and card
     * size.
     */
    private final Bitmap bitmap;
    /**
     * Raw list that is expected to hold only OverlayData; getItem and bind cast each element.
     */
    private final ArrayList items;
    /**
     * Index of the item whose progressVisible flag clearPending resets; -1 means none.
     */
    private int pendingPosition;
    /**
     * Row that shows the select icon; -1 shows none.
     */
    private int selectedPosition;
    private DrawableCrossFadeFactory requestOptions;
    private final int spacingLarge;
    private final int spacingSmall;
    private ItemClickListener itemClickListener;

    /**
     * Forwards a position without the range and loading checks that row clicks apply, and does
     * nothing when no listener is set. Before forwarding, it clears selectedPosition to -1 and
     * calls AdHelper.setFirstTap(true). No row is notified, so a row already showing the select
     * icon keeps it until it is rebound.
     */
    public final void onItemTapped(int position) {
        if (this.itemClickListener != null) {
            this.selectedPosition = -1;
            AdHelper.INSTANCE.setFirstTap(true);
            ItemClickListener itemClickListener = this.itemClickListener;
            itemClickListener.onItemClick(position);
        }

    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final int getPendingPosition() {
        return this.pendingPosition;
    }

    public final OverlayData getItem(int position) {
        Object object = this.items.get(position);
        return (OverlayData) object;
    }


    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public OverlayAdapter(Context context, ArrayList items, Bitmap bitmap) {
        this.context = context;
        this.items = items;
        this.bitmap = bitmap;
        this.selectedPosition = -1;
        // The cross-fade factory and the RTL paddings are prepared once here; bitmap may be null.
        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        this.requestOptions = options;
        this.spacingLarge = AdHelper.INSTANCE.dpToPx(10);
        this.spacingSmall = AdHelper.INSTANCE.dpToPx(5);
        this.pendingPosition = -1;
    }

    public final void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    public void bind(final OverlayViewHolder holder, final int position) {
        // In right-to-left layouts, spacingLarge goes on the start side of row 0 and the end side
        // of the last row, and spacingSmall goes elsewhere. Other layouts keep the inflated
        // padding.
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

        // Each bind hides the bitmap layer and shows the loading layer, so the bitmap only appears
        // together with a finished thumbnail.
        holder.getImageLoadLayout().setVisibility(View.VISIBLE);
        holder.getBitmapView().setVisibility(View.GONE);

        Glide.with(this.context).load(((OverlayData) this.items.get(position)).getThumb()).transition(DrawableTransitionOptions.withCrossFade(this.requestOptions)).placeholder(R.drawable.ic_place_holder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.getImageLoadLayout().setVisibility(View.GONE);
                // The bitmap layer is shown only on success; after a failure it stays hidden while
                // the loading layer is removed.
                holder.getBitmapView().setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();
                holder.getImageLoadLayout().setVisibility(View.GONE);
                return false;
            }
        }).into(holder.getImageView());
        // Both markers are recomputed on every bind, so recycled rows do not carry another
        // position's state.
        holder.getSelectIcon().setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        // The load layer follows the item's progressVisible flag, which setItemProgressVisible
        // changes.
        holder.getLoadLayout().setVisibility(((OverlayData) this.items.get(position)).isProgressVisible() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener((it) -> {
            // The position is read again at click time and must be inside the list; clicks are
            // also ignored until the loading layer is gone.
            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < OverlayAdapter.this.getItemCount()) {
                if (OverlayAdapter.this.itemClickListener != null && holder.getImageLoadLayout().getVisibility() == View.GONE) {
                    ItemClickListener listener = OverlayAdapter.this.itemClickListener;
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
    public OverlayAdapter.OverlayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Same layout as ColorPicker; this adapter also uses its cvContainer card and the ivP2
        // image view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bg_images, viewGroup, false);
        return new OverlayViewHolder(view);
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the item's progressVisible flag and refreshes only that row, or every row if
     * notifyItemChanged throws. A matching flag means no change. Any failure, such as pos -1 from
     * clearPending with nothing pending, is caught and ignored.
     */
    public final void setItemProgressVisible(boolean progressVisible, int pos) {
        try {
            OverlayData item = getItem(pos);
            if (item.isProgressVisible() != progressVisible) {
                item.setProgressVisible(progressVisible);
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
     * The old row is notified, then the index is stored, then the new row is notified. For
     * example, moving from 1 to 3 clears the icon on row 1 and draws it on row 3. If notifying
     * throws, the index is kept and every row is refreshed.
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
     * Expects setPendingPosition to have recorded the index; with -1 only the field is rewritten.
     */
    public final void clearPending() {
        setItemProgressVisible(false, this.pendingPosition);
        this.pendingPosition = -1;
    }

    @Override
    public void onBindViewHolder(OverlayAdapter.OverlayViewHolder holder, int i) {
        this.bind(holder, i);
    }

    /**
     * Besides the views ColorPicker's holder uses, this holder keeps the card and a second image
     * view for the shared bitmap.
     */
    public final class OverlayViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private CardView cardView;
        private FrameLayout loadLayout;
        private FrameLayout imageLoadLayout;
        private AppCompatImageView imageView;
        private AppCompatImageView bitmapView;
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

        public final AppCompatImageView getBitmapView() {
            return this.bitmapView;
        }

        public final AppCompatImageView getSelectIcon() {
            return this.selectIcon;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }

        public OverlayViewHolder(View itemView) {
            super(itemView);
            // Each view is found by id and cast directly, so the layout must provide each id with
            // the matching view type.
            View findViewById = itemView.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.cvContainer);
            this.cardView = (CardView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.ivP);
            this.imageView = (AppCompatImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.ivP2);
            this.bitmapView = (AppCompatImageView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.ivSelect);
            this.selectIcon = (AppCompatImageView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.flLoad);
            this.loadLayout = (FrameLayout) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.flLoadImage);
            this.imageLoadLayout = (FrameLayout) findViewById7;
            // The bitmap setup runs once per inflated row, not per bind, and the bitmap field is
            // final, so every row gets the same setup. The thumbnail is center-cropped at 0.9
            // alpha, the bitmap view gets the shared bitmap, and the card is sized to dpToPx(60)
            // on both sides. bind hides the bitmap view again until each thumbnail has loaded.
            if (OverlayAdapter.this.getBitmap() != null) {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.imageView.setAlpha(0.9f);
                this.bitmapView.setImageBitmap(OverlayAdapter.this.getBitmap());
                this.bitmapView.setVisibility(View.VISIBLE);
                this.cardView.getLayoutParams().width = AdHelper.INSTANCE.dpToPx(60);
                this.cardView.getLayoutParams().height = AdHelper.INSTANCE.dpToPx(60);
            }
        }
    }

}
