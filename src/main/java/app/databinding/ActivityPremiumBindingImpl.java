/*
 * Concrete binding for activity_premium that finds its views in one pass and keeps a dirty flag
 * for the data binding framework. The constructor has mapBindings walk the inflated tree and fill
 * a 27-slot array, using sViewsWithIds to place each view that has an id at a fixed index. It then
 * hands the slots to the base constructor in field order. The layout binds no variables, so
 * executeBindings only clears mDirtyFlags, and hasPendingBindings reports whether the flag is
 * still set. invalidateAll sets the flag and schedules a rebind, and the constructor calls it once
 * at the end.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelrebex.background.remover.change.bg.R;

public class ActivityPremiumBindingImpl extends ActivityPremiumBinding  {

    /**
     * Maps a view id to its slot in the bindings array. Slots 1 to 26 are listed here, and slot 0
     * is left for the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDelay, 1);
        sViewsWithIds.put(R.id.ivBgOld, 2);
        sViewsWithIds.put(R.id.ivBg2Old, 3);
        sViewsWithIds.put(R.id.ivObjectOld, 4);
        sViewsWithIds.put(R.id.ivBg, 5);
        sViewsWithIds.put(R.id.ivBg2, 6);
        sViewsWithIds.put(R.id.ivObject, 7);
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.llView1, 9);
        sViewsWithIds.put(R.id.rlContinue, 10);
        sViewsWithIds.put(R.id.tvBottom, 11);
        sViewsWithIds.put(R.id.ivInvisible, 12);
        sViewsWithIds.put(R.id.ivCrown, 13);
        sViewsWithIds.put(R.id.rl2, 14);
        sViewsWithIds.put(R.id.flCard, 15);
        sViewsWithIds.put(R.id.cardView2, 16);
        sViewsWithIds.put(R.id.llView2, 17);
        sViewsWithIds.put(R.id.rlMonth2, 18);
        sViewsWithIds.put(R.id.tvMonthPrice2, 19);
        sViewsWithIds.put(R.id.rlLifetime2, 20);
        sViewsWithIds.put(R.id.tvLifetimePrice2, 21);
        sViewsWithIds.put(R.id.rlYear2, 22);
        sViewsWithIds.put(R.id.tvYearPrice2, 23);
        sViewsWithIds.put(R.id.rlContinue2, 24);
        sViewsWithIds.put(R.id.tvBottom2, 25);
        sViewsWithIds.put(R.id.ivClose, 26);
    }
    /**
     * All bits start set, so the binding counts as dirty from construction until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityPremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 27 slots: the root plus 26 views with ids. The null argument means there are
        // no included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }
    private ActivityPremiumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed variables. Each index must agree with sViewsWithIds: for example,
        // R.id.cardView is put at slot 8, so bindings[8] goes to cardView.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to root so it can
        // later be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and requests its first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flag to clean.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction, or from an invalidateAll call, until executeBindings has
        // run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * The flag is set under the lock, but requestRebind() is called after the lock is released.
     */
    public void invalidateAll() {
        // Any nonzero value counts as pending, so writing 1 is enough for hasPendingBindings.
        // requestRebind runs after the lock is released, so the lock is not held while the rebind
        // is scheduled.
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

}
