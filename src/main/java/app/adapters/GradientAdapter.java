/*
 * Shows a row of gradient swatches and marks at most one of them as selected. During binding, each
 * GradientItem is turned into a drawable by AdHelper.createGradientDrawable. A tap does not change
 * the selection: it only reports the tapped position to the ItemClickListener set through
 * setSelectionListener. The mark moves only when setSelectedIndex is called, which redraws the old
 * and the new row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;

import java.util.ArrayList;

import app.ads.AdHelper;
import app.models.GradientItem;
import kotlin.jvm.internal.Intrinsics;

public final class GradientAdapter extends RecyclerView.Adapter {

    /**
     * Used only for the right-to-left check that decides whether bindItem sets row padding.
     */
    private final Context context;
    private ArrayList items;

    /**
     * Pixels from AdHelper.dpToPx(10), used on the outer side of the first and last swatch.
     */
    private int edgePadding;
    /**
     * Pixels from AdHelper.dpToPx(5), used on the inner sides of swatches.
     */
    private int innerPadding;
    /**
     * Starts at -1, which matches no position, so no mark shows until setSelectedIndex is called.
     */
    private int selectedIndex;
    /**
     * Receives tapped positions. It may be null, and then taps do nothing.
     */
    private ItemClickListener selectionListener;

    public GradientAdapter(Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
        this.selectedIndex = -1;
        AdHelper adHelper = AdHelper.instance;
        this.edgePadding = adHelper.dpToPx(10);
        this.innerPadding = adHelper.dpToPx(5);
    }

    /**
     * Passes a tap on only when the holder still has a position inside the list and a listener is
     * set. A row tapped while it is being removed, with position -1, is ignored.
     */
    private static final void onItemClicked(GradientViewHolder gradientViewHolder, GradientAdapter gradientAdapter, View view) {
        Intrinsics.checkNotNullParameter(gradientViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(gradientAdapter, "this$0");
        if (gradientViewHolder.getAdapterPosition() >= 0 && gradientViewHolder.getAdapterPosition() < gradientAdapter.getItemCount() && gradientAdapter.selectionListener != null) {
            ItemClickListener itemClickListener = gradientAdapter.selectionListener;
            Intrinsics.checkNotNull(itemClickListener);
            itemClickListener.onItemClick(gradientViewHolder.getAdapterPosition());
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Row padding is set only when AdHelper.isRightToLeftLayout is true; otherwise the layout's
     * own padding stays. With 3 items, row 0 gets edgePadding at the start and innerPadding at the
     * end, row 2 the reverse, and row 1 innerPadding on both sides. With a single item, only the
     * first-row branch runs.
     */
    public void bindItem(GradientViewHolder gradientViewHolder, int i) {
        Intrinsics.checkNotNullParameter(gradientViewHolder, "holder");
        if (AdHelper.instance.isRightToLeftLayout(this.context)) {
            if (i == 0) {
                gradientViewHolder.getBaseLayout().setPadding(this.edgePadding, 0, this.innerPadding, 0);
                // setPaddingRelative runs after setPadding, so the start and end values are the
                // ones that take effect.
                gradientViewHolder.getBaseLayout().setPaddingRelative(this.edgePadding, 0, this.innerPadding, 0);
            } else if (i == this.items.size() - 1) {
                gradientViewHolder.getBaseLayout().setPadding(this.innerPadding, 0, this.edgePadding, 0);
                gradientViewHolder.getBaseLayout().setPaddingRelative(this.innerPadding, 0, this.edgePadding, 0);
            } else {
                gradientViewHolder.getBaseLayout().setPadding(this.innerPadding, 0, this.innerPadding, 0);
                gradientViewHolder.getBaseLayout().setPaddingRelative(this.innerPadding, 0, this.innerPadding, 0);
            }
        }
        AppCompatImageView colorView = gradientViewHolder.getColorView();
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        AdHelper adHelper = AdHelper.instance;
        // The drawable is rebuilt on every bind from the GradientItem at i. The cast throws if the
        // list holds any other type.
        colorView.setImageDrawable(adHelper.createGradientDrawable((GradientItem) obj));
        // Only the row whose index equals selectedIndex shows the mark.
        gradientViewHolder.getSelectView().setVisibility(this.selectedIndex != i ? View.GONE : View.VISIBLE);
        final GradientAdapter gradientAdapter = this;
        // A new listener is attached on every bind. It reads the holder's position when tapped,
        // not i, so it stays correct after items move.
        gradientViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GradientAdapter.onItemClicked(gradientViewHolder, gradientAdapter, view);
            }
        });
    }

    @Override
    public GradientAdapter.GradientViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bg_gradient_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new GradientViewHolder(inflate);
    }

    public final void setSelectionListener(ItemClickListener itemClickListener) {
        this.selectionListener = itemClickListener;
    }

    /**
     * Redraws the old selected row, stores n, then redraws row n, so only two rows rebind.
     * Example: moving from 2 to 5 redraws rows 2 and 5. On the first call the old value is -1. If
     * either notify call throws, n is still stored and the whole list is redrawn.
     */
    public final void setSelectedIndex(int n) {
        try {
            notifyItemChanged(this.selectedIndex);
            this.selectedIndex = n;
            notifyItemChanged(this.selectedIndex);
        } catch (Exception e) {
            this.selectedIndex = n;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        bindItem((GradientViewHolder) viewHolder, n);
    }

    /**
     * Finds the base layout, swatch image and selection mark once per holder. Each lookup is
     * checked non-null, so a layout missing one of these ids throws when the holder is built.
     */
    public final class GradientViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView colorView;
        private AppCompatImageView selectView;
        private RelativeLayout baseLayout;

        public GradientViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.baseLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.ivColor);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.colorView = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ivSelect);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.selectView = (AppCompatImageView) findViewById3;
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
}
