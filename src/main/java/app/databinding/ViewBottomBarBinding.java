/*
 * Binds the bottom bar view: two CardViews, eight BottomAppCompatImageView views, three
 * RecyclerViews, a LinearLayout and a RelativeLayout, all found by id. There is no inflate here,
 * so a caller inflates or finds the bar's view and passes it to bind. bind looks up fifteen
 * children in a fixed order and takes the root LinearLayout itself as rootContainer. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatImageView;

import androidx.viewbinding.ViewBindings;

public final class ViewBottomBarBinding {
  /**
   * The root passed to bind; rootContainer refers to the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCollageMaker;

  @NonNull
  public final CardView cvPng;

  @NonNull
  public final BottomAppCompatImageView ivCamera;

  @NonNull
  public final BottomAppCompatImageView ivCollageMaker;

  @NonNull
  public final BottomAppCompatImageView ivGallery;

  @NonNull
  public final BottomAppCompatImageView ivPng;

  @NonNull
  public final BottomAppCompatImageView ivUnsplash;

  /**
   * Same object as rootView, exposed publicly because rootView is private.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout llCustom;

  @NonNull
  public final RecyclerView rcBgImages;

  @NonNull
  public final RecyclerView rcBgTab;

  @NonNull
  public final RecyclerView rcSolid;

  @NonNull
  public final RelativeLayout rlSolid;

  @NonNull
  public final BottomAppCompatImageView ivCustomFirst;

  @NonNull
  public final BottomAppCompatImageView ivCustomSecond;

  @NonNull
  public final BottomAppCompatImageView ivCustomThird;

  /**
   * Parameter order must match the call at the end of bind. Many parameters share a type, so a
   * swapped argument would still compile and store a view in the wrong field.
   */
  private ViewBottomBarBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCollageMaker,
      @NonNull CardView cvPng, @NonNull BottomAppCompatImageView ivCamera,
      @NonNull BottomAppCompatImageView ivCollageMaker,
      @NonNull BottomAppCompatImageView ivGallery, @NonNull BottomAppCompatImageView ivPng,
      @NonNull BottomAppCompatImageView ivUnsplash,
      @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout llCustom, @NonNull RecyclerView rcBgImages,
      @NonNull RecyclerView rcBgTab, @NonNull RecyclerView rcSolid,
      @NonNull RelativeLayout rlSolid,
      @NonNull BottomAppCompatImageView ivCustomFirst,
      @NonNull BottomAppCompatImageView ivCustomSecond,
      @NonNull BottomAppCompatImageView ivCustomThird) {
    this.rootView = rootView;
    this.cvCollageMaker = cvCollageMaker;
    this.cvPng = cvPng;
    this.ivCamera = ivCamera;
    this.ivCollageMaker = ivCollageMaker;
    this.ivGallery = ivGallery;
    this.ivPng = ivPng;
    this.ivUnsplash = ivUnsplash;
    this.rootContainer = rootContainer;
    this.llCustom = llCustom;
    this.rcBgImages = rcBgImages;
    this.rcBgTab = rcBgTab;
    this.rcSolid = rcSolid;
    this.rlSolid = rlSolid;
    this.ivCustomFirst = ivCustomFirst;
    this.ivCustomSecond = ivCustomSecond;
    this.ivCustomThird = ivCustomThird;
  }

  @NonNull
  public static ViewBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break exits with the id of the missing view, and lookups after
    // the first failure are skipped.
    missingId: {
      id = R.id.cvCollageMaker;
      CardView cvCollageMaker = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvCollageMaker == null) {
        break missingId;
      }

      id = R.id.cvPng;
      CardView cvPng = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvPng == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      BottomAppCompatImageView ivCamera = (BottomAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivCollageMaker;
      BottomAppCompatImageView ivCollageMaker = (BottomAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCollageMaker == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      BottomAppCompatImageView ivGallery = (BottomAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivPng;
      BottomAppCompatImageView ivPng = (BottomAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPng == null) {
        break missingId;
      }

      id = R.id.ivUnsplash;
      BottomAppCompatImageView ivUnsplash = (BottomAppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUnsplash == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, because findChildViewById searches only the root's
      // descendants and never matches the root. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootContainer0 = (LinearLayout) rootView;
      id = R.id.llCustom;
      LinearLayout llCustom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCustom == null) {
        break missingId;
      }

      id = R.id.rcBgImages;
      RecyclerView rcBgImages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcBgImages == null) {
        break missingId;
      }

      id = R.id.rcBgTab;
      RecyclerView rcBgTab = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcBgTab == null) {
        break missingId;
      }

      id = R.id.rcSolid;
      RecyclerView rcSolid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcSolid == null) {
        break missingId;
      }

      id = R.id.rlSolid;
      RelativeLayout rlSolid = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSolid == null) {
        break missingId;
      }

      // The three custom photo slots of llCustom.
      id = R.id.ivCustomFirst;
      // There is no explicit cast because findChildViewById is generic and infers its type from
      // this variable. A view of another class still fails with ClassCastException at this
      // assignment.
      BottomAppCompatImageView ivCustomFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomFirst == null) {
        break missingId;
      }

      id = R.id.ivCustomSecond;
      BottomAppCompatImageView ivCustomSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomSecond == null) {
        break missingId;
      }

      id = R.id.ivCustomThird;
      BottomAppCompatImageView ivCustomThird = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomThird == null) {
        break missingId;
      }

      // rootContainer0 is the same view as the first argument, so rootView and rootContainer both
      // point at the root.
      return new ViewBottomBarBinding((LinearLayout) rootView, cvCollageMaker, cvPng, ivCamera,
          ivCollageMaker, ivGallery, ivPng, ivUnsplash, rootContainer0, llCustom, rcBgImages,
          rcBgTab, rcSolid, rlSolid, ivCustomFirst, ivCustomSecond, ivCustomThird);
    }
    // getResourceName turns the id left by the break into its resource name for the message, for
    // example the name of rcSolid if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
