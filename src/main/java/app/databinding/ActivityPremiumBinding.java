/*
 * Holds final references to the views of the activity_premium layout as the abstract base of a
 * data binding class. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, which builds the concrete binding registered for the layout and
 * casts it back to this type. That subclass finds each view and passes it to the protected
 * constructor, which stores each one once. No variables or expressions are declared, so callers
 * reach the views directly through the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.pelrebex.background.remover.change.bg.R;

public abstract class ActivityPremiumBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final FrameLayout flCard;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBg2;

  @NonNull
  public final AppCompatImageView ivBg2Old;

  @NonNull
  public final AppCompatImageView ivBgOld;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCrown;

  @NonNull
  public final AppCompatImageView ivDelay;

  @NonNull
  public final AppCompatImageView ivInvisible;

  @NonNull
  public final AppCompatImageView ivObject;

  @NonNull
  public final AppCompatImageView ivObjectOld;

  @NonNull
  public final LinearLayout llView1;

  @NonNull
  public final LinearLayout llView2;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rlContinue;

  @NonNull
  public final RelativeLayout rlContinue2;

  @NonNull
  public final LinearLayout rlLifetime2;

  @NonNull
  public final LinearLayout rlMonth2;

  @NonNull
  public final LinearLayout rlYear2;

  @NonNull
  public final AppCompatTextView tvBottom;

  @NonNull
  public final AppCompatTextView tvBottom2;

  @NonNull
  public final TextView tvLifetimePrice2;

  @NonNull
  public final TextView tvMonthPrice2;

  @NonNull
  public final TextView tvYearPrice2;

  /**
   * The argument order must match the field order. Many parameters share a type, such as the ten
   * AppCompatImageView views, so a swapped argument would still compile and store a view in the
   * wrong field.
   */
  protected ActivityPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, CardView cardView2, FrameLayout flCard, AppCompatImageView ivBg,
      AppCompatImageView ivBg2, AppCompatImageView ivBg2Old, AppCompatImageView ivBgOld,
      AppCompatImageView ivClose, AppCompatImageView ivCrown, AppCompatImageView ivDelay,
      AppCompatImageView ivInvisible, AppCompatImageView ivObject, AppCompatImageView ivObjectOld,
      LinearLayout llView1, LinearLayout llView2, RelativeLayout rl2, RelativeLayout rlContinue,
      RelativeLayout rlContinue2, LinearLayout rlLifetime2, LinearLayout rlMonth2,
      LinearLayout rlYear2, AppCompatTextView tvBottom, AppCompatTextView tvBottom2,
      TextView tvLifetimePrice2, TextView tvMonthPrice2, TextView tvYearPrice2) {
    // _localFieldCount sizes the base class's table of observed variables; the subclass passes 0
    // because the layout declares none.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.flCard = flCard;
    this.ivBg = ivBg;
    this.ivBg2 = ivBg2;
    this.ivBg2Old = ivBg2Old;
    this.ivBgOld = ivBgOld;
    this.ivClose = ivClose;
    this.ivCrown = ivCrown;
    this.ivDelay = ivDelay;
    this.ivInvisible = ivInvisible;
    this.ivObject = ivObject;
    this.ivObjectOld = ivObjectOld;
    this.llView1 = llView1;
    this.llView2 = llView2;
    this.rl2 = rl2;
    this.rlContinue = rlContinue;
    this.rlContinue2 = rlContinue2;
    this.rlLifetime2 = rlLifetime2;
    this.rlMonth2 = rlMonth2;
    this.rlYear2 = rlYear2;
    this.tvBottom = tvBottom;
    this.tvBottom2 = tvBottom2;
    this.tvLifetimePrice2 = tvLifetimePrice2;
    this.tvMonthPrice2 = tvMonthPrice2;
    this.tvYearPrice2 = tvYearPrice2;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Only this overload calls DataBindingUtil.getDefaultComponent(). It then delegates with a null
    // component; the two-argument overload skips that call.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the root comes back detached and
    // the caller attaches it, for example through setContentView. The cast holds only if the
    // binding registered for activity_premium extends this class; otherwise it throws
    // ClassCastException.
    return (ActivityPremiumBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_premium, null, false, component);
  }
}
