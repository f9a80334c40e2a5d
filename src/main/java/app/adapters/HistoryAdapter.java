/*
 * Shows saved history images as cards, each shaped by the image's width and capped height and
 * loaded with a Glide cross-fade. Each row has two tap targets. A tap on the row sends its
 * position to the listener from setItemListener, and a tap on the remove button sends it to the
 * listener from setPlayListener. The adapter itself only reads the list, so removing an entry is
 * up to whoever owns the list, followed by the usual RecyclerView notify call.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrebex.background.remover.change.bg.R;

import java.util.ArrayList;

import app.ads.AdHelper;
import app.models.HistoryItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Passed to Glide.with for every image load.
     */
    private final Context context;
    /**
     * The caller's list, kept by reference. Elements are cast to HistoryItem on bind.
     */
    private final ArrayList items;
    /**
     * Receives taps on the whole row. It may be null, and then those taps do nothing.
     */
    private ItemClickListener itemListener;
    /**
     * Receives taps on the remove button. It is set through setPlayListener and may be null.
     */
    private ItemClickListener playListener;
    /**
     * Built once with cross-fade enabled and reused for every image load, rather than created on
     * each bind.
     */
    private DrawableCrossFadeFactory requestOptions;

    /**
     * Pixels from AdHelper.dpToPx(10), used as the end padding of every row and the top padding of
     * rows 0 and 1.
     */
    private final int edgePadding;
    /**
     * Pixels from AdHelper.dpToPx(5), used as the bottom padding of every row and the top padding
     * from row 2 onward.
     */
    private final int innerPadding;

    public HistoryAdapter(Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Intrinsics.checkNotNullExpressionValue(factory, "build(...)");
        this.requestOptions = factory;
        AdHelper adHelper = AdHelper.instance;
        this.edgePadding = adHelper.dpToPx(10);
        this.innerPadding = adHelper.dpToPx(5);
    }

    /**
     * Sends the row's current position to itemListener, but only if that position is inside the
     * list and a listener is set.
     */
    private static final void onItemClicked(HistoryViewHolder historyViewHolder, HistoryAdapter historyAdapter, View view) {
        Intrinsics.checkNotNullParameter(historyViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
        if (historyViewHolder.getAdapterPosition() >= 0 && historyViewHolder.getAdapterPosition() < historyAdapter.getItemCount() && historyAdapter.itemListener != null) {
            ItemClickListener itemClickListener = historyAdapter.itemListener;
            Intrinsics.checkNotNull(itemClickListener);
            itemClickListener.onItemClick(historyViewHolder.getAdapterPosition());
        }
    }

    /**
     * Sends the position to playListener, with the same range and null checks as onItemClicked.
     */
    private static final void onRemoveClicked(HistoryViewHolder historyViewHolder, HistoryAdapter historyAdapter, View view) {
        Intrinsics.checkNotNullParameter(historyViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
        if (historyViewHolder.getAdapterPosition() >= 0 && historyViewHolder.getAdapterPosition() < historyAdapter.getItemCount() && historyAdapter.playListener != null) {
            ItemClickListener itemClickListener = historyAdapter.playListener;
            Intrinsics.checkNotNull(itemClickListener);
            itemClickListener.onItemClick(historyViewHolder.getAdapterPosition());
        }
    }

    /**
     * Positions 0 and 1 get edgePadding on top, and all later rows get innerPadding. Start padding
     * is always 0, and end padding is always edgePadding.
     */
    public void bindItem(HistoryViewHolder historyViewHolder, int i) {
        Intrinsics.checkNotNullParameter(historyViewHolder, "holder");
        if (i == 0 || i == 1) {
            historyViewHolder.getBaseLayout().setPaddingRelative(0, this.edgePadding, this.edgePadding, this.innerPadding);
        } else {
            historyViewHolder.getBaseLayout().setPaddingRelative(0, this.innerPadding, this.edgePadding, this.innerPadding);
        }
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        HistoryItem historyItem = (HistoryItem) obj;
        // The constraints are cloned from the row's current layout on every bind, and only the
        // card's ratio is replaced. A recycled row therefore takes the new image's shape and keeps
        // its other constraints.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(historyViewHolder.getContainerLayout());
        // The height is capped at AdHelper.dpToPx(104) before the ratio string is built, and the
        // width is used as stored. Example: at a density where the cap is 312 pixels, a 1080 by
        // 1920 image gives "1080:312", a wide card. A 1080 by 200 image keeps "1080:200".
        constraintSet.setDimensionRatio(historyViewHolder.getCard().getId(), String.valueOf(historyItem.getWidth()) + ":" + RangesKt.coerceAtMost(historyItem.getHeight(), AdHelper.instance.dpToPx(104)));
        constraintSet.applyTo(historyViewHolder.getContainerLayout());
        // The load is tied to the adapter's context through Glide.with, and it reuses the shared
        // cross-fade factory.
        Glide.with(this.context).load(historyItem.getImagePath()).transition(DrawableTransitionOptions.withCrossFade(this.requestOptions)).into(historyViewHolder.getImageView());
        final HistoryAdapter historyAdapter = this;
        // Both listeners are set again on every bind. They capture the holder, not i, so each tap
        // reads the row's current position.
        historyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                HistoryAdapter.onItemClicked(historyViewHolder, historyAdapter, view);
            }
        });
        historyViewHolder.getRemoveButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                HistoryAdapter.onRemoveClicked(historyViewHolder, historyAdapter, view);
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new HistoryViewHolder(inflate);
    }

    public final void setItemListener(ItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setPlayListener(ItemClickListener itemClickListener) {
        this.playListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((HistoryViewHolder) viewHolder, i);
    }

    /**
     * Finds the row's five views once per holder. Each lookup is checked non-null, so a layout
     * missing one of these ids throws when the holder is built.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout baseLayout;

        private AppCompatImageView imageView;

        private AppCompatImageView removeButton;
        private CardView card;
        private ConstraintLayout containerLayout;

        public HistoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.baseLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.constraintLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.containerLayout = (ConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.cvContainer);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.card = (CardView) findViewById3;
            View findViewById4 = view.findViewById(R.id.ivP);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.imageView = (AppCompatImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ivRemove);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.removeButton = (AppCompatImageView) findViewById5;
        }

        public final ConstraintLayout getContainerLayout() {
            return this.containerLayout;
        }

        public final CardView getCard() {
            return this.card;
        }

        public final AppCompatImageView getImageView() {
            return this.imageView;
        }

        public final AppCompatImageView getRemoveButton() {
            return this.removeButton;
        }

        public final RelativeLayout getBaseLayout() {
            return this.baseLayout;
        }
    }
}
