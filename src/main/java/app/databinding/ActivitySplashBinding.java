/*
 * Gives typed access to the six named views of the activity_splash layout and to its root. inflate
 * builds the view tree and hands it to bind, which looks up each view by id and throws a
 * NullPointerException naming the first id it cannot find. Once built, the binding only holds the
 * references, and getRoot returns the root RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelrebex.background.remover.change.bg.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelay;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivObject;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivText;

  @NonNull
  public final RelativeLayout rlText;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivDelay, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivObject, @NonNull AppCompatImageView ivRight,
      @NonNull AppCompatImageView ivText, @NonNull RelativeLayout rlText) {
    this.rootView = rootView;
    this.ivDelay = ivDelay;
    this.ivLeft = ivLeft;
    this.ivObject = ivObject;
    this.ivRight = ivRight;
    this.ivText = ivText;
    this.rlText = rlText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout params, but attaching is done by hand
    // below. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break out of the block leaves id set to the
    // view that was not found. Lookups run in this order, and the first missing view ends the
    // search.
    missingId: {
      id = R.id.ivDelay;
      AppCompatImageView ivDelay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelay == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      AppCompatImageView ivLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivObject;
      AppCompatImageView ivObject = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivObject == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivText;
      AppCompatImageView ivText = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.rlText;
      RelativeLayout rlText = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind throws ClassCastException when given a root that
      // is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, ivDelay, ivLeft, ivObject,
          ivRight, ivText, rlText);
    }
    // Turns the numeric id left by the break into its resource name, so the message says which
    // view is missing, for example the name of ivText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
