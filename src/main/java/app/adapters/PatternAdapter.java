/*
 * Shows a horizontal strip of pattern thumbnails from PatternData objects, loading each through
 * Glide with a cross-fade and a placeholder. A per-row image-loading overlay stays visible until
 * PatternImageListener reports the load finished, and taps are forwarded to the ItemClickListener
 * only after that. Each row also shows a check icon when its index equals selectedPosition, and a
 * progress overlay driven by the pattern's selected flag. Callers toggle that flag with
 * setPatternPremium, and pendingPosition with resetPending tracks one index whose overlay is
 * cleared later.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.PatternData;

import java.util.ArrayList;

import app.ads.AdHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {
    private final Context context;
    private final int edgePadding;
    private ItemClickListener itemClickListener;
    private final int itemSpacing;
    /**
     * Index whose overlay resetPending clears; -1 means none.
     */
    private int pendingPosition;
    private final ArrayList<PatternData> patterns;
    private DrawableCrossFadeFactory requestOptions;
    /**
     * Row drawn with the check icon; -1 means none.
     */
    private int selectedPosition;

    public final class PatternViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;
        private FrameLayout imageLoadingLayout;
        private FrameLayout loadingLayout;
        private RelativeLayout rootLayout;
        private AppCompatImageView selectIcon;

        public PatternViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View viewFindViewById = view.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.rootLayout = (RelativeLayout) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.ivPattern);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
            this.imageView = (AppCompatImageView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.ivSelect);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
            this.selectIcon = (AppCompatImageView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.flLoad);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
            this.loadingLayout = (FrameLayout) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.flLoadImage);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
            this.imageLoadingLayout = (FrameLayout) viewFindViewById5;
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

    public PatternAdapter(Context context, ArrayList<PatternData> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayListPattern");
        this.context = context;
        this.patterns = arrayList;
        this.selectedPosition = -1;
        // Shared by every bind so each thumbnail fades in over the placeholder.
        DrawableCrossFadeFactory aBuild = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Intrinsics.checkNotNullExpressionValue(aBuild, "build(...)");
        this.requestOptions = aBuild;
        AdHelper adHelper = AdHelper.instance;
        this.edgePadding = adHelper.dpToPx(10);
        this.itemSpacing = adHelper.dpToPx(5);
        this.pendingPosition = -1;
    }

    /**
     * The position is read when the tap happens. Taps are dropped when the holder has no valid
     * position, no listener is set, or the overlay is not yet GONE.
     */
    private static final void handleItemClick(PatternViewHolder patternViewHolder, PatternAdapter patternAdapter, View view) {
        Intrinsics.checkNotNullParameter(patternViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(patternAdapter, "this$0");
        // Clicks are ignored while the thumbnail is still loading.
        if (patternViewHolder.getAdapterPosition() < 0 || patternViewHolder.getAdapterPosition() >= patternAdapter.getItemCount() || patternAdapter.itemClickListener == null || patternViewHolder.getImageLoadingLayout().getVisibility() != 8) {
            return;
        }
        ItemClickListener itemClickListener = patternAdapter.itemClickListener;
        Intrinsics.checkNotNull(itemClickListener);
        itemClickListener.onItemClick(patternViewHolder.getAdapterPosition());
    }

    public final int getPendingPosition() {
        return this.pendingPosition;
    }

    /**
     * Fails fast on a null element; an index out of range throws from the list.
     */
    public final PatternData getPatternData(int position) {
        Object obj = this.patterns.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (PatternData) obj;
    }

    /**
     * With no pending index, getPatternData(-1) throws inside setPatternPremium, where the outer
     * catch swallows it, so only the field is reset.
     */
    public final void resetPending() {
        setPatternPremium(false, this.pendingPosition);
        this.pendingPosition = -1;
    }

    /**
     * Resets padding (right-to-left only), thumbnail, check icon, overlay and click handler,
     * because holders are recycled across patterns.
     */
    public void bindPattern(PatternViewHolder patternViewHolder, int position) {
        Intrinsics.checkNotNullParameter(patternViewHolder, "holder");
        // Only right-to-left layouts get padding set here. The first row gets the edge padding at
        // its start and the last row at its end; middle rows get itemSpacing on both sides. The
        // relative call comes last, so the values are read as start and end.
        if (AdHelper.instance.isRightToLeftLayout(this.context)) {
            if (position == 0) {
                patternViewHolder.getRootLayout().setPadding(this.edgePadding, 0, this.itemSpacing, 0);
                patternViewHolder.getRootLayout().setPaddingRelative(this.edgePadding, 0, this.itemSpacing, 0);
            } else if (position == this.patterns.size() - 1) {
                patternViewHolder.getRootLayout().setPadding(this.itemSpacing, 0, this.edgePadding, 0);
                patternViewHolder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.edgePadding, 0);
            } else {
                patternViewHolder.getRootLayout().setPadding(this.itemSpacing, 0, this.itemSpacing, 0);
                patternViewHolder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.itemSpacing, 0);
            }
        }
        // Made visible before the new request so the row ignores taps until the listener hides it
        // again.
        patternViewHolder.getImageLoadingLayout().setVisibility(View.VISIBLE);
        ((RequestBuilder) Glide.with(this.context).load(this.patterns.get(position).getThumb()).transition(DrawableTransitionOptions.withCrossFade(this.requestOptions)).placeholder(R.drawable.ic_place_holder)).listener(new PatternImageListener(patternViewHolder)).into(patternViewHolder.getImageView());
        // Only the row matching selectedPosition shows the icon.
        patternViewHolder.getSelectIcon().setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        // The progress overlay follows the pattern's selected flag, the same flag
        // setPatternPremium changes.
        patternViewHolder.getLoadingLayout().setVisibility(this.patterns.get(position).isSelected() ? View.VISIBLE : View.GONE);
        // Set again on each bind; the handler uses the live position.
        patternViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PatternAdapter.handleItemClick(patternViewHolder, PatternAdapter.this, view);
            }
        });
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_text_pattern, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new PatternViewHolder(viewInflate);
    }

    @Override
    public int getItemCount() {
        return this.patterns.size();
    }

    public final void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Updates the pattern's selected flag, which drives the progress overlay, and rebinds that row
     * only if the value changes. Every exception, including an out-of-range index, is swallowed.
     */
    public final void setPatternPremium(boolean selected, int position) {
        try {
            PatternData patternData = getPatternData(position);
            // An unchanged value returns without a notify call, so repeated calls do not cause
            // redraws.
            if (patternData.isSelected() != selected) {
                patternData.setSelected(selected);
                this.patterns.set(position, patternData);
                try {
                    notifyItemChanged(position);
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Notifies the old row, stores the new index, then notifies the new row, so the check icon
     * moves. If either call throws, it stores the index and rebinds everything.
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
    public void onBindViewHolder(PatternViewHolder patternViewHolder, int position) {
        bindPattern(patternViewHolder, position);
    }
}
