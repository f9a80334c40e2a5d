/*
 * Shows a list of color entries, each either a string parsed with Color.parseColor or the literal
 * "Custom Color", whose swatch uses the int held in customColor. selectedPosition picks the entry
 * that shows the check icon. setSelectedPosition and setPendingPosition change it and redraw every
 * row, and getSelectedColor turns it back into a color int. Taps pass through onColorClicked to
 * the ItemClickListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;

import java.util.ArrayList;

import app.ads.AdHelper;

public final class ColorAdapter extends RecyclerView.Adapter {
    private ItemClickListener listener;
    /**
     * Color int for the Custom Color entry; the initial -1 is opaque white as an ARGB int.
     */
    private int customColor;
    /**
     * Entry that shows the check; -1 means none.
     */
    private int selectedPosition;

    private final Context context;
    private final ArrayList colors;

    public ColorAdapter(Context context, ArrayList arrayListBgColor) {
        this.context = context;
        this.colors = arrayListBgColor;
        this.selectedPosition = -1;
        this.customColor = -1;
    }

    /**
     * position is the value captured at bind and is used only for the re-tap test. The listener
     * receives the holder's current adapter position, and the range test drops taps on rows being
     * removed.
     */
    private static final void onColorClicked(ColorViewHolder holder, ColorAdapter adapter, int position, View view) {
        // Re-tapping the selected color is ignored, except for the first entry
        if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < adapter.getItemCount() &&
            (adapter.selectedPosition != position || adapter.selectedPosition == 0) && adapter.listener != null) {
            ItemClickListener itemClickListener = adapter.listener;
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public final int getCustomColor() {
        return this.customColor;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /** The colour of the selected entry: customColor for "Custom Color" or when none is selected. */
    public final int getSelectedColor() {
        // For example, with selectedPosition 3 and entry "#00FF00" the result is the parsed green.
        // An entry that is not a valid color string makes parseColor throw
        // IllegalArgumentException.
        Object color = selectedPosition < 0 ? null : colors.get(selectedPosition);
        return color == null || "Custom Color".equals(color) ? customColor : Color.parseColor((String) color);
    }

    /**
     * Same as setSelectedPosition, including the full redraw.
     */
    public final void setPendingPosition(int position) {
        setSelectedPosition(position);
    }

    /**
     * The check is hidden first so the Custom Color row, which never sets it, cannot keep one from
     * a recycled holder. That row therefore never shows the check, even when it is selected.
     */
    public void bindItem(ColorViewHolder holder, int position) {
        holder.getSelectedIcon().setVisibility(View.GONE);
        // The "Custom Color" entry shows the user-picked color instead of a fixed hex value
        if ("Custom Color".equals(this.colors.get(position))) {
            holder.getColorCard().setCardBackgroundColor(this.customColor);
            // The icon is tinted with AdHelper's invertColor of the same int used for the swatch.
            holder.getCustomColorIcon().setColorFilter(AdHelper.instance.invertColor(this.customColor));
            holder.getCustomColorIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getColorCard().setCardBackgroundColor(Color.parseColor((String) this.colors.get(position)));
            holder.getSelectedIcon().setColorFilter(AdHelper.instance.invertColor(Color.parseColor((String) this.colors.get(position))));
            holder.getSelectedIcon().setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
            holder.getCustomColorIcon().setVisibility(View.GONE);
        }

        ColorAdapter adapter = this;
        // The captured position stays current because every selection change redraws all rows,
        // which rebinds this listener.
        holder.itemView.setOnClickListener((view) -> {
            onColorClicked(holder, adapter, position, view);
        });
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_bg_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ColorViewHolder) holder, position);
    }

    /**
     * Does not redraw by itself; the swatch changes on the next bind, for example after
     * setSelectedPosition.
     */
    public final void setCustomColor(int color) {
        this.customColor = color;
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A full refresh clears the check from whichever row held it, since the old index is not kept.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        private CardView colorCard;
        private AppCompatImageView selectedIcon;
        private AppCompatImageView customColorIcon;
        private RelativeLayout rootLayout;

        /**
         * Finds the swatch card and both icons by id once per holder.
         */
        public ColorViewHolder(View itemView) {
            super(itemView);

            View view = itemView.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) view;

            view = itemView.findViewById(R.id.cvColor);
            this.colorCard = (CardView) view;

            view = itemView.findViewById(R.id.ivSelected);
            this.selectedIcon = (AppCompatImageView) view;

            view = itemView.findViewById(R.id.ivCustomColor);
            this.customColorIcon = (AppCompatImageView) view;
        }

        public final CardView getColorCard() {
            return this.colorCard;
        }

        public final AppCompatImageView getCustomColorIcon() {
            return this.customColorIcon;
        }

        public final AppCompatImageView getSelectedIcon() {
            return this.selectedIcon;
        }
    }
}
