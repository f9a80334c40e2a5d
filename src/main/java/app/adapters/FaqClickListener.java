/*
 * Handles a tap on a question row. It flips the open state of the FaqItem at the holder's current
 * position, writes the item back into the adapter's list, and asks FaqAdapter to redraw that row,
 * which rebinds it from the changed item.
 */
package app.adapters;

import android.view.View;

import app.ads.AdHelper;
import app.models.FaqItem;
import kotlin.jvm.internal.Intrinsics;

public final class FaqClickListener implements View.OnClickListener {

    final FaqAdapter.FaqViewHolder holder;

    final FaqAdapter adapter;

    FaqClickListener(FaqAdapter.FaqViewHolder faqViewHolder, FaqAdapter faqAdapter) {
        this.holder = faqViewHolder;
        this.adapter = faqAdapter;
    }

    // Expands or collapses the tapped row.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ignores the tap when AdHelper.isClickAllowed returns false, or when the holder's
        // position is outside the list, for example -1 while the row is being removed.
        if (!AdHelper.instance.isClickAllowed() || this.holder.getAdapterPosition() < 0 || this.holder.getAdapterPosition() >= this.adapter.getItemCount()) {
            return;
        }
        Object obj = this.adapter.getItems().get(this.holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        FaqItem faqItem = (FaqItem) obj;
        faqItem.setExpanded(!faqItem.isExpanded());
        faqItem.setToggled(true);
        this.adapter.getItems().set(this.holder.getAdapterPosition(), faqItem);
        try {
            this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
        } catch (Exception e) {
            // If the single-row update throws, the whole list is redrawn instead, so the new state
            // still shows.
            this.adapter.notifyDataSetChanged();
        }
    }
}
