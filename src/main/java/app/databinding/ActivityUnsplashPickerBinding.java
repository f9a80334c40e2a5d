/*
 * Gives typed access to the activity_unsplash_picker layout: a search field, a RecyclerView, a
 * full-view area, an empty-state text and a nested progress panel. inflate builds the tree and
 * passes it to bind. bind finds ten views by id in a fixed order and wraps the one with id
 * layProgress in its own ProgressLayoutBinding. A missing view stops bind with a
 * NullPointerException naming its id; otherwise the references are stored once, and getRoot
 * returns the root RelativeLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrebex.background.remover.change.bg.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityUnsplashPickerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final FloatingActionButton fabUp;

  @NonNull
  public final FrameLayout flFullView;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivFullView;

  /**
   * Nested binding for the view with id layProgress; that view's children are reached through it,
   * for example progressLayout.tvProgressMsg.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final RecyclerView rcUnsplash;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private ActivityUnsplashPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull FloatingActionButton fabUp,
      @NonNull FrameLayout flFullView, @NonNull AppCompatImageView imgSearch,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivFullView,
      @NonNull ProgressLayoutBinding progressLayout, @NonNull RecyclerView rcUnsplash,
      @NonNull RelativeLayout rlSearch, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.fabUp = fabUp;
    this.flFullView = flFullView;
    this.imgSearch = imgSearch;
    this.ivBack = ivBack;
    this.ivFullView = ivFullView;
    this.progressLayout = progressLayout;
    this.rcUnsplash = rcUnsplash;
    this.rlSearch = rlSearch;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnsplashPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnsplashPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the optional addView below is the only attach and the root is
    // never added twice. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.activity_unsplash_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnsplashPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so a break reports the view that failed. The order below is
    // also the order in which missing views are found.
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.fabUp;
      FloatingActionButton fabUp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabUp == null) {
        break missingId;
      }

      id = R.id.flFullView;
      FrameLayout flFullView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFullView == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFullView;
      ImageView ivFullView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFullView == null) {
        break missingId;
      }

      id = R.id.layProgress;
      // Looked up as a plain View because only ProgressLayoutBinding needs its concrete type.
      View layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }
      // ProgressLayoutBinding.bind casts this view to LinearLayout and needs a tvProgressMsg
      // inside it. If that child is missing, its own NullPointerException leaves this method
      // before the later lookups run.
      ProgressLayoutBinding progressLayout = ProgressLayoutBinding.bind(layProgress);

      id = R.id.rcUnsplash;
      RecyclerView rcUnsplash = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcUnsplash == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      AppCompatTextView tvEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityUnsplashPickerBinding((RelativeLayout) rootView, edtSearch, fabUp,
          flFullView, imgSearch, ivBack, ivFullView, progressLayout, rcUnsplash, rlSearch, tvEmpty);
    }
    // For example, if rcUnsplash is absent, id still holds R.id.rcUnsplash, and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
