/*
 * Builds typed references to the views of the add-background editor layout and keeps them as final
 * fields. Either inflate overload inflates activity_add_bg and passes the root to bind, which can
 * also be called on a root inflated elsewhere. bind looks up each required id in a fixed order,
 * binds the two included layouts through their own binding classes, and only then calls the
 * private constructor. If any id is absent it throws instead of returning a partial binding, so a
 * caller either gets every field set or no binding at all.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.widget.GlowView;
import com.pelrebex.background.remover.change.bg.widget.ObjectImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Views of activity_add_bg, the add-background editor. subMenu binds the included effects panel
 * and llProgress the included progress overlay.
 */
public final class ActivityAddBgBinding {
  /**
   * Kept private and exposed only through getRoot. Its type follows from the cast in bind, so the
   * layout's root element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final FrameLayout flEditor;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * A custom view type. The generic lookup in bind casts to ObjectImageView, so a different view
   * class under ivObject in the layout would fail with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final ObjectImageView ivObject;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final FrameLayout flCamouflageEditor;

  @NonNull
  public final AppCompatImageView ivCamouflageBg;

  @NonNull
  public final AppCompatImageView ivCamouflageTop;

  @NonNull
  public final FrameLayout flTextEffectEditor;

  @NonNull
  public final AppCompatImageView ivTextEffectBg;

  @NonNull
  public final FrameLayout flCloneEditor;

  @NonNull
  public final AppCompatImageView ivMirrorBg;

  @NonNull
  public final GlowView glowViewEffect;

  @NonNull
  public final LinearLayout llGlowBorder1;

  @NonNull
  public final LinearLayout llGlowBorder2;

  @NonNull
  public final LinearLayout llGlowBorder3;

  @NonNull
  public final AppCompatTextView premiumOption;

  /**
   * Holds a binding object for the included panel rather than a view, so the panel's children are
   * reached through subMenu's own fields.
   */
  @NonNull
  public final EffectsPanelBinding subMenu;

  @NonNull
  public final ProgressLayoutBinding llProgress;

  /**
   * Private, so bind is the only way to build an instance, and bind passes every argument only
   * after its null check has succeeded.
   */
  private ActivityAddBgBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivReset,
      @NonNull AppCompatImageView ivDone,
      @NonNull FrameLayout flMain,
      @NonNull FrameLayout flEditor,
      @NonNull AppCompatImageView ivBackground,
      @NonNull ObjectImageView ivObject,
      @NonNull AppCompatImageView ivTop,
      @NonNull FrameLayout flCamouflageEditor,
      @NonNull AppCompatImageView ivCamouflageBg,
      @NonNull AppCompatImageView ivCamouflageTop,
      @NonNull FrameLayout flTextEffectEditor,
      @NonNull AppCompatImageView ivTextEffectBg,
      @NonNull FrameLayout flCloneEditor,
      @NonNull AppCompatImageView ivMirrorBg,
      @NonNull GlowView glowViewEffect,
      @NonNull LinearLayout llGlowBorder1,
      @NonNull LinearLayout llGlowBorder2,
      @NonNull LinearLayout llGlowBorder3,
      @NonNull AppCompatTextView premiumOption,
      @NonNull EffectsPanelBinding subMenu,
      @NonNull ProgressLayoutBinding llProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.ivDone = ivDone;
    this.flMain = flMain;
    this.flEditor = flEditor;
    this.ivBackground = ivBackground;
    this.ivObject = ivObject;
    this.ivTop = ivTop;
    this.flCamouflageEditor = flCamouflageEditor;
    this.ivCamouflageBg = ivCamouflageBg;
    this.ivCamouflageTop = ivCamouflageTop;
    this.flTextEffectEditor = flTextEffectEditor;
    this.ivTextEffectBg = ivTextEffectBg;
    this.flCloneEditor = flCloneEditor;
    this.ivMirrorBg = ivMirrorBg;
    this.glowViewEffect = glowViewEffect;
    this.llGlowBorder1 = llGlowBorder1;
    this.llGlowBorder2 = llGlowBorder2;
    this.llGlowBorder3 = llGlowBorder3;
    this.premiumOption = premiumOption;
    this.subMenu = subMenu;
    this.llProgress = llProgress;
  }

  /**
   * The fields above are all descendants of this root, found by bind.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes in the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so inflate returns the root itself rather than
    // the parent. When parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_add_bg, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing, the exception is thrown after the
      // root has already been added to parent. parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBgBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the first missing view in this order.
    missingId: {
      id = R.id.ivBack;
      // Each lookup searches the descendants of rootView for the id. The declared type of the
      // local sets the cast applied to the result.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivReset;
      AppCompatImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.flMain;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.flEditor;
      FrameLayout flEditor = ViewBindings.findChildViewById(rootView, id);
      if (flEditor == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivObject;
      ObjectImageView ivObject = ViewBindings.findChildViewById(rootView, id);
      if (ivObject == null) {
        break missingId;
      }

      id = R.id.ivTop;
      AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.flCamouflageEditor;
      FrameLayout flCamouflageEditor = ViewBindings.findChildViewById(rootView, id);
      if (flCamouflageEditor == null) {
        break missingId;
      }

      id = R.id.ivCamouflageBg;
      AppCompatImageView ivCamouflageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCamouflageBg == null) {
        break missingId;
      }

      id = R.id.ivCamouflageTop;
      AppCompatImageView ivCamouflageTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCamouflageTop == null) {
        break missingId;
      }

      id = R.id.flTextEffectEditor;
      FrameLayout flTextEffectEditor = ViewBindings.findChildViewById(rootView, id);
      if (flTextEffectEditor == null) {
        break missingId;
      }

      id = R.id.ivTextEffectBg;
      AppCompatImageView ivTextEffectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTextEffectBg == null) {
        break missingId;
      }

      id = R.id.flCloneEditor;
      FrameLayout flCloneEditor = ViewBindings.findChildViewById(rootView, id);
      if (flCloneEditor == null) {
        break missingId;
      }

      id = R.id.ivMirrorBg;
      AppCompatImageView ivMirrorBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMirrorBg == null) {
        break missingId;
      }

      id = R.id.glowViewEffect;
      GlowView glowViewEffect = ViewBindings.findChildViewById(rootView, id);
      if (glowViewEffect == null) {
        break missingId;
      }

      id = R.id.llGlowBorder1;
      LinearLayout llGlowBorder1 = ViewBindings.findChildViewById(rootView, id);
      if (llGlowBorder1 == null) {
        break missingId;
      }

      id = R.id.llGlowBorder2;
      LinearLayout llGlowBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (llGlowBorder2 == null) {
        break missingId;
      }

      id = R.id.llGlowBorder3;
      LinearLayout llGlowBorder3 = ViewBindings.findChildViewById(rootView, id);
      if (llGlowBorder3 == null) {
        break missingId;
      }

      id = R.id.premiumOption;
      AppCompatTextView premiumOption = ViewBindings.findChildViewById(rootView, id);
      if (premiumOption == null) {
        break missingId;
      }

      // The included layouts are bound through their own binding classes.
      id = R.id.subMenu;
      // Fetched as a plain View because the included layout's binding class takes its root view,
      // not a typed widget.
      View subMenu = ViewBindings.findChildViewById(rootView, id);
      if (subMenu == null) {
        break missingId;
      }
      // Runs before llProgress is looked up, so any exception raised inside the panel's binding
      // surfaces first, even if llProgress is also absent.
      EffectsPanelBinding subMenuBinding = EffectsPanelBinding.bind(subMenu);

      id = R.id.llProgress;
      View llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }
      ProgressLayoutBinding llProgressBinding = ProgressLayoutBinding.bind(llProgress);

      // Reached only when every lookup succeeded, since each break jumps past it. The cast assumes
      // the root is a CoordinatorLayout.
      return new ActivityAddBgBinding((CoordinatorLayout) rootView, ivBack, ivReset, ivDone, flMain, flEditor, ivBackground, ivObject, ivTop, flCamouflageEditor, ivCamouflageBg, ivCamouflageTop, flTextEffectEditor, ivTextEffectBg, flCloneEditor, ivMirrorBg, glowViewEffect, llGlowBorder1, llGlowBorder2, llGlowBorder3, premiumOption, subMenuBinding,
          llProgressBinding);
    }
    // Turns the numeric id into its full resource name for the message. Example: if ivDone is
    // absent, id still holds R.id.ivDone after the break, and the message ends with the package
    // name followed by :id/ivDone.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so both inflate overloads pass it straight to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
