/*
 * Shows a list of question-and-answer rows in a RecyclerView, where each row can be opened to
 * reveal its answer. The list given to the constructor is kept by reference, and the FaqItem
 * objects in it hold the open state that bindRow reads. A tap goes to FaqClickListener, which
 * flips that state on the item in this same list and asks the adapter to redraw the row. bindRow
 * then runs again and sets the answer, divider and icon to match.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;

import java.util.ArrayList;

import app.ads.AdHelper;
import app.models.FaqItem;
import kotlin.jvm.internal.Intrinsics;

public final class FaqAdapter extends RecyclerView.Adapter {

    /**
     * Used only for the right-to-left check that picks the icon angle of an open row.
     */
    private Context context;

    /**
     * The caller's list, shared with FaqClickListener through getItems. Each element is cast to
     * FaqItem when read, so an element of any other type throws at bind or click time.
     */
    private ArrayList items;
    /**
     * Bottom padding in pixels, from AdHelper.dpToPx(7), given only to the last row. Every other
     * row gets a bottom padding of 0.
     */
    private int lastItemPadding;

    public FaqAdapter(Context context, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.context = context;
        this.items = arrayList;
        this.lastItemPadding = AdHelper.instance.dpToPx(7);
    }

    /**
     * Returns the field itself, so FaqClickListener reads and writes the same list the adapter
     * binds from.
     */
    public final ArrayList getItems() {
        return this.items;
    }

    /**
     * Fills the row at position i. Left, top and right padding are kept from the layout, and the
     * bottom padding is set on every bind. Without this, a recycled view would keep the last-row
     * padding. With 5 items, only i == 4 gets lastItemPadding and rows 0 to 3 get 0.
     */
    public void bindRow(FaqViewHolder faqViewHolder, int i) {
        Intrinsics.checkNotNullParameter(faqViewHolder, "holder");
        faqViewHolder.getRowLayout().setPadding(faqViewHolder.getRowLayout().getPaddingLeft(), faqViewHolder.getRowLayout().getPaddingTop(), faqViewHolder.getRowLayout().getPaddingRight(), i == this.items.size() - 1 ? this.lastItemPadding : 0);
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        FaqItem faqItem = (FaqItem) obj;
        faqViewHolder.getQuestion().setText(faqItem.getQuestion());
        faqViewHolder.getAnswer().setText(faqItem.getAnswer());
        // A collapsed item sits at 90 degrees. An open item turns to 180 degrees, or to 0 when
        // AdHelper.isRightToLeftLayout is true for the context.
        faqViewHolder.getIcon().setRotation(faqItem.isExpanded() ? AdHelper.instance.isRightToLeftLayout(this.context) ? 0.0f : 180.0f : 90.0f);
        // The divider copies the answer's visibility on the next line.
        faqViewHolder.getAnswer().setVisibility(!faqItem.isExpanded() ? View.GONE : View.VISIBLE);
        faqViewHolder.getDivider().setVisibility(faqViewHolder.getAnswer().getVisibility());
        // A new listener is set on every bind. It reads the holder's adapter position when tapped
        // rather than using i, so it follows the row after items move.
        faqViewHolder.itemView.setOnClickListener(new FaqClickListener(faqViewHolder, this));
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false so that the RecyclerView adds the row itself. The parent is still
        // passed so the layout's own size parameters are applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_faq_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new FaqViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates FaqViewHolder.
        bindRow((FaqViewHolder) viewHolder, i);
    }

    /**
     * Looks up the five row views once per holder, so binding does no view searches. Each lookup
     * is checked non-null, so a layout missing any of these ids throws when the holder is built.
     */
    public final class FaqViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rowLayout;
        private AppCompatTextView question;
        private AppCompatTextView answer;
        private AppCompatImageView icon;
        private View divider;

        public FaqViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.rowLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.ivIcon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.icon = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvQes);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.question = (AppCompatTextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.viewDivider);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.divider = findViewById4;
            View findViewById5 = view.findViewById(R.id.tvAns);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.answer = (AppCompatTextView) findViewById5;
        }

        public final AppCompatImageView getIcon() {
            return this.icon;
        }

        public final RelativeLayout getRowLayout() {
            return this.rowLayout;
        }

        public final AppCompatTextView getAnswer() {
            return this.answer;
        }

        public final AppCompatTextView getQuestion() {
            return this.question;
        }

        public final View getDivider() {
            return this.divider;
        }
    }
}
