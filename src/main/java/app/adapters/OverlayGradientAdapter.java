/*
 * Shows gradient swatches in a RecyclerView, each drawn from a GradientItem by
 * AdHelper.createGradientDrawable, with a check mark on the selected one. onCreateViewHolder
 * inflates a row and makes its card 60 dp square, and onBindViewHolder hands off to bindItem,
 * which sets padding, the drawable, the check mark and a click handler. A click reports the
 * holder's current adapter position to the registered ItemClickListener. The adapter moves the
 * highlight only when setSelectedPosition is called.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;

import java.util.ArrayList;

import app.models.GradientItem;

import app.ads.AdHelper;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayGradientAdapter extends RecyclerView.Adapter {

    private final Context context;
    private ItemClickListener listener;
    /**
     * Pixel values are computed once in the constructor: 10 dp for the outer side of the end items
     * and 5 dp elsewhere.
     */
    private final int item_padding, edge_padding;
    /**
     * -1 means nothing is selected, because no bound position equals it and so every check mark
     * stays hidden.
     */
    private int selectedPosition;

    /**
     * The reference passed in is stored as given, so item count and lookups always follow the
     * caller's list. Each element is cast to GradientItem when bound.
     */
    private ArrayList items;

    public OverlayGradientAdapter(Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
        this.selectedPosition = -1;
        AdHelper adHelper = AdHelper.instance;
        this.edge_padding = adHelper.dpToPx(10);
        this.item_padding = adHelper.dpToPx(5);
    }

    /**
     * getAdapterPosition returns -1 when the holder is no longer tied to adapter data, for example
     * just after its item is removed. Such clicks are dropped, as are positions at or past the
     * current count. The position is read at click time, so a row moved since binding reports its
     * new index.
     */
    private static void onItemClick(ItemViewHolder holder, OverlayGradientAdapter outer, View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(outer, "this$0");
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= outer.getItemCount()) {
            return;
        }
        ItemClickListener listener = outer.listener;
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            listener.onItemClick(holder.getAdapterPosition());
        }
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Padding is set only in right-to-left layouts; otherwise the row keeps the padding from its
     * layout file. The setPaddingRelative call runs last, so its start and end values win, and
     * start is the right side here. Example with 5 items: position 0 gets 10 dp start and 5 dp
     * end, positions 1 to 3 get 5 dp on both sides, and position 4 gets 10 dp end.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AdHelper adHelper = AdHelper.instance;
        if (adHelper.isRightToLeftLayout(this.context)) {
            // The first and last items get the wider edge padding on their outer side.
            if (position == 0) {
                holder.getBaseLayout().setPadding(this.edge_padding, 0, this.item_padding, 0);
                holder.getBaseLayout().setPaddingRelative(this.edge_padding, 0, this.item_padding, 0);
            } else if (position == this.items.size() - 1) {
                holder.getBaseLayout().setPadding(this.item_padding, 0, this.edge_padding, 0);
                holder.getBaseLayout().setPaddingRelative(this.item_padding, 0, this.edge_padding, 0);
            } else {
                holder.getBaseLayout().setPadding(this.item_padding, 0, this.item_padding, 0);
                holder.getBaseLayout().setPaddingRelative(this.item_padding, 0, this.item_padding, 0);
            }
        }
        holder.getColorView().setImageDrawable(adHelper.createGradientDrawable((GradientItem) this.items.get(position)));
        // Only the row whose position equals selectedPosition shows the check mark; every recycled
        // row is reset to GONE otherwise.
        holder.getSelectView().setVisibility(this.selectedPosition != position ? View.GONE : View.VISIBLE);
        OverlayGradientAdapter outer = this;
        // Rows are recycled, so each bind replaces the previous handler. The lambda captures the
        // holder, not position, so the index is looked up when the click happens.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, outer, view));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_gradient_row, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ItemViewHolder(inflate);
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the old and new rows are rebound, so the old check mark disappears and the new one
     * appears without redrawing the list. If either notify call throws, the new value is still
     * stored and the whole list is refreshed instead.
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
    public int getItemCount() {
        return this.items.size();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout baseLayout;
        private CardView cardContainer;
        private AppCompatImageView colorView;
        private AppCompatImageView selectView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View findViewById = itemView.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.baseLayout = (RelativeLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.cvContainer);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.cardContainer = (CardView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.ivColor);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.colorView = (AppCompatImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.ivSelect);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.selectView = (AppCompatImageView) findViewById4;

            // Every holder forces its card to 60 dp by 60 dp when created, whatever size the row
            // layout declares.
            this.cardContainer.getLayoutParams().width = AdHelper.instance.dpToPx(60);
            this.cardContainer.getLayoutParams().height = AdHelper.instance.dpToPx(60);
        }

        public final AppCompatImageView getColorView() {
            return this.colorView;
        }

        public final AppCompatImageView getSelectView() {
            return this.selectView;
        }

        public final RelativeLayout getBaseLayout() {
            return this.baseLayout;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItem((ItemViewHolder) viewHolder, i);
    }
}
