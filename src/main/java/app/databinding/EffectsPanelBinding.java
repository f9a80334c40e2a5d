/*
 * Holds typed references to the named views of one inflated panel whose root is a RelativeLayout,
 * so calling code can reach its sliders, check boxes, lists, labels and option rows without
 * repeated lookups. The static bind method is the only way to get an instance. It looks up each
 * view by resource id beneath the given root in a fixed order, and stops at the first id that
 * finds nothing. When every lookup succeeds, bind builds a nested binding over the layBackground
 * subtree and passes all results to the private constructor, which only stores them. When any
 * lookup fails, bind throws a NullPointerException naming that id, so no partly filled binding is
 * ever returned.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatImageView;
import com.pelrebex.background.remover.change.bg.widget.BottomAppCompatTextView;

/**
 * The class is final and its constructor is private, so instances come only from bind. Every field
 * is final and set once, so a binding never switches to another view tree; to bind a fresh
 * inflation, call bind again and drop the old instance. Each field keeps a strong reference to its
 * view, so holding a binding keeps that whole view tree reachable.
 */
public final class EffectsPanelBinding {
  /**
   * Root of the bound tree, held as the RelativeLayout that bind casts rootView to. It is the only
   * private field and the only one whose name differs from its constructor parameter, rootView.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Found by R.id.chkSpiral, the very first lookup in bind. If a layout lacks that id, bind fails
   * here before it tries any other view, and the error names chkSpiral even when later ids are
   * missing too.
   */
  @NonNull
  public final AppCompatCheckBox spiralCheckBox;

  /**
   * Found by R.id.chkWings, the second lookup. Like every field, it must match the class the
   * layout gives that view, AppCompatCheckBox or a subclass. Otherwise the typed assignment in
   * bind throws ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final AppCompatCheckBox wingsCheckBox;

  /**
   * This is the only CardView in the binding, found by R.id.cvMirror0. It is a separate view from
   * mirror0Image, which bind finds under R.id.ivMirror0, so changes made through one field never
   * reach the other.
   */
  @NonNull
  public final CardView mirror0Card;

  /**
   * From here through textEffectsImage, every image field except the four premium ones is typed
   * BottomAppCompatImageView. The view behind each id must be that class or a subclass, because
   * bind assigns each lookup result to a local of the field's type.
   */
  @NonNull
  public final BottomAppCompatImageView camouflageImage;

  @NonNull
  public final BottomAppCompatImageView cloneImage;

  /**
   * Filled from R.id.ivCloneHorizontal, and the next field from R.id.ivCloneVertical. These two
   * views are separate from selectorFirst and selectorSecond, which bind finds under the flip ids
   * near the end.
   */
  @NonNull
  public final BottomAppCompatImageView cloneHorizontalImage;

  @NonNull
  public final BottomAppCompatImageView cloneVerticalImage;

  @NonNull
  public final BottomAppCompatImageView colorPopImage;

  @NonNull
  public final BottomAppCompatImageView coloredImage;

  @NonNull
  public final BottomAppCompatImageView glowEffectImage;

  /**
   * This is one of four glow image fields, found in the order ivGlowLeft, ivGlowNoFill1,
   * ivGlowNoFill2, ivGlowRight. Each has its own id, so bind checks all four separately, and a
   * layout missing any one of them fails.
   */
  @NonNull
  public final BottomAppCompatImageView glowLeftImage;

  @NonNull
  public final BottomAppCompatImageView glowNoFill1Image;

  @NonNull
  public final BottomAppCompatImageView glowNoFill2Image;

  @NonNull
  public final BottomAppCompatImageView glowRightImage;

  @NonNull
  public final BottomAppCompatImageView mirrorImage;

  /**
   * The four indexed fields mirror0Image to mirror3Image map one to one onto ids ivMirror0 to
   * ivMirror3. They are checked in index order, so with ivMirror1 and ivMirror3 both absent, the
   * thrown message names ivMirror1.
   */
  @NonNull
  public final BottomAppCompatImageView mirror0Image;

  @NonNull
  public final BottomAppCompatImageView mirror1Image;

  @NonNull
  public final BottomAppCompatImageView mirror2Image;

  @NonNull
  public final BottomAppCompatImageView mirror3Image;

  /**
   * This starts four mirror background images, found by ivMirrorBgCamera, ivMirrorBgColor,
   * ivMirrorBgGallery and ivMirrorBgImage in that order. They are separate from the mirror
   * background recyclers and sub layouts declared further on.
   */
  @NonNull
  public final BottomAppCompatImageView mirrorBgCameraImage;

  @NonNull
  public final BottomAppCompatImageView mirrorBgColorImage;

  @NonNull
  public final BottomAppCompatImageView mirrorBgGalleryImage;

  @NonNull
  public final BottomAppCompatImageView mirrorBgImageImage;

  @NonNull
  public final BottomAppCompatImageView motionImage;

  /**
   * This starts three motion images, found by ivMotionCenter, ivMotionLeft and ivMotionRight. Bind
   * checks center first, then left, then right, which is not the order a left-to-right row would
   * suggest.
   */
  @NonNull
  public final BottomAppCompatImageView motionCenterImage;

  @NonNull
  public final BottomAppCompatImageView motionLeftImage;

  @NonNull
  public final BottomAppCompatImageView motionRightImage;

  @NonNull
  public final BottomAppCompatImageView portraitImage;

  /**
   * The four premium fields are typed plain AppCompatImageView rather than
   * BottomAppCompatImageView, so the layout may use the plain class for these ids. Bind looks them
   * up after portraitImage and before statueStoneImage.
   */
  @NonNull
  public final AppCompatImageView premiumGlowEffectImage;

  @NonNull
  public final AppCompatImageView premiumMirrorImage;

  @NonNull
  public final AppCompatImageView premiumPortraitImage;

  @NonNull
  public final AppCompatImageView premiumSpiralEffectImage;

  @NonNull
  public final BottomAppCompatImageView statueStoneImage;

  @NonNull
  public final BottomAppCompatImageView textEffectsImage;

  /**
   * This field holds a nested binding object, not a view. Bind finds the view with id
   * layBackground and hands it to ViewBottomBarBinding.bind, so the nested binding's fields come
   * from inside that subtree rather than from the panel root.
   */
  @NonNull
  public final ViewBottomBarBinding backgroundLayout;

  /**
   * Most container fields from here to wingsEffectLayout are LinearLayouts found by ids with the
   * ll prefix. Bind only finds them and changes no visibility, so which container shows at a given
   * moment is decided entirely by calling code.
   */
  @NonNull
  public final LinearLayout camouflageLayout;

  @NonNull
  public final LinearLayout camouflageIntensitySubLayout;

  @NonNull
  public final LinearLayout spiralCheckLayout;

  @NonNull
  public final LinearLayout wingsCheckLayout;

  /**
   * This starts six clone sub layouts, for brightness, contrast, flip, opacity, saturation and
   * shadow edges. They are checked in declaration order, and four of them wrap a clone seek bar of
   * matching name declared later.
   */
  @NonNull
  public final LinearLayout cloneLayout;

  @NonNull
  public final LinearLayout cloneBrightnessSubLayout;

  @NonNull
  public final LinearLayout cloneContrastSubLayout;

  @NonNull
  public final LinearLayout cloneFlipSubLayout;

  @NonNull
  public final LinearLayout cloneOpacitySubLayout;

  @NonNull
  public final LinearLayout cloneSaturationSubLayout;

  @NonNull
  public final LinearLayout cloneShadowEdgesSubLayout;

  @NonNull
  public final LinearLayout colorPopLayout;

  @NonNull
  public final LinearLayout coloredLayout;

  /**
   * Found by R.id.llEffectSub. It is a separate container from effectOption, which bind finds
   * under R.id.llEffectOption near the end, so showing or hiding one does not affect the other.
   */
  @NonNull
  public final LinearLayout effectSubLayout;

  @NonNull
  public final LinearLayout glowEffectLayout;

  @NonNull
  public final LinearLayout glowGravitySubLayout;

  @NonNull
  public final LinearLayout glowNoFillSubLayout;

  @NonNull
  public final LinearLayout glowingSubLayout;

  @NonNull
  public final LinearLayout mirrorLayout;

  @NonNull
  public final LinearLayout motionLayout;

  /**
   * This starts six motion sub layouts, for brightness, contrast, gravity, opacity, repeat and
   * saturation. Gravity has no motion seek bar of the same name; the motion center, left and right
   * images hold the gravity choices instead.
   */
  @NonNull
  public final LinearLayout motionBrightnessSubLayout;

  @NonNull
  public final LinearLayout motionContrastSubLayout;

  @NonNull
  public final LinearLayout motionGravitySubLayout;

  @NonNull
  public final LinearLayout motionOpacitySubLayout;

  @NonNull
  public final LinearLayout motionRepeatSubLayout;

  @NonNull
  public final LinearLayout motionSaturationSubLayout;

  @NonNull
  public final LinearLayout objectBlendLayout;

  @NonNull
  public final LinearLayout objectStrokeSubLayout;

  @NonNull
  public final LinearLayout popSubLayout;

  @NonNull
  public final LinearLayout portraitLayout;

  @NonNull
  public final LinearLayout portraitFocusSubLayout;

  @NonNull
  public final LinearLayout portraitSubLayout;

  @NonNull
  public final LinearLayout spiralEffectLayout;

  @NonNull
  public final LinearLayout statueStoneLayout;

  @NonNull
  public final LinearLayout textEffectGradientSubLayout;

  @NonNull
  public final LinearLayout textEffectsLayout;

  @NonNull
  public final LinearLayout wingsEffectLayout;

  /**
   * Ten RecyclerViews, from coloredRecycler to wingsRecycler. Bind sets neither an adapter nor a
   * layout manager on any of them, so calling code must attach both before a list can show items.
   */
  @NonNull
  public final RecyclerView coloredRecycler;

  @NonNull
  public final RecyclerView glowBgRecycler;

  @NonNull
  public final RecyclerView glowBorderColorRecycler;

  @NonNull
  public final RecyclerView mirrorBgColorRecycler;

  @NonNull
  public final RecyclerView mirrorBgImageRecycler;

  @NonNull
  public final RecyclerView objectStrokeColorRecycler;

  @NonNull
  public final RecyclerView spiralRecycler;

  @NonNull
  public final RecyclerView textEffectTextColorRecycler;

  @NonNull
  public final RecyclerView textEffectTextGradientRecycler;

  @NonNull
  public final RecyclerView wingsRecycler;

  /**
   * This starts eight RelativeLayout sub layouts, cloneSub to mirrorOptionSub, all found by ids
   * with the rl prefix. The view behind each of those ids must be a RelativeLayout or subclass.
   */
  @NonNull
  public final RelativeLayout cloneSubLayout;

  @NonNull
  public final RelativeLayout coloredSubLayout;

  @NonNull
  public final RelativeLayout glowBgSubLayout;

  @NonNull
  public final RelativeLayout glowBorderColorSubLayout;

  @NonNull
  public final RelativeLayout mirrorBgColorSubLayout;

  @NonNull
  public final RelativeLayout mirrorBgImageSubLayout;

  @NonNull
  public final RelativeLayout mirrorBgOptionSubLayout;

  @NonNull
  public final RelativeLayout mirrorOptionSubLayout;

  /**
   * This field is typed LinearLayout even though bind finds it by R.id.rlSpiralSub, which shares
   * the rl prefix of the RelativeLayout fields around it. What the layout must satisfy is the
   * field type, not the id prefix, so the view under that id must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout spiralSubLayout;

  /**
   * Found by R.id.rlTextEffectTextColor, and the next field by rlTextEffectTextGradient. Both are
   * typed RelativeLayout, and bind checks them between spiralSubLayout and wingsSubLayout.
   */
  @NonNull
  public final RelativeLayout textEffectTextColorLayout;

  @NonNull
  public final RelativeLayout textEffectTextGradientLayout;

  /**
   * Like spiralSubLayout, this field is a LinearLayout found by an rl id, R.id.rlWingsSub. A
   * RelativeLayout under that id would throw ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout wingsSubLayout;

  /**
   * This starts twenty-one effect seek bars, from camouflageIntensitySeekBar to
   * textEffectGradientRotateSeekBar. Bind sets no range, progress or listener on them, so those
   * come from the layout or from calling code.
   */
  @NonNull
  public final AppCompatSeekBar camouflageIntensitySeekBar;

  @NonNull
  public final AppCompatSeekBar cloneBrightnessSeekBar;

  @NonNull
  public final AppCompatSeekBar cloneContrastSeekBar;

  @NonNull
  public final AppCompatSeekBar cloneOpacitySeekBar;

  @NonNull
  public final AppCompatSeekBar cloneSaturationSeekBar;

  @NonNull
  public final AppCompatSeekBar cloneShadowEdgesSeekBar;

  @NonNull
  public final AppCompatSeekBar motionBrightnessSeekBar;

  @NonNull
  public final AppCompatSeekBar motionContrastSeekBar;

  @NonNull
  public final AppCompatSeekBar motionOpacitySeekBar;

  @NonNull
  public final AppCompatSeekBar motionRepeatSeekBar;

  @NonNull
  public final AppCompatSeekBar motionSaturationSeekBar;

  /**
   * Found by R.id.sbObjectBlend. It sits among the effect bars and is separate from the five
   * object bars, alphaBar to saturationBar, that bind finds near the end.
   */
  @NonNull
  public final AppCompatSeekBar objectBlendSeekBar;

  @NonNull
  public final AppCompatSeekBar objectStrokeSizeSeekBar;

  @NonNull
  public final AppCompatSeekBar popOffsetSeekBar;

  @NonNull
  public final AppCompatSeekBar popRotateSeekBar;

  @NonNull
  public final AppCompatSeekBar popSizeSeekBar;

  @NonNull
  public final AppCompatSeekBar portraitBlurSeekBar;

  @NonNull
  public final AppCompatSeekBar portraitFocusOffsetSeekBar;

  @NonNull
  public final AppCompatSeekBar portraitFocusRotateSeekBar;

  @NonNull
  public final AppCompatSeekBar portraitFocusSizeSeekBar;

  @NonNull
  public final AppCompatSeekBar textEffectGradientRotateSeekBar;

  /**
   * This starts the effect labels. Every label except cloneShadowEdgesSubText is a
   * BottomAppCompatTextView, and bind checks them in declaration order.
   */
  @NonNull
  public final BottomAppCompatTextView camouflageText;

  @NonNull
  public final BottomAppCompatTextView cloneText;

  /**
   * The only plain AppCompatTextView in the binding, found by R.id.tvCloneShadowEdgesSub. Its
   * lookup comes between tvClone and tvColorPop.
   */
  @NonNull
  public final AppCompatTextView cloneShadowEdgesSubText;

  @NonNull
  public final BottomAppCompatTextView colorPopText;

  @NonNull
  public final BottomAppCompatTextView coloredText;

  @NonNull
  public final BottomAppCompatTextView glowEffectText;

  @NonNull
  public final BottomAppCompatTextView mirrorText;

  @NonNull
  public final BottomAppCompatTextView motionText;

  @NonNull
  public final BottomAppCompatTextView portraitText;

  @NonNull
  public final BottomAppCompatTextView statueStoneText;

  @NonNull
  public final BottomAppCompatTextView textEffectsText;

  /**
   * This starts the three option rows, found by llBackgroundOption, llObjectOption and
   * llEffectOption. The next field, objectSubLayout, comes from llObjectSub. Bind gives none of
   * them a click listener.
   */
  @NonNull
  public final LinearLayout backgroundOption;

  @NonNull
  public final LinearLayout objectOption;

  @NonNull
  public final LinearLayout effectOption;

  @NonNull
  public final LinearLayout objectSubLayout;

  /**
   * This starts five object seek bars, found by sbAlpha, sbShadowEdge, sbBrightness, sbContrast
   * and sbSaturation. They are separate views from the clone and motion bars with similar names,
   * and bind links none of them together.
   */
  @NonNull
  public final AppCompatSeekBar alphaBar;

  @NonNull
  public final AppCompatSeekBar shadowEdgeBar;

  @NonNull
  public final AppCompatSeekBar brightnessBar;

  @NonNull
  public final AppCompatSeekBar contrastBar;

  @NonNull
  public final AppCompatSeekBar saturationBar;

  /**
   * Filled from R.id.ivFlipHorizontal, and selectorSecond from R.id.ivFlipVertical. Which view a
   * field holds depends only on the id used in bind, so renaming a field leaves its view
   * unchanged.
   */
  @NonNull
  public final BottomAppCompatImageView selectorFirst;

  @NonNull
  public final BottomAppCompatImageView selectorSecond;

  /**
   * This is the last field and the last lookup in bind. A missing view here fails only after every
   * earlier lookup, including the nested layBackground binding, has already succeeded.
   */
  @NonNull
  public final AppCompatImageView ivPortraitCompare;

  private EffectsPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox spiralCheckBox, @NonNull AppCompatCheckBox wingsCheckBox,
      @NonNull CardView mirror0Card, @NonNull BottomAppCompatImageView camouflageImage,
      @NonNull BottomAppCompatImageView cloneImage,
      @NonNull BottomAppCompatImageView cloneHorizontalImage,
      @NonNull BottomAppCompatImageView cloneVerticalImage,
      @NonNull BottomAppCompatImageView colorPopImage,
      @NonNull BottomAppCompatImageView coloredImage,
      @NonNull BottomAppCompatImageView glowEffectImage,
      @NonNull BottomAppCompatImageView glowLeftImage,
      @NonNull BottomAppCompatImageView glowNoFill1Image,
      @NonNull BottomAppCompatImageView glowNoFill2Image,
      @NonNull BottomAppCompatImageView glowRightImage,
      @NonNull BottomAppCompatImageView mirrorImage,
      @NonNull BottomAppCompatImageView mirror0Image,
      @NonNull BottomAppCompatImageView mirror1Image,
      @NonNull BottomAppCompatImageView mirror2Image,
      @NonNull BottomAppCompatImageView mirror3Image,
      @NonNull BottomAppCompatImageView mirrorBgCameraImage,
      @NonNull BottomAppCompatImageView mirrorBgColorImage,
      @NonNull BottomAppCompatImageView mirrorBgGalleryImage,
      @NonNull BottomAppCompatImageView mirrorBgImageImage,
      @NonNull BottomAppCompatImageView motionImage,
      @NonNull BottomAppCompatImageView motionCenterImage,
      @NonNull BottomAppCompatImageView motionLeftImage,
      @NonNull BottomAppCompatImageView motionRightImage,
      @NonNull BottomAppCompatImageView portraitImage,
      @NonNull AppCompatImageView premiumGlowEffectImage,
      @NonNull AppCompatImageView premiumMirrorImage,
      @NonNull AppCompatImageView premiumPortraitImage,
      @NonNull AppCompatImageView premiumSpiralEffectImage,
      @NonNull BottomAppCompatImageView statueStoneImage,
      @NonNull BottomAppCompatImageView textEffectsImage,
      @NonNull ViewBottomBarBinding backgroundLayout, @NonNull LinearLayout camouflageLayout,
      @NonNull LinearLayout camouflageIntensitySubLayout,
      @NonNull LinearLayout spiralCheckLayout, @NonNull LinearLayout wingsCheckLayout,
      @NonNull LinearLayout cloneLayout, @NonNull LinearLayout cloneBrightnessSubLayout,
      @NonNull LinearLayout cloneContrastSubLayout, @NonNull LinearLayout cloneFlipSubLayout,
      @NonNull LinearLayout cloneOpacitySubLayout,
      @NonNull LinearLayout cloneSaturationSubLayout,
      @NonNull LinearLayout cloneShadowEdgesSubLayout, @NonNull LinearLayout colorPopLayout,
      @NonNull LinearLayout coloredLayout, @NonNull LinearLayout effectSubLayout,
      @NonNull LinearLayout glowEffectLayout, @NonNull LinearLayout glowGravitySubLayout,
      @NonNull LinearLayout glowNoFillSubLayout, @NonNull LinearLayout glowingSubLayout,
      @NonNull LinearLayout mirrorLayout, @NonNull LinearLayout motionLayout,
      @NonNull LinearLayout motionBrightnessSubLayout,
      @NonNull LinearLayout motionContrastSubLayout,
      @NonNull LinearLayout motionGravitySubLayout,
      @NonNull LinearLayout motionOpacitySubLayout, @NonNull LinearLayout motionRepeatSubLayout,
      @NonNull LinearLayout motionSaturationSubLayout,
      @NonNull LinearLayout objectBlendLayout, @NonNull LinearLayout objectStrokeSubLayout,
      @NonNull LinearLayout popSubLayout, @NonNull LinearLayout portraitLayout,
      @NonNull LinearLayout portraitFocusSubLayout, @NonNull LinearLayout portraitSubLayout,
      @NonNull LinearLayout spiralEffectLayout, @NonNull LinearLayout statueStoneLayout,
      @NonNull LinearLayout textEffectGradientSubLayout,
      @NonNull LinearLayout textEffectsLayout, @NonNull LinearLayout wingsEffectLayout,
      @NonNull RecyclerView coloredRecycler, @NonNull RecyclerView glowBgRecycler,
      @NonNull RecyclerView glowBorderColorRecycler,
      @NonNull RecyclerView mirrorBgColorRecycler,
      @NonNull RecyclerView mirrorBgImageRecycler,
      @NonNull RecyclerView objectStrokeColorRecycler,
      @NonNull RecyclerView spiralRecycler,
      @NonNull RecyclerView textEffectTextColorRecycler,
      @NonNull RecyclerView textEffectTextGradientRecycler,
      @NonNull RecyclerView wingsRecycler, @NonNull RelativeLayout cloneSubLayout,
      @NonNull RelativeLayout coloredSubLayout, @NonNull RelativeLayout glowBgSubLayout,
      @NonNull RelativeLayout glowBorderColorSubLayout,
      @NonNull RelativeLayout mirrorBgColorSubLayout,
      @NonNull RelativeLayout mirrorBgImageSubLayout,
      @NonNull RelativeLayout mirrorBgOptionSubLayout,
      @NonNull RelativeLayout mirrorOptionSubLayout, @NonNull LinearLayout spiralSubLayout,
      @NonNull RelativeLayout textEffectTextColorLayout,
      @NonNull RelativeLayout textEffectTextGradientLayout,
      @NonNull LinearLayout wingsSubLayout,
      @NonNull AppCompatSeekBar camouflageIntensitySeekBar,
      @NonNull AppCompatSeekBar cloneBrightnessSeekBar,
      @NonNull AppCompatSeekBar cloneContrastSeekBar,
      @NonNull AppCompatSeekBar cloneOpacitySeekBar,
      @NonNull AppCompatSeekBar cloneSaturationSeekBar,
      @NonNull AppCompatSeekBar cloneShadowEdgesSeekBar,
      @NonNull AppCompatSeekBar motionBrightnessSeekBar,
      @NonNull AppCompatSeekBar motionContrastSeekBar,
      @NonNull AppCompatSeekBar motionOpacitySeekBar,
      @NonNull AppCompatSeekBar motionRepeatSeekBar,
      @NonNull AppCompatSeekBar motionSaturationSeekBar,
      @NonNull AppCompatSeekBar objectBlendSeekBar,
      @NonNull AppCompatSeekBar objectStrokeSizeSeekBar,
      @NonNull AppCompatSeekBar popOffsetSeekBar, @NonNull AppCompatSeekBar popRotateSeekBar,
      @NonNull AppCompatSeekBar popSizeSeekBar, @NonNull AppCompatSeekBar portraitBlurSeekBar,
      @NonNull AppCompatSeekBar portraitFocusOffsetSeekBar,
      @NonNull AppCompatSeekBar portraitFocusRotateSeekBar,
      @NonNull AppCompatSeekBar portraitFocusSizeSeekBar,
      @NonNull AppCompatSeekBar textEffectGradientRotateSeekBar,
      @NonNull BottomAppCompatTextView camouflageText,
      @NonNull BottomAppCompatTextView cloneText,
      @NonNull AppCompatTextView cloneShadowEdgesSubText,
      @NonNull BottomAppCompatTextView colorPopText,
      @NonNull BottomAppCompatTextView coloredText,
      @NonNull BottomAppCompatTextView glowEffectText,
      @NonNull BottomAppCompatTextView mirrorText,
      @NonNull BottomAppCompatTextView motionText,
      @NonNull BottomAppCompatTextView portraitText,
      @NonNull BottomAppCompatTextView statueStoneText,
      @NonNull BottomAppCompatTextView textEffectsText,
      @NonNull LinearLayout backgroundOption,
      @NonNull LinearLayout objectOption,
      @NonNull LinearLayout effectOption,
      @NonNull LinearLayout objectSubLayout,
      @NonNull AppCompatSeekBar alphaBar,
      @NonNull AppCompatSeekBar shadowEdgeBar,
      @NonNull AppCompatSeekBar brightnessBar,
      @NonNull AppCompatSeekBar contrastBar,
      @NonNull AppCompatSeekBar saturationBar,
      @NonNull BottomAppCompatImageView selectorFirst,
      @NonNull BottomAppCompatImageView selectorSecond,
      @NonNull AppCompatImageView ivPortraitCompare) {
    // The root is the only argument whose field name differs: the parameter rootView is stored in
    // rootLayout.
    this.rootLayout = rootView;
    this.spiralCheckBox = spiralCheckBox;
    this.wingsCheckBox = wingsCheckBox;
    this.mirror0Card = mirror0Card;
    this.camouflageImage = camouflageImage;
    this.cloneImage = cloneImage;
    this.cloneHorizontalImage = cloneHorizontalImage;
    this.cloneVerticalImage = cloneVerticalImage;
    this.colorPopImage = colorPopImage;
    this.coloredImage = coloredImage;
    this.glowEffectImage = glowEffectImage;
    this.glowLeftImage = glowLeftImage;
    this.glowNoFill1Image = glowNoFill1Image;
    this.glowNoFill2Image = glowNoFill2Image;
    this.glowRightImage = glowRightImage;
    this.mirrorImage = mirrorImage;
    this.mirror0Image = mirror0Image;
    this.mirror1Image = mirror1Image;
    this.mirror2Image = mirror2Image;
    this.mirror3Image = mirror3Image;
    this.mirrorBgCameraImage = mirrorBgCameraImage;
    this.mirrorBgColorImage = mirrorBgColorImage;
    this.mirrorBgGalleryImage = mirrorBgGalleryImage;
    this.mirrorBgImageImage = mirrorBgImageImage;
    this.motionImage = motionImage;
    this.motionCenterImage = motionCenterImage;
    this.motionLeftImage = motionLeftImage;
    this.motionRightImage = motionRightImage;
    this.portraitImage = portraitImage;
    this.premiumGlowEffectImage = premiumGlowEffectImage;
    this.premiumMirrorImage = premiumMirrorImage;
    this.premiumPortraitImage = premiumPortraitImage;
    this.premiumSpiralEffectImage = premiumSpiralEffectImage;
    this.statueStoneImage = statueStoneImage;
    this.textEffectsImage = textEffectsImage;
    // Stores the nested binding built from layBackground, not a view. Its fields are reached
    // through this object.
    this.backgroundLayout = backgroundLayout;
    this.camouflageLayout = camouflageLayout;
    this.camouflageIntensitySubLayout = camouflageIntensitySubLayout;
    this.spiralCheckLayout = spiralCheckLayout;
    this.wingsCheckLayout = wingsCheckLayout;
    this.cloneLayout = cloneLayout;
    this.cloneBrightnessSubLayout = cloneBrightnessSubLayout;
    this.cloneContrastSubLayout = cloneContrastSubLayout;
    this.cloneFlipSubLayout = cloneFlipSubLayout;
    this.cloneOpacitySubLayout = cloneOpacitySubLayout;
    this.cloneSaturationSubLayout = cloneSaturationSubLayout;
    this.cloneShadowEdgesSubLayout = cloneShadowEdgesSubLayout;
    this.colorPopLayout = colorPopLayout;
    this.coloredLayout = coloredLayout;
    this.effectSubLayout = effectSubLayout;
    this.glowEffectLayout = glowEffectLayout;
    this.glowGravitySubLayout = glowGravitySubLayout;
    this.glowNoFillSubLayout = glowNoFillSubLayout;
    this.glowingSubLayout = glowingSubLayout;
    this.mirrorLayout = mirrorLayout;
    this.motionLayout = motionLayout;
    this.motionBrightnessSubLayout = motionBrightnessSubLayout;
    this.motionContrastSubLayout = motionContrastSubLayout;
    this.motionGravitySubLayout = motionGravitySubLayout;
    this.motionOpacitySubLayout = motionOpacitySubLayout;
    this.motionRepeatSubLayout = motionRepeatSubLayout;
    this.motionSaturationSubLayout = motionSaturationSubLayout;
    this.objectBlendLayout = objectBlendLayout;
    this.objectStrokeSubLayout = objectStrokeSubLayout;
    this.popSubLayout = popSubLayout;
    this.portraitLayout = portraitLayout;
    this.portraitFocusSubLayout = portraitFocusSubLayout;
    this.portraitSubLayout = portraitSubLayout;
    this.spiralEffectLayout = spiralEffectLayout;
    this.statueStoneLayout = statueStoneLayout;
    this.textEffectGradientSubLayout = textEffectGradientSubLayout;
    this.textEffectsLayout = textEffectsLayout;
    this.wingsEffectLayout = wingsEffectLayout;
    this.coloredRecycler = coloredRecycler;
    this.glowBgRecycler = glowBgRecycler;
    this.glowBorderColorRecycler = glowBorderColorRecycler;
    this.mirrorBgColorRecycler = mirrorBgColorRecycler;
    this.mirrorBgImageRecycler = mirrorBgImageRecycler;
    this.objectStrokeColorRecycler = objectStrokeColorRecycler;
    this.spiralRecycler = spiralRecycler;
    this.textEffectTextColorRecycler = textEffectTextColorRecycler;
    this.textEffectTextGradientRecycler = textEffectTextGradientRecycler;
    this.wingsRecycler = wingsRecycler;
    this.cloneSubLayout = cloneSubLayout;
    this.coloredSubLayout = coloredSubLayout;
    this.glowBgSubLayout = glowBgSubLayout;
    this.glowBorderColorSubLayout = glowBorderColorSubLayout;
    this.mirrorBgColorSubLayout = mirrorBgColorSubLayout;
    this.mirrorBgImageSubLayout = mirrorBgImageSubLayout;
    this.mirrorBgOptionSubLayout = mirrorBgOptionSubLayout;
    this.mirrorOptionSubLayout = mirrorOptionSubLayout;
    // Takes a LinearLayout although its id prefix matches the RelativeLayout sub layouts stored
    // just above.
    this.spiralSubLayout = spiralSubLayout;
    this.textEffectTextColorLayout = textEffectTextColorLayout;
    this.textEffectTextGradientLayout = textEffectTextGradientLayout;
    this.wingsSubLayout = wingsSubLayout;
    this.camouflageIntensitySeekBar = camouflageIntensitySeekBar;
    this.cloneBrightnessSeekBar = cloneBrightnessSeekBar;
    this.cloneContrastSeekBar = cloneContrastSeekBar;
    this.cloneOpacitySeekBar = cloneOpacitySeekBar;
    this.cloneSaturationSeekBar = cloneSaturationSeekBar;
    this.cloneShadowEdgesSeekBar = cloneShadowEdgesSeekBar;
    this.motionBrightnessSeekBar = motionBrightnessSeekBar;
    this.motionContrastSeekBar = motionContrastSeekBar;
    this.motionOpacitySeekBar = motionOpacitySeekBar;
    this.motionRepeatSeekBar = motionRepeatSeekBar;
    this.motionSaturationSeekBar = motionSaturationSeekBar;
    this.objectBlendSeekBar = objectBlendSeekBar;
    this.objectStrokeSizeSeekBar = objectStrokeSizeSeekBar;
    this.popOffsetSeekBar = popOffsetSeekBar;
    this.popRotateSeekBar = popRotateSeekBar;
    this.popSizeSeekBar = popSizeSeekBar;
    this.portraitBlurSeekBar = portraitBlurSeekBar;
    this.portraitFocusOffsetSeekBar = portraitFocusOffsetSeekBar;
    this.portraitFocusRotateSeekBar = portraitFocusRotateSeekBar;
    this.portraitFocusSizeSeekBar = portraitFocusSizeSeekBar;
    this.textEffectGradientRotateSeekBar = textEffectGradientRotateSeekBar;
    this.camouflageText = camouflageText;
    this.cloneText = cloneText;
    this.cloneShadowEdgesSubText = cloneShadowEdgesSubText;
    this.colorPopText = colorPopText;
    this.coloredText = coloredText;
    this.glowEffectText = glowEffectText;
    this.mirrorText = mirrorText;
    this.motionText = motionText;
    this.portraitText = portraitText;
    this.statueStoneText = statueStoneText;
    this.textEffectsText = textEffectsText;
    // The option rows, object sub layout and object seek bars come last in the parameter list,
    // after every effect field, and are stored in that same order.
    this.backgroundOption = backgroundOption;
    this.objectOption = objectOption;
    this.effectOption = effectOption;
    this.objectSubLayout = objectSubLayout;
    this.alphaBar = alphaBar;
    this.shadowEdgeBar = shadowEdgeBar;
    this.brightnessBar = brightnessBar;
    this.contrastBar = contrastBar;
    this.saturationBar = saturationBar;
    // The flip views arrive under the selector names, so callers must use selectorFirst and
    // selectorSecond to reach them.
    this.selectorFirst = selectorFirst;
    this.selectorSecond = selectorSecond;
    this.ivPortraitCompare = ivPortraitCompare;
  }

  /**
   * Bind resolves each required view under rootView and then builds the binding. Lookups run in a
   * fixed order, and only the first failure is reported. Example: if chkSpiral is present but
   * chkWings is absent, the second lookup returns null and control leaves the labeled block with
   * id still holding R.id.chkWings. The message then names chkWings even if later ids are missing
   * too. Bind inflates nothing, so rootView must already hold the inflated panel.
   */
  @NonNull
  public static EffectsPanelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break. Each step writes id
    // just before its lookup, so at any break id holds exactly the id that just failed.
    int id;
    // This is a labeled block, not a loop. Each break missingId skips the rest of the block,
    // including the return, and lands on the error code below. The label shares its name with the
    // String local declared after the block, which Java allows because labels and variables are in
    // separate namespaces.
    missingId: {
      id = R.id.chkSpiral;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the id. Its generic return type lets the result go into any View subtype, and Java checks
      // that cast at this assignment.
      AppCompatCheckBox spiralCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (spiralCheckBox == null) {
        break missingId;
      }

      id = R.id.chkWings;
      AppCompatCheckBox wingsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wingsCheckBox == null) {
        break missingId;
      }

      // The lookup result is assigned to a CardView local, so a view of another class under
      // cvMirror0 throws ClassCastException here rather than reaching the missing-view error.
      id = R.id.cvMirror0;
      CardView mirror0Card = ViewBindings.findChildViewById(rootView, id);
      if (mirror0Card == null) {
        break missingId;
      }

      id = R.id.ivCamouflage;
      BottomAppCompatImageView camouflageImage = ViewBindings.findChildViewById(rootView, id);
      if (camouflageImage == null) {
        break missingId;
      }

      id = R.id.ivClone;
      BottomAppCompatImageView cloneImage = ViewBindings.findChildViewById(rootView, id);
      if (cloneImage == null) {
        break missingId;
      }

      id = R.id.ivCloneHorizontal;
      BottomAppCompatImageView cloneHorizontalImage = ViewBindings.findChildViewById(rootView, id);
      if (cloneHorizontalImage == null) {
        break missingId;
      }

      id = R.id.ivCloneVertical;
      BottomAppCompatImageView cloneVerticalImage = ViewBindings.findChildViewById(rootView, id);
      if (cloneVerticalImage == null) {
        break missingId;
      }

      id = R.id.ivColorPop;
      BottomAppCompatImageView colorPopImage = ViewBindings.findChildViewById(rootView, id);
      if (colorPopImage == null) {
        break missingId;
      }

      id = R.id.ivColored;
      BottomAppCompatImageView coloredImage = ViewBindings.findChildViewById(rootView, id);
      if (coloredImage == null) {
        break missingId;
      }

      id = R.id.ivGlowEffect;
      BottomAppCompatImageView glowEffectImage = ViewBindings.findChildViewById(rootView, id);
      if (glowEffectImage == null) {
        break missingId;
      }

      id = R.id.ivGlowLeft;
      BottomAppCompatImageView glowLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (glowLeftImage == null) {
        break missingId;
      }

      id = R.id.ivGlowNoFill1;
      BottomAppCompatImageView glowNoFill1Image = ViewBindings.findChildViewById(rootView, id);
      if (glowNoFill1Image == null) {
        break missingId;
      }

      id = R.id.ivGlowNoFill2;
      BottomAppCompatImageView glowNoFill2Image = ViewBindings.findChildViewById(rootView, id);
      if (glowNoFill2Image == null) {
        break missingId;
      }

      id = R.id.ivGlowRight;
      BottomAppCompatImageView glowRightImage = ViewBindings.findChildViewById(rootView, id);
      if (glowRightImage == null) {
        break missingId;
      }

      id = R.id.ivMirror;
      BottomAppCompatImageView mirrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImage == null) {
        break missingId;
      }

      id = R.id.ivMirror0;
      BottomAppCompatImageView mirror0Image = ViewBindings.findChildViewById(rootView, id);
      if (mirror0Image == null) {
        break missingId;
      }

      id = R.id.ivMirror1;
      BottomAppCompatImageView mirror1Image = ViewBindings.findChildViewById(rootView, id);
      if (mirror1Image == null) {
        break missingId;
      }

      id = R.id.ivMirror2;
      BottomAppCompatImageView mirror2Image = ViewBindings.findChildViewById(rootView, id);
      if (mirror2Image == null) {
        break missingId;
      }

      id = R.id.ivMirror3;
      BottomAppCompatImageView mirror3Image = ViewBindings.findChildViewById(rootView, id);
      if (mirror3Image == null) {
        break missingId;
      }

      id = R.id.ivMirrorBgCamera;
      BottomAppCompatImageView mirrorBgCameraImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgCameraImage == null) {
        break missingId;
      }

      id = R.id.ivMirrorBgColor;
      BottomAppCompatImageView mirrorBgColorImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgColorImage == null) {
        break missingId;
      }

      id = R.id.ivMirrorBgGallery;
      BottomAppCompatImageView mirrorBgGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgGalleryImage == null) {
        break missingId;
      }

      id = R.id.ivMirrorBgImage;
      BottomAppCompatImageView mirrorBgImageImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgImageImage == null) {
        break missingId;
      }

      id = R.id.ivMotion;
      BottomAppCompatImageView motionImage = ViewBindings.findChildViewById(rootView, id);
      if (motionImage == null) {
        break missingId;
      }

      id = R.id.ivMotionCenter;
      BottomAppCompatImageView motionCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (motionCenterImage == null) {
        break missingId;
      }

      id = R.id.ivMotionLeft;
      BottomAppCompatImageView motionLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (motionLeftImage == null) {
        break missingId;
      }

      id = R.id.ivMotionRight;
      BottomAppCompatImageView motionRightImage = ViewBindings.findChildViewById(rootView, id);
      if (motionRightImage == null) {
        break missingId;
      }

      id = R.id.ivPortrait;
      BottomAppCompatImageView portraitImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitImage == null) {
        break missingId;
      }

      // From here the premium lookups assign to AppCompatImageView locals, so these four ids
      // accept any AppCompatImageView, including a BottomAppCompatImageView subclass.
      id = R.id.ivPremiumGlowEffect;
      AppCompatImageView premiumGlowEffectImage = ViewBindings.findChildViewById(rootView, id);
      if (premiumGlowEffectImage == null) {
        break missingId;
      }

      id = R.id.ivPremiumMirror;
      AppCompatImageView premiumMirrorImage = ViewBindings.findChildViewById(rootView, id);
      if (premiumMirrorImage == null) {
        break missingId;
      }

      id = R.id.ivPremiumPortrait;
      AppCompatImageView premiumPortraitImage = ViewBindings.findChildViewById(rootView, id);
      if (premiumPortraitImage == null) {
        break missingId;
      }

      id = R.id.ivPremiumSpiralEffect;
      AppCompatImageView premiumSpiralEffectImage = ViewBindings.findChildViewById(rootView, id);
      if (premiumSpiralEffectImage == null) {
        break missingId;
      }

      id = R.id.ivStatueStone;
      BottomAppCompatImageView statueStoneImage = ViewBindings.findChildViewById(rootView, id);
      if (statueStoneImage == null) {
        break missingId;
      }

      id = R.id.ivTextEffects;
      BottomAppCompatImageView textEffectsImage = ViewBindings.findChildViewById(rootView, id);
      if (textEffectsImage == null) {
        break missingId;
      }

      id = R.id.layBackground;
      View layBackground;
      // Kept as a plain View, since only ViewBottomBarBinding needs a more specific type for this
      // subtree.
      layBackground = ViewBindings.findChildViewById(rootView, id);
      if (layBackground == null) {
        break missingId;
      }
      // The nested bind runs only after layBackground is found, so a missing layBackground is
      // reported by this method's own exception. Anything the nested bind throws is not caught
      // here and leaves this method before any later lookup runs.
      ViewBottomBarBinding backgroundLayout = ViewBottomBarBinding.bind(layBackground);

      // This starts the ll container lookups, which follow the field order from camouflageLayout
      // to wingsEffectLayout. Each must find a LinearLayout or subclass.
      id = R.id.llCamouflage;
      LinearLayout camouflageLayout = ViewBindings.findChildViewById(rootView, id);
      if (camouflageLayout == null) {
        break missingId;
      }

      id = R.id.llCamouflageIntensitySub;
      LinearLayout camouflageIntensitySubLayout = ViewBindings.findChildViewById(rootView, id);
      if (camouflageIntensitySubLayout == null) {
        break missingId;
      }

      id = R.id.llChkSpiral;
      LinearLayout spiralCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (spiralCheckLayout == null) {
        break missingId;
      }

      id = R.id.llChkWings;
      LinearLayout wingsCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (wingsCheckLayout == null) {
        break missingId;
      }

      id = R.id.llClone;
      LinearLayout cloneLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneLayout == null) {
        break missingId;
      }

      id = R.id.llCloneBrightnessSub;
      LinearLayout cloneBrightnessSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneBrightnessSubLayout == null) {
        break missingId;
      }

      id = R.id.llCloneContrastSub;
      LinearLayout cloneContrastSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneContrastSubLayout == null) {
        break missingId;
      }

      id = R.id.llCloneFlipSub;
      LinearLayout cloneFlipSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneFlipSubLayout == null) {
        break missingId;
      }

      id = R.id.llCloneOpacitySub;
      LinearLayout cloneOpacitySubLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneOpacitySubLayout == null) {
        break missingId;
      }

      id = R.id.llCloneSaturationSub;
      LinearLayout cloneSaturationSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneSaturationSubLayout == null) {
        break missingId;
      }

      id = R.id.llCloneShadowEdgesSub;
      LinearLayout cloneShadowEdgesSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneShadowEdgesSubLayout == null) {
        break missingId;
      }

      id = R.id.llColorPop;
      LinearLayout colorPopLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorPopLayout == null) {
        break missingId;
      }

      id = R.id.llColored;
      LinearLayout coloredLayout = ViewBindings.findChildViewById(rootView, id);
      if (coloredLayout == null) {
        break missingId;
      }

      id = R.id.llEffectSub;
      LinearLayout effectSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectSubLayout == null) {
        break missingId;
      }

      id = R.id.llGlowEffect;
      LinearLayout glowEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (glowEffectLayout == null) {
        break missingId;
      }

      id = R.id.llGlowGravitySub;
      LinearLayout glowGravitySubLayout = ViewBindings.findChildViewById(rootView, id);
      if (glowGravitySubLayout == null) {
        break missingId;
      }

      id = R.id.llGlowNoFillSub;
      LinearLayout glowNoFillSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (glowNoFillSubLayout == null) {
        break missingId;
      }

      id = R.id.llGlowingSub;
      LinearLayout glowingSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (glowingSubLayout == null) {
        break missingId;
      }

      id = R.id.llMirror;
      LinearLayout mirrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorLayout == null) {
        break missingId;
      }

      id = R.id.llMotion;
      LinearLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.llMotionBrightnessSub;
      LinearLayout motionBrightnessSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionBrightnessSubLayout == null) {
        break missingId;
      }

      id = R.id.llMotionContrastSub;
      LinearLayout motionContrastSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionContrastSubLayout == null) {
        break missingId;
      }

      id = R.id.llMotionGravitySub;
      LinearLayout motionGravitySubLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionGravitySubLayout == null) {
        break missingId;
      }

      id = R.id.llMotionOpacitySub;
      LinearLayout motionOpacitySubLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionOpacitySubLayout == null) {
        break missingId;
      }

      id = R.id.llMotionRepeatSub;
      LinearLayout motionRepeatSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionRepeatSubLayout == null) {
        break missingId;
      }

      id = R.id.llMotionSaturationSub;
      LinearLayout motionSaturationSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionSaturationSubLayout == null) {
        break missingId;
      }

      id = R.id.llObjectBlend;
      LinearLayout objectBlendLayout = ViewBindings.findChildViewById(rootView, id);
      if (objectBlendLayout == null) {
        break missingId;
      }

      id = R.id.llObjectStrokeSub;
      LinearLayout objectStrokeSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (objectStrokeSubLayout == null) {
        break missingId;
      }

      id = R.id.llPopSub;
      LinearLayout popSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (popSubLayout == null) {
        break missingId;
      }

      id = R.id.llPortrait;
      LinearLayout portraitLayout = ViewBindings.findChildViewById(rootView, id);
      if (portraitLayout == null) {
        break missingId;
      }

      id = R.id.llPortraitFocusSub;
      LinearLayout portraitFocusSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (portraitFocusSubLayout == null) {
        break missingId;
      }

      id = R.id.llPortraitSub;
      LinearLayout portraitSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (portraitSubLayout == null) {
        break missingId;
      }

      id = R.id.llSpiralEffect;
      LinearLayout spiralEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (spiralEffectLayout == null) {
        break missingId;
      }

      id = R.id.llStatueStone;
      LinearLayout statueStoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (statueStoneLayout == null) {
        break missingId;
      }

      id = R.id.llTextEffectGradientSub;
      LinearLayout textEffectGradientSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEffectGradientSubLayout == null) {
        break missingId;
      }

      id = R.id.llTextEffects;
      LinearLayout textEffectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEffectsLayout == null) {
        break missingId;
      }

      id = R.id.llWingsEffect;
      LinearLayout wingsEffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (wingsEffectLayout == null) {
        break missingId;
      }

      // This starts the ten RecyclerView lookups, coloredRecycler to wingsRecycler. Any view under
      // these ids must be a RecyclerView or subclass.
      id = R.id.rcColored;
      RecyclerView coloredRecycler = ViewBindings.findChildViewById(rootView, id);
      if (coloredRecycler == null) {
        break missingId;
      }

      id = R.id.rcGlowBg;
      RecyclerView glowBgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (glowBgRecycler == null) {
        break missingId;
      }

      id = R.id.rcGlowBorderColor;
      RecyclerView glowBorderColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (glowBorderColorRecycler == null) {
        break missingId;
      }

      id = R.id.rcMirrorBgColor;
      RecyclerView mirrorBgColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgColorRecycler == null) {
        break missingId;
      }

      id = R.id.rcMirrorBgImage;
      RecyclerView mirrorBgImageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgImageRecycler == null) {
        break missingId;
      }

      id = R.id.rcObjectStrokeColor;
      RecyclerView objectStrokeColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (objectStrokeColorRecycler == null) {
        break missingId;
      }

      id = R.id.rcSpiral;
      RecyclerView spiralRecycler = ViewBindings.findChildViewById(rootView, id);
      if (spiralRecycler == null) {
        break missingId;
      }

      id = R.id.rcTextEffectTextColor;
      RecyclerView textEffectTextColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (textEffectTextColorRecycler == null) {
        break missingId;
      }

      id = R.id.rcTextEffectTextGradient;
      RecyclerView textEffectTextGradientRecycler = ViewBindings.findChildViewById(rootView, id);
      if (textEffectTextGradientRecycler == null) {
        break missingId;
      }

      id = R.id.rcWings;
      RecyclerView wingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wingsRecycler == null) {
        break missingId;
      }

      // This starts the rl lookups. Most assign to RelativeLayout locals, but rlSpiralSub and
      // rlWingsSub go into LinearLayout locals, so the view class each id needs differs even
      // though the prefix is the same.
      id = R.id.rlCloneSub;
      RelativeLayout cloneSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloneSubLayout == null) {
        break missingId;
      }

      id = R.id.rlColoredSub;
      RelativeLayout coloredSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (coloredSubLayout == null) {
        break missingId;
      }

      id = R.id.rlGlowBgSub;
      RelativeLayout glowBgSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (glowBgSubLayout == null) {
        break missingId;
      }

      id = R.id.rlGlowBorderColorSub;
      RelativeLayout glowBorderColorSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (glowBorderColorSubLayout == null) {
        break missingId;
      }

      id = R.id.rlMirrorBgColorSub;
      RelativeLayout mirrorBgColorSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgColorSubLayout == null) {
        break missingId;
      }

      id = R.id.rlMirrorBgImageSub;
      RelativeLayout mirrorBgImageSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgImageSubLayout == null) {
        break missingId;
      }

      id = R.id.rlMirrorBgOptionSub;
      RelativeLayout mirrorBgOptionSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorBgOptionSubLayout == null) {
        break missingId;
      }

      id = R.id.rlMirrorOptionSub;
      RelativeLayout mirrorOptionSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorOptionSubLayout == null) {
        break missingId;
      }

      id = R.id.rlSpiralSub;
      // A LinearLayout local, so a RelativeLayout under rlSpiralSub would throw ClassCastException
      // at this assignment.
      LinearLayout spiralSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (spiralSubLayout == null) {
        break missingId;
      }

      id = R.id.rlTextEffectTextColor;
      RelativeLayout textEffectTextColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEffectTextColorLayout == null) {
        break missingId;
      }

      id = R.id.rlTextEffectTextGradient;
      RelativeLayout textEffectTextGradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (textEffectTextGradientLayout == null) {
        break missingId;
      }

      id = R.id.rlWingsSub;
      // Same as rlSpiralSub: the view under rlWingsSub must be a LinearLayout for this assignment
      // to succeed.
      LinearLayout wingsSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (wingsSubLayout == null) {
        break missingId;
      }

      // This starts the twenty-one effect seek bar lookups, in field order. A missing slider stops
      // bind before any label or option row is looked up.
      id = R.id.sbCamouflageIntensity;
      AppCompatSeekBar camouflageIntensitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (camouflageIntensitySeekBar == null) {
        break missingId;
      }

      id = R.id.sbCloneBrightness;
      AppCompatSeekBar cloneBrightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cloneBrightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.sbCloneContrast;
      AppCompatSeekBar cloneContrastSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cloneContrastSeekBar == null) {
        break missingId;
      }

      id = R.id.sbCloneOpacity;
      AppCompatSeekBar cloneOpacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cloneOpacitySeekBar == null) {
        break missingId;
      }

      id = R.id.sbCloneSaturation;
      AppCompatSeekBar cloneSaturationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cloneSaturationSeekBar == null) {
        break missingId;
      }

      id = R.id.sbCloneShadowEdges;
      AppCompatSeekBar cloneShadowEdgesSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cloneShadowEdgesSeekBar == null) {
        break missingId;
      }

      id = R.id.sbMotionBrightness;
      AppCompatSeekBar motionBrightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (motionBrightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.sbMotionContrast;
      AppCompatSeekBar motionContrastSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (motionContrastSeekBar == null) {
        break missingId;
      }

      id = R.id.sbMotionOpacity;
      AppCompatSeekBar motionOpacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (motionOpacitySeekBar == null) {
        break missingId;
      }

      id = R.id.sbMotionRepeat;
      AppCompatSeekBar motionRepeatSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (motionRepeatSeekBar == null) {
        break missingId;
      }

      id = R.id.sbMotionSaturation;
      AppCompatSeekBar motionSaturationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (motionSaturationSeekBar == null) {
        break missingId;
      }

      id = R.id.sbObjectBlend;
      AppCompatSeekBar objectBlendSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (objectBlendSeekBar == null) {
        break missingId;
      }

      id = R.id.sbObjectStrokeSize;
      AppCompatSeekBar objectStrokeSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (objectStrokeSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.sbPopOffset;
      AppCompatSeekBar popOffsetSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (popOffsetSeekBar == null) {
        break missingId;
      }

      id = R.id.sbPopRotate;
      AppCompatSeekBar popRotateSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (popRotateSeekBar == null) {
        break missingId;
      }

      id = R.id.sbPopSize;
      AppCompatSeekBar popSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (popSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.sbPortraitBlur;
      AppCompatSeekBar portraitBlurSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (portraitBlurSeekBar == null) {
        break missingId;
      }

      id = R.id.sbPortraitFocusOffset;
      AppCompatSeekBar portraitFocusOffsetSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (portraitFocusOffsetSeekBar == null) {
        break missingId;
      }

      id = R.id.sbPortraitFocusRotate;
      AppCompatSeekBar portraitFocusRotateSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (portraitFocusRotateSeekBar == null) {
        break missingId;
      }

      id = R.id.sbPortraitFocusSize;
      AppCompatSeekBar portraitFocusSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (portraitFocusSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.sbTextEffectGradientRotate;
      AppCompatSeekBar textEffectGradientRotateSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (textEffectGradientRotateSeekBar == null) {
        break missingId;
      }

      // This starts the label lookups. All assign to BottomAppCompatTextView locals except
      // tvCloneShadowEdgesSub.
      id = R.id.tvCamouflage;
      BottomAppCompatTextView camouflageText = ViewBindings.findChildViewById(rootView, id);
      if (camouflageText == null) {
        break missingId;
      }

      id = R.id.tvClone;
      BottomAppCompatTextView cloneText = ViewBindings.findChildViewById(rootView, id);
      if (cloneText == null) {
        break missingId;
      }

      id = R.id.tvCloneShadowEdgesSub;
      // A plain AppCompatTextView local, so this id accepts any AppCompatTextView, unlike the
      // labels around it.
      AppCompatTextView cloneShadowEdgesSubText = ViewBindings.findChildViewById(rootView, id);
      if (cloneShadowEdgesSubText == null) {
        break missingId;
      }

      id = R.id.tvColorPop;
      BottomAppCompatTextView colorPopText = ViewBindings.findChildViewById(rootView, id);
      if (colorPopText == null) {
        break missingId;
      }

      id = R.id.tvColored;
      BottomAppCompatTextView coloredText = ViewBindings.findChildViewById(rootView, id);
      if (coloredText == null) {
        break missingId;
      }

      id = R.id.tvGlowEffect;
      BottomAppCompatTextView glowEffectText = ViewBindings.findChildViewById(rootView, id);
      if (glowEffectText == null) {
        break missingId;
      }

      id = R.id.tvMirror;
      BottomAppCompatTextView mirrorText = ViewBindings.findChildViewById(rootView, id);
      if (mirrorText == null) {
        break missingId;
      }

      id = R.id.tvMotion;
      BottomAppCompatTextView motionText = ViewBindings.findChildViewById(rootView, id);
      if (motionText == null) {
        break missingId;
      }

      id = R.id.tvPortrait;
      BottomAppCompatTextView portraitText = ViewBindings.findChildViewById(rootView, id);
      if (portraitText == null) {
        break missingId;
      }

      id = R.id.tvStatueStone;
      BottomAppCompatTextView statueStoneText = ViewBindings.findChildViewById(rootView, id);
      if (statueStoneText == null) {
        break missingId;
      }

      id = R.id.tvTextEffects;
      BottomAppCompatTextView textEffectsText = ViewBindings.findChildViewById(rootView, id);
      if (textEffectsText == null) {
        break missingId;
      }

      // The three options of the menu row, and the object controls.
      id = R.id.llBackgroundOption;
      LinearLayout backgroundOption = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOption == null) {
        break missingId;
      }

      id = R.id.llObjectOption;
      LinearLayout objectOption = ViewBindings.findChildViewById(rootView, id);
      if (objectOption == null) {
        break missingId;
      }

      id = R.id.llEffectOption;
      LinearLayout effectOption = ViewBindings.findChildViewById(rootView, id);
      if (effectOption == null) {
        break missingId;
      }

      // llObjectSub is a separate id from llObjectStrokeSub and llObjectOption, so a layout needs
      // all three views for bind to succeed.
      id = R.id.llObjectSub;
      LinearLayout objectSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (objectSubLayout == null) {
        break missingId;
      }

      // This starts the five object seek bar lookups. They use ids without the Clone or Motion
      // prefix, so they never resolve to the effect bars checked earlier.
      id = R.id.sbAlpha;
      AppCompatSeekBar alphaBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaBar == null) {
        break missingId;
      }

      id = R.id.sbShadowEdge;
      AppCompatSeekBar shadowEdgeBar = ViewBindings.findChildViewById(rootView, id);
      if (shadowEdgeBar == null) {
        break missingId;
      }

      id = R.id.sbBrightness;
      AppCompatSeekBar brightnessBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessBar == null) {
        break missingId;
      }

      id = R.id.sbContrast;
      AppCompatSeekBar contrastBar = ViewBindings.findChildViewById(rootView, id);
      if (contrastBar == null) {
        break missingId;
      }

      id = R.id.sbSaturation;
      AppCompatSeekBar saturationBar = ViewBindings.findChildViewById(rootView, id);
      if (saturationBar == null) {
        break missingId;
      }

      // The horizontal and vertical flip of the object.
      id = R.id.ivFlipHorizontal;
      // The local names do not echo the ids: selectorFirst receives the view under
      // ivFlipHorizontal, and selectorSecond the one under ivFlipVertical.
      BottomAppCompatImageView selectorFirst = ViewBindings.findChildViewById(rootView, id);
      if (selectorFirst == null) {
        break missingId;
      }

      id = R.id.ivFlipVertical;
      BottomAppCompatImageView selectorSecond = ViewBindings.findChildViewById(rootView, id);
      if (selectorSecond == null) {
        break missingId;
      }

      // This is the final check. Once it passes, every required view and the nested binding exist,
      // and control falls through to the return.
      id = R.id.ivPortraitCompare;
      AppCompatImageView ivPortraitCompare = ViewBindings.findChildViewById(rootView, id);
      if (ivPortraitCompare == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast of rootView to RelativeLayout
      // happens here, after all lookups, so a root of another type fails with ClassCastException
      // only once every child id has been found. Arguments must follow the constructor's parameter
      // order exactly, because several neighbours share a type and would not be caught if swapped.
      return new EffectsPanelBinding((RelativeLayout) rootView, spiralCheckBox, wingsCheckBox,
          mirror0Card, camouflageImage, cloneImage, cloneHorizontalImage, cloneVerticalImage,
          colorPopImage, coloredImage, glowEffectImage, glowLeftImage, glowNoFill1Image,
          glowNoFill2Image, glowRightImage, mirrorImage, mirror0Image, mirror1Image, mirror2Image,
          mirror3Image, mirrorBgCameraImage, mirrorBgColorImage, mirrorBgGalleryImage,
          mirrorBgImageImage, motionImage, motionCenterImage, motionLeftImage, motionRightImage,
          portraitImage, premiumGlowEffectImage, premiumMirrorImage, premiumPortraitImage,
          premiumSpiralEffectImage, statueStoneImage, textEffectsImage, backgroundLayout,
          camouflageLayout, camouflageIntensitySubLayout, spiralCheckLayout, wingsCheckLayout,
          cloneLayout, cloneBrightnessSubLayout, cloneContrastSubLayout, cloneFlipSubLayout,
          cloneOpacitySubLayout, cloneSaturationSubLayout, cloneShadowEdgesSubLayout,
          colorPopLayout, coloredLayout, effectSubLayout, glowEffectLayout, glowGravitySubLayout,
          glowNoFillSubLayout, glowingSubLayout, mirrorLayout, motionLayout,
          motionBrightnessSubLayout, motionContrastSubLayout, motionGravitySubLayout,
          motionOpacitySubLayout, motionRepeatSubLayout, motionSaturationSubLayout,
          objectBlendLayout, objectStrokeSubLayout, popSubLayout, portraitLayout,
          portraitFocusSubLayout, portraitSubLayout, spiralEffectLayout, statueStoneLayout,
          textEffectGradientSubLayout, textEffectsLayout, wingsEffectLayout, coloredRecycler,
          glowBgRecycler, glowBorderColorRecycler, mirrorBgColorRecycler, mirrorBgImageRecycler,
          objectStrokeColorRecycler, spiralRecycler, textEffectTextColorRecycler,
          textEffectTextGradientRecycler, wingsRecycler, cloneSubLayout, coloredSubLayout,
          glowBgSubLayout, glowBorderColorSubLayout, mirrorBgColorSubLayout, mirrorBgImageSubLayout,
          mirrorBgOptionSubLayout, mirrorOptionSubLayout, spiralSubLayout,
          textEffectTextColorLayout, textEffectTextGradientLayout, wingsSubLayout,
          camouflageIntensitySeekBar, cloneBrightnessSeekBar, cloneContrastSeekBar,
          cloneOpacitySeekBar, cloneSaturationSeekBar, cloneShadowEdgesSeekBar,
          motionBrightnessSeekBar, motionContrastSeekBar, motionOpacitySeekBar,
          motionRepeatSeekBar, motionSaturationSeekBar, objectBlendSeekBar,
          objectStrokeSizeSeekBar, popOffsetSeekBar, popRotateSeekBar, popSizeSeekBar,
          portraitBlurSeekBar, portraitFocusOffsetSeekBar, portraitFocusRotateSeekBar,
          portraitFocusSizeSeekBar, textEffectGradientRotateSeekBar, camouflageText, cloneText,
          cloneShadowEdgesSubText, colorPopText, coloredText, glowEffectText, mirrorText,
          motionText, portraitText, statueStoneText, textEffectsText, backgroundOption, objectOption, effectOption, objectSubLayout, alphaBar, shadowEdgeBar, brightnessBar, contrastBar, saturationBar, selectorFirst, selectorSecond, ivPortraitCompare);
    }
    // Reached only through a break, with id holding the failing id. getResourceName turns the
    // numeric id into its full name in the form package:type/entry, so the message is readable. If
    // the id were not a known resource, getResourceName would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a binding with an
    // unset field. For example, a missing chkWings yields a message that ends in id/chkWings.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
