/*
 * Lists font names, each row rendered in its own typeface, and marks one row as selected. A tap on
 * a row passes that row's current adapter position to the ItemClickListener. The owner records the
 * choice through setSelectedPosition, which rebinds the old and new rows so the selection mark
 * moves.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatTextView;

import java.util.ArrayList;

import app.ads.AdHelper;
import app.ads.FontLoader;
import kotlin.jvm.internal.Intrinsics;

public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    private final Context context;
    private final ArrayList<String> fontNames;
    private ItemClickListener itemClickListener;
    /**
     * -1 until setSelectedPosition is called, so no row starts selected.
     */
    private int selectedPosition;

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        private BottomAppCompatTextView fontTextView;

        /**
         * The 8-unit dpToPx padding is applied once per holder, not per bind, because it is the
         * same for every row.
         */
        public FontViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View viewFindViewById = view.findViewById(R.id.tvFont);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.fontTextView = (BottomAppCompatTextView) viewFindViewById;
            int padding = AdHelper.instance.dpToPx(8);
            this.fontTextView.setPadding(padding, padding, padding, padding);
        }

        public final BottomAppCompatTextView getFontTextView() {
            return this.fontTextView;
        }
    }

    public FontAdapter(Context context, ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayListFont");
        this.context = context;
        this.fontNames = arrayList;
        this.selectedPosition = -1;
    }

    /**
     * Unlike the image adapters, taps are never gated on loading. Only a missing listener or a
     * position outside 0..itemCount-1 (such as -1 during removal) drops the tap.
     */
    private static final void handleItemClick(FontViewHolder fontViewHolder, FontAdapter fontAdapter, View view) {
        Intrinsics.checkNotNullParameter(fontViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(fontAdapter, "this$0");
        if (fontViewHolder.getAdapterPosition() < 0 || fontViewHolder.getAdapterPosition() >= fontAdapter.getItemCount() || fontAdapter.itemClickListener == null) {
            return;
        }
        ItemClickListener itemClickListener = fontAdapter.itemClickListener;
        Intrinsics.checkNotNull(itemClickListener);
        itemClickListener.onItemClick(fontViewHolder.getAdapterPosition());
    }

    /**
     * Runs on every bind, so a recycled row always gets the typeface and selection state of its
     * new name.
     */
    public void bindFont(FontViewHolder fontViewHolder, int i) {
        Intrinsics.checkNotNullParameter(fontViewHolder, "holder");
        // The typeface is loaded again on each bind from the name at this index; whatever
        // FontLoader returns is applied as is.
        fontViewHolder.getFontTextView().setTypeface(FontLoader.loadTypeface(this.context, this.fontNames.get(i), true));
        // Passes true only for the row whose index equals selectedPosition, so recycled rows lose
        // a stale mark.
        fontViewHolder.getFontTextView().setSelection(this.selectedPosition == i);
        // Rebound each time; the handler reads the live adapter position, not i.
        fontViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FontAdapter.handleItemClick(fontViewHolder, FontAdapter.this, view);
            }
        });
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_text_font, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new FontViewHolder(viewInflate);
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Old row first, then the field, then the new row, so both rows redraw. If a notification
     * throws, the field is still set and all rows are rebound.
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
        return this.fontNames.size();
    }

    @Override
    public void onBindViewHolder(FontViewHolder fontViewHolder, int i) {
        bindFont(fontViewHolder, i);
    }
}
