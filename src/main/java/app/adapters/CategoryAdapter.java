/*
 * Feeds a RecyclerView with sticker categories from a list of CategoryItem, showing each
 * category's name and an icon loaded with Glide. While an icon loads, its view is hidden and a
 * progress bar is shown; the Glide listener swaps them back on success or failure. One row is
 * marked as selected through setSelectedPosition. Taps reach the ItemClickListener only after that
 * row's icon has finished loading.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker.CategoryItem;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatImageView;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatTextView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list that bindCategory casts to CategoryItem; it is the caller's own list reference.
     */
    private ArrayList categories;
    /**
     * -1 until setSelectedPosition is called, so no row is marked at first.
     */
    private int selectedPosition;
    private DrawableCrossFadeFactory requestOptions;
    private ItemClickListener listener;

    public CategoryAdapter(Context context, ArrayList arrayList) {
        this.selectedPosition = -1;
        this.context = context;
        this.categories = arrayList;

        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        this.requestOptions = factory;

    }

    /**
     * Forwards the tapped row's position as read at tap time. It skips taps with NO_POSITION (-1)
     * or an out-of-range index, with no listener set, or while the progress bar is still shown.
     */
    private static final void onItemClicked(CategoryViewHolder categoryViewHolder, CategoryAdapter categoryAdapter, View view) {
        if (categoryViewHolder.getAdapterPosition() >= 0 && categoryViewHolder.getAdapterPosition() < categoryAdapter.getItemCount() && categoryAdapter.listener != null && categoryViewHolder.getProgress().getVisibility() == View.GONE) {
            ItemClickListener itemClickListener = categoryAdapter.listener;
            itemClickListener.onItemClick(categoryViewHolder.getAdapterPosition());
        }
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void bindCategory(final CategoryViewHolder categoryViewHolder, int i) {
        CategoryItem categoryItem = (CategoryItem) this.categories.get(i);

        // INVISIBLE keeps the icon's space in the layout while it is hidden, and the progress bar
        // shows until a Glide callback runs.
        categoryViewHolder.getIcon().setVisibility(View.INVISIBLE);
        categoryViewHolder.getProgress().setVisibility(View.VISIBLE);

        RequestBuilder request = (RequestBuilder) Glide.with(this.context)
                .load(categoryItem.getIcon())
                .transition(DrawableTransitionOptions.withCrossFade(this.requestOptions))
                .placeholder(R.drawable.ic_place_holder);

        // Both callbacks end the loading state the same way and return false, so Glide still sets
        // its result into the icon view.
        request.listener(new RequestListener() {
            public boolean showLoaded(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                categoryViewHolder.getProgress().setVisibility(View.GONE);
                categoryViewHolder.getIcon().setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return showLoaded((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                exception.printStackTrace();
                categoryViewHolder.getProgress().setVisibility(View.GONE);
                categoryViewHolder.getIcon().setVisibility(View.VISIBLE);
                return false;
            }
        }).into(categoryViewHolder.getIcon());

        categoryViewHolder.getLabel().setText(categoryItem.getName());
        // Both widgets receive true only for the row at selectedPosition and false for every other
        // row, so a reused holder drops a stale selection.
        categoryViewHolder.getIcon().setSelection(i == this.selectedPosition);
        categoryViewHolder.getLabel().setSelection(i == this.selectedPosition);
        categoryViewHolder.itemView.setOnClickListener((v) -> onItemClicked(categoryViewHolder, CategoryAdapter.this, v));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_category_row, viewGroup, false);
        return new CategoryViewHolder(inflate);
    }

    public final void setListener(@Nullable ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Redraws the previously selected row and then the new one, so both pick up the change in
     * bindCategory. If a notification throws, the position is still stored and the whole list is
     * redrawn.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindCategory((CategoryViewHolder) holder, i);
    }

    /**
     * Holds one item_sticker_category_row row's icon, label and progress bar, found once when the
     * holder is created.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private BottomAppCompatImageView icon;
        private BottomAppCompatTextView label;
        private ProgressBar progress;

        public CategoryViewHolder(View view) {
            super(view);

            View iconView = view.findViewById(R.id.ivIcon);
            this.icon = (BottomAppCompatImageView) iconView;

            View labelView = view.findViewById(R.id.tvLabel);
            this.label = (BottomAppCompatTextView) labelView;

            View progressView = view.findViewById(R.id.pbLoad);
            this.progress = (ProgressBar) progressView;
        }

        public final BottomAppCompatImageView getIcon() {
            return this.icon;
        }

        public final ProgressBar getProgress() {
            return this.progress;
        }

        public final BottomAppCompatTextView getLabel() {
            return this.label;
        }
    }
}
