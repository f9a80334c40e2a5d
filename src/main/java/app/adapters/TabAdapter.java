/*
 * Shows one of two TabItem lists as a row of named tabs. showNormal chooses between normalTabs and
 * tabs for the count, the names and the last-row check. selectedPosition marks the tab whose name
 * is put in the selected state and whose indicator shows. It starts at 0, the int default, so the
 * first tab is marked until changed. Taps pass through onTabClicked to the ItemClickListener, and
 * selectTab calls that listener for a chosen index after clearing the mark.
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
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatTextView;

import java.util.ArrayList;

import app.ads.AdHelper;
import app.models.TabItem;

public final class TabAdapter extends RecyclerView.Adapter {
    /**
     * Index into whichever list is shown. It is not reset when showNormal changes, so the same
     * index carries over to the other list.
     */
    private int selectedPosition;
    private ItemClickListener listener;
    /**
     * false, the default, shows tabs; true shows normalTabs.
     */
    private boolean showNormal;
    private Context context;
    private ArrayList tabs;
    private ArrayList normalTabs;
    /**
     * Used only in right-to-left layouts, with itemSpacing (from 20) on the start side of the
     * first tab and the end side of the last, and edgeSpacing (from 10) elsewhere.
     */
    private final int edgeSpacing;
    private final int itemSpacing;

    public TabAdapter(Context context, ArrayList arrayList, ArrayList arrayListNormal) {
        this.context = context;
        this.tabs = arrayList;
        this.normalTabs = arrayListNormal;
        this.edgeSpacing = AdHelper.instance.dpToPx(10);
        this.itemSpacing = AdHelper.instance.dpToPx(20);
    }

    /**
     * Unlike the color list, a tap on the already marked tab is passed on too. The listener gets
     * the holder's current adapter position, and negative or out-of-range positions are dropped.
     */
    private static final void onTabClicked(TabViewHolder holder, TabAdapter adapter, View view) {
        if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < adapter.getItemCount() && adapter.listener != null) {
            ItemClickListener itemClickListener = adapter.listener;
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    /**
     * Padding follows one rule for both lists; only the size used to find the last row differs.
     * For example, with five normal tabs and showNormal true, row 0 gets itemSpacing at the start
     * and edgeSpacing at the end, row 4 the reverse, and rows 1 to 3 edgeSpacing on both sides. A
     * one-tab list takes the position-0 branch. Outside right-to-left layouts the layout's own
     * padding stays.
     */
    public void bindItem(TabViewHolder holder, int position) {
        boolean selected = true;
        if (AdHelper.instance.isRightToLeftLayout(this.context)) {
            if (this.showNormal) {
                if (position == 0) {
                    holder.getRootLayout().setPadding(this.itemSpacing, 0, this.edgeSpacing, 0);
                    holder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.edgeSpacing, 0);
                } else if (position == this.normalTabs.size() - 1) {
                    holder.getRootLayout().setPadding(this.edgeSpacing, 0, this.itemSpacing, 0);
                    holder.getRootLayout().setPaddingRelative(this.edgeSpacing, 0, this.itemSpacing, 0);
                } else {
                    holder.getRootLayout().setPadding(this.edgeSpacing, 0, this.edgeSpacing, 0);
                    holder.getRootLayout().setPaddingRelative(this.edgeSpacing, 0, this.edgeSpacing, 0);
                }
            } else if (position == 0) {
                holder.getRootLayout().setPadding(this.itemSpacing, 0, this.edgeSpacing, 0);
                holder.getRootLayout().setPaddingRelative(this.itemSpacing, 0, this.edgeSpacing, 0);
            } else if (position == this.tabs.size() - 1) {
                holder.getRootLayout().setPadding(this.edgeSpacing, 0, this.itemSpacing, 0);
                holder.getRootLayout().setPaddingRelative(this.edgeSpacing, 0, this.itemSpacing, 0);
            } else {
                holder.getRootLayout().setPadding(this.edgeSpacing, 0, this.edgeSpacing, 0);
                holder.getRootLayout().setPaddingRelative(this.edgeSpacing, 0, this.edgeSpacing, 0);
            }
        }

        // The name comes from the list picked by showNormal, so position must be in range for that
        // list.
        holder.getTabName().setText(this.showNormal ? ((TabItem) this.normalTabs.get(position)).getName() : ((TabItem) this.tabs.get(position)).getName());
        BottomAppCompatTextView tabName = holder.getTabName();
        if (this.selectedPosition != position) {
            selected = false;
        }

        // selected starts true and is cleared unless this row is selectedPosition.
        tabName.setSelection(selected);
        holder.getIndicator().setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        TabAdapter adapter = this;
        holder.itemView.setOnClickListener((view) -> {
            onTabClicked(holder, adapter, view);
        });
    }

    @Override
    public int getItemCount() {
        return this.showNormal ? this.normalTabs.size() : this.tabs.size();
    }

    public final ArrayList getNormalTabs() {
        return this.normalTabs;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Returns the same field as getSelectedPosition.
     */
    public final int getSelectedTab() {
        return this.selectedPosition;
    }

    public final ArrayList getTabs() {
        return this.tabs;
    }

    public final boolean isShowNormal() {
        return this.showNormal;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_bg_tab_row, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TabViewHolder) holder, position);
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the old row while the field still names it, then the new one. On an exception the
     * value is still stored and every row redraws.
     */
    public final void setSelectedPosition(int position) {
        try {
            this.notifyItemChanged(this.selectedPosition);
            this.selectedPosition = position;
            this.notifyItemChanged(position);
        } catch (Exception e) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }
    }

    /**
     * A full refresh is needed because getItemCount and every name switch lists with this flag.
     */
    public final void setShowNormal(boolean showNormal) {
        this.showNormal = showNormal;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the mark and redraws all tabs before the listener runs, sets AdHelper's first-tap
     * flag, then passes the position. The mark stays -1 unless the listener sets one, and nothing
     * happens without a listener.
     */
    public final void selectTab(int position) {
        if (this.listener != null) {
            this.selectedPosition = -1;
            this.notifyDataSetChanged();
            AdHelper.instance.setFirstTap(true);
            ItemClickListener itemClickListener = this.listener;
            itemClickListener.onItemClick(position);
        }
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootLayout;
        private BottomAppCompatTextView tabName;
        private AppCompatImageView indicator;

        /**
         * Finds the root, name and indicator views by id once per holder.
         */
        public TabViewHolder(View itemView) {
            super(itemView);

            View base = itemView.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) base;

            View view = itemView.findViewById(R.id.tvName);
            this.tabName = (BottomAppCompatTextView) view;

            view = itemView.findViewById(R.id.ivIndicate);
            this.indicator = (AppCompatImageView) view;
        }

        public final AppCompatImageView getIndicator() {
            return this.indicator;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }

        public final BottomAppCompatTextView getTabName() {
            return this.tabName;
        }
    }
}
