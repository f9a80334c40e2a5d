/*
 * Lists the languages from AdHelper.getLanguageList as radio-button rows and marks the row at
 * selectedIndex. Tapping a different language stores its code and a changed flag in PrefsStore. It
 * then starts MainActivity with CLEAR_TOP and NEW_TASK, finishes the activity given to the
 * constructor, updates the mark and dismisses the dialog given to the constructor.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.PrefsStore;
import app.models.LanguageItem;

import com.pelrebex.background.remover.change.bg.MainActivity;
import com.pelrebex.background.remover.change.bg.R;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    /**
     * Index of the checked row as given by the caller; a value outside the list leaves every row
     * unchecked.
     */
    private int selectedIndex;
    private Dialog dialog;
    private Activity activity;
    private final ArrayList languageList;
    /**
     * Extra bottom padding that only the last row receives.
     */
    private int bottomPadding;

    public LanguageAdapter(Activity mActivity, Dialog dialog, int selectedIndex) {
        this.activity = mActivity;
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
        this.languageList = AdHelper.INSTANCE.getLanguageList(mActivity);
        this.bottomPadding = AdHelper.INSTANCE.dpToPx(7);
    }

    public final ArrayList getLanguageList() {
        return languageList;
    }

    public final Dialog getDialog() {
        return dialog;
    }


    public final Activity getActivity() {
        return activity;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public LanguageAdapter.LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language_row, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    public void bind(final LanguageAdapter.LanguageViewHolder holder, int position) {
        // Only the bottom padding changes: the last row gets bottomPadding and every other row
        // gets 0, which also clears the value a recycled last row carried. With five languages,
        // only row 4 gets the extra space.
        holder.getRootLayout().setPadding(holder.getRootLayout().getPaddingLeft(), holder.getRootLayout().getPaddingTop(), holder.getRootLayout().getPaddingRight(), (position == this.languageList.size() - 1) ? this.bottomPadding : 0);
        Object languageObject = this.languageList.get(position);
        LanguageItem language = (LanguageItem) languageObject;

        holder.getName().setText(language.getName());
        // The filled radio icon goes on the selected index and the empty one on every other row.
        holder.getIcon().setImageResource((position == this.selectedIndex) ? R.drawable.ic_radio_button_1 : R.drawable.ic_radio_button_0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View it) {
                // AdHelper.isClickAllowed gates every tap; when it returns false the click is
                // dropped.
                if (AdHelper.INSTANCE.isClickAllowed()) {
                    // A current position inside the list is required, and tapping the already
                    // checked language does nothing, so the restart only happens on an actual
                    // change.
                    if ((holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < LanguageAdapter.this.getItemCount()) && LanguageAdapter.this.getSelectedIndex() != holder.getAdapterPosition()) {
                        // Both preferences are written before MainActivity is started; the code
                        // comes from the LanguageItem at the tapped row's current position.
                        PrefsStore.instance.putBoolean(LanguageAdapter.this.getActivity(), "isLanguageChanged", true);
                        PrefsStore.instance.putString(LanguageAdapter.this.getActivity(), "whichLanguage", ((LanguageItem) LanguageAdapter.this.getLanguageList().get(holder.getAdapterPosition())).getCode());
                        Intent intent = new Intent(LanguageAdapter.this.getActivity(), MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity in the task,
                        // and NEW_TASK is added alongside it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LanguageAdapter.this.getActivity().startActivity(intent);
                        LanguageAdapter.this.getActivity().finish();
                        // After the restart is requested, the new index is stored, all rows are
                        // refreshed, and the dialog given to the constructor is dismissed.
                        LanguageAdapter.this.setSelectedIndex(holder.getAdapterPosition());
                        LanguageAdapter.this.notifyDataSetChanged();
                        LanguageAdapter.this.getDialog().dismiss();
                    }
                }

            }
        });
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    @Override
    public int getItemCount() {
        return this.languageList.size();
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.LanguageViewHolder viewHolder, int position) {
        this.bind(viewHolder, position);
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private AppCompatImageView icon;
        private AppCompatTextView name;

        public final AppCompatImageView getIcon() {
            return this.icon;
        }

        public final RelativeLayout getRootLayout() {
            return this.rootLayout;
        }

        public final AppCompatTextView getName() {
            return this.name;
        }

        public LanguageViewHolder(View itemView) {
            super(itemView);
            // Each view is found by id and cast directly: rlBase must be a RelativeLayout, ivIcon
            // an AppCompatImageView and tvName an AppCompatTextView.
            View findViewById = itemView.findViewById(R.id.rlBase);
            this.rootLayout = (RelativeLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.ivIcon);
            this.icon = (AppCompatImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tvName);
            this.name = (AppCompatTextView) findViewById3;
        }
    }
}
