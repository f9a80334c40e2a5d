/*
 * Shows purchase plans as rows built from string maps: title, subtitle, an optional price, and a
 * plan id that picks which discount badge to show. The row at selectedPosition gets the active
 * background, extra horizontal padding and a 1.1 scale, while the others use the normal background
 * at scale 1. Taps forward the current adapter position to the ItemClickListener, and the owner
 * stores the choice with setSelectedPosition and must itself trigger the rebind. The adapter keeps
 * a reference to the RecyclerView only while it is attached.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.AdHelper;
import app.util.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class PremiumPackageAdapter extends RecyclerView.Adapter<PremiumPackageAdapter.PremiumPackageViewHolder> {
    private final Context context;
    /**
     * Starts false; only when it is true does each new holder's item view get resized to screen
     * width.
     */
    private boolean interactive;
    private ItemClickListener itemClickListener;
    private final int itemSpacing;
    /**
     * Each map is read by the keys p1 (title), p2 (subtitle), p3 (plan id) and p4 (price).
     */
    private final ArrayList<HashMap<String, String>> packages;
    private RecyclerView recyclerView;
    /**
     * Never set in the constructor, so it starts at 0 and the first package is drawn selected
     * until setSelectedPosition changes it.
     */
    private int selectedPosition;

    public final class PremiumPackageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private AppCompatTextView lifetimeDiscountText;
        private AppCompatTextView priceText;
        private RelativeLayout rootLayout;
        private AppCompatTextView subtitleText;
        private AppCompatTextView titleText;
        private AppCompatTextView yearDiscountText;

        public PremiumPackageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Resizing happens once at creation, before the child lookups, and depends on the
            // adapter state at that moment.
            if (PremiumPackageAdapter.this.isInteractive()) {
                PremiumPackageAdapter.this.sizeItemView(view);
            }
            View findViewById = view.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.rootLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.llBase);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.contentLayout = (LinearLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv1);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.titleText = (AppCompatTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv2);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.subtitleText = (AppCompatTextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.tv3);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.priceText = (AppCompatTextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tvLifetimeDiscount);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            this.lifetimeDiscountText = (AppCompatTextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.tvYearDiscount);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
            this.yearDiscountText = (AppCompatTextView) findViewById7;
        }

        public final LinearLayout getContentLayout() {
            return this.contentLayout;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }

        public final AppCompatTextView getTitleText() {
            return this.titleText;
        }

        public final AppCompatTextView getSubtitleText() {
            return this.subtitleText;
        }

        public final AppCompatTextView getPriceText() {
            return this.priceText;
        }

        public final AppCompatTextView getLifetimeDiscountText() {
            return this.lifetimeDiscountText;
        }

        public final AppCompatTextView getYearDiscountText() {
            return this.yearDiscountText;
        }
    }

    public PremiumPackageAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.packages = arrayList;
        // Base gap from dpToPx(7). It pads the outer edges of the first and last rows and is added
        // again around the selected row.
        this.itemSpacing = AdHelper.instance.dpToPx(7);
    }

    /**
     * Width is the screen width rounded to an int, and height is 0.7 of that width; for example,
     * 1080 gives a height of 756. The layout params exist because the row was inflated with its
     * parent passed in.
     */
    private final void sizeItemView(View view) {
        view.getLayoutParams().width = MathKt.roundToInt(AppContextHolder.instance.getScreenWidth());
        view.getLayoutParams().height = MathKt.roundToInt(view.getLayoutParams().width * 0.7d);
        view.requestLayout();
    }

    private final boolean isInteractive() {
        return this.interactive;
    }

    /**
     * Taps with no valid position or no listener are dropped. The listener is called without a
     * separate null check because the guard above already returned when it was null.
     */
    private static final void handleItemClick(PremiumPackageViewHolder premiumPackageViewHolder, PremiumPackageAdapter premiumPackageAdapter, View view) {
        Intrinsics.checkNotNullParameter(premiumPackageViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(premiumPackageAdapter, "this$0");
        if (premiumPackageViewHolder.getAdapterPosition() < 0 || premiumPackageViewHolder.getAdapterPosition() >= premiumPackageAdapter.getItemCount() || premiumPackageAdapter.itemClickListener == null) {
            return;
        }
        ItemClickListener itemClickListener = premiumPackageAdapter.itemClickListener;
        itemClickListener.onItemClick(premiumPackageViewHolder.getAdapterPosition());
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Every bind resets padding, texts, badges, background, scale and click handler, because
     * holders are recycled across plans.
     */
    public void bindItem(PremiumPackageViewHolder premiumPackageViewHolder, int i) {
        Intrinsics.checkNotNullParameter(premiumPackageViewHolder, "holder");
        // The selected item gets extra horizontal padding.
        int extraPadding = i == this.selectedPosition ? this.itemSpacing : 0;
        // Worked example with itemSpacing s: a selected first row gets 2s at its start and s at
        // its end; an unselected middle row gets 0 and 0; an unselected last row gets 0 at its
        // start and s at its end. The relative call after setPadding makes the values start/end.
        if (i == 0) {
            premiumPackageViewHolder.getRootLayout().setPadding(this.itemSpacing + extraPadding, 0, extraPadding, 0);
            premiumPackageViewHolder.getRootLayout().setPaddingRelative(this.itemSpacing + extraPadding, 0, extraPadding, 0);
        } else if (i == this.packages.size() - 1) {
            premiumPackageViewHolder.getRootLayout().setPadding(extraPadding, 0, extraPadding + this.itemSpacing, 0);
            premiumPackageViewHolder.getRootLayout().setPaddingRelative(extraPadding, 0, extraPadding + this.itemSpacing, 0);
        } else {
            premiumPackageViewHolder.getRootLayout().setPadding(extraPadding, 0, extraPadding, 0);
            premiumPackageViewHolder.getRootLayout().setPaddingRelative(extraPadding, 0, extraPadding, 0);
        }
        Object obj = this.packages.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        HashMap map = (HashMap) obj;
        premiumPackageViewHolder.getTitleText().setText((CharSequence) map.get("p1"));
        premiumPackageViewHolder.getSubtitleText().setText((CharSequence) map.get("p2"));
        AppCompatTextView priceText = premiumPackageViewHolder.getPriceText();
        // String.valueOf turns a missing p4 into the text "null", which is not empty. So only an
        // explicit empty string hides the price; a missing key leaves it visible with null text.
        boolean isEmpty = String.valueOf(map.get("p4")).isEmpty();
        int visibility = 0;
        if (isEmpty) {
            visibility = 8;
        } else {
            premiumPackageViewHolder.getPriceText().setText((CharSequence) map.get("p4"));
        }
        priceText.setVisibility(visibility);
        // Both badges are hidden first so a recycled row never keeps a badge from its previous
        // plan.
        premiumPackageViewHolder.getLifetimeDiscountText().setVisibility(View.GONE);
        premiumPackageViewHolder.getYearDiscountText().setVisibility(View.GONE);
        // Show the discount badge that matches the plan.
        String str = (String) map.get("p3");
        // A missing p3 shows no badge.
        if (str != null) {
            int iHashCode = str.hashCode();
            // The hashCode test only narrows the candidates; the equals call decides. Only the
            // exact strings "lifetimemembership" and "yearlymembership" reveal their badge, and
            // any other id leaves both hidden.
            if (iHashCode != 739040736) {
                if (iHashCode == 941573215 && str.equals("lifetimemembership")) {
                    premiumPackageViewHolder.getLifetimeDiscountText().setVisibility(View.VISIBLE);
                }
            } else if (str.equals("yearlymembership")) {
                premiumPackageViewHolder.getYearDiscountText().setVisibility(View.VISIBLE);
            }
        }
        LinearLayout contentLayout = premiumPackageViewHolder.getContentLayout();
        contentLayout.setBackgroundResource(i == this.selectedPosition ? R.drawable.premium_item_bg_active : R.drawable.premium_item_bg_normal);
        // The selected row is enlarged by 10 percent; others are set back to 1.0 because a
        // recycled view may still be scaled.
        if (i == this.selectedPosition) {
            premiumPackageViewHolder.itemView.setScaleX(1.1f);
            premiumPackageViewHolder.itemView.setScaleY(1.1f);
        } else {
            premiumPackageViewHolder.itemView.setScaleX(1.0f);
            premiumPackageViewHolder.itemView.setScaleY(1.0f);
        }
        premiumPackageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PremiumPackageAdapter.handleItemClick(premiumPackageViewHolder, PremiumPackageAdapter.this, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.packages.size();
    }

    @Override
    public PremiumPackageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_package_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new PremiumPackageViewHolder(viewInflate);
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the index; no notify call is made, so rows change appearance only when the
     * caller triggers a rebind.
     */
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Held only between attach and detach; the detach callback clears it so the adapter does
        // not keep the view.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(PremiumPackageViewHolder premiumPackageViewHolder, int i) {
        bindItem(premiumPackageViewHolder, i);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
