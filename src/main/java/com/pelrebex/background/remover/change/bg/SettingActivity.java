/*
 * Settings screen: onCreate inflates the layout, binds ten views into fields through setters, and
 * gives each view its own instance of the same click listener. The listener passes a global click
 * gate, then picks a branch by comparing the clicked view with each field's getter, opening the
 * language dialog, another activity, or an external VIEW or SEND intent. The getters throw until
 * onCreate has set their fields, so the listener and showLanguageDialog depend on onCreate having
 * run first. The on-screen back button and the system back gesture both end in the same callback,
 * which finishes the activity.
 */
package com.pelrebex.background.remover.change.bg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LanguageAdapter;
import app.ads.AdHelper;
import app.ads.ProductConfig;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Each view field is public, but its getter throws while the field is null and its setter rejects
 * null, so onCreate's setters are the intended way to fill them.
 */
public final class SettingActivity extends AppCompatActivity {
   /**
    * Set to this activity in onCreate; getActivity hands it out as the Context for dialogs,
    * intents and toasts.
    */
   public Activity activity;
   public AppCompatImageView backButton;
   public LinearLayout languageLayout;
   public CardView subscriptionsCard;
   public LinearLayout faqLayout;
   public LinearLayout feedbackLayout;
   public LinearLayout shareAppLayout;
   public LinearLayout rateUsLayout;
   public LinearLayout websiteLayout;
   public LinearLayout termsLayout;
   public LinearLayout privacyPolicyLayout;

   /**
    * The callback is enabled and tied to this activity's lifecycle, so while the activity is
    * started it takes every back press and finishes the screen instead of leaving the default
    * behaviour to run.
    */
   private final void initBackPressHandler() {
      this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            SettingActivity.this.finish();
         }
      });
   }

   /**
    * Returns a new listener on each call. The listener keeps no state, so the ten instances
    * onCreate attaches all behave the same. It tests the clicked view against each field in a
    * fixed order, and a view that matches none of them does nothing.
    */
   private final View.OnClickListener createClickListener() {
      return new View.OnClickListener() {
         public void onClick(View v) {
            // Every branch is skipped when AdHelper.INSTANCE.isClickAllowed() returns false, so a
            // rejected click has no effect at all.
            if (AdHelper.INSTANCE.isClickAllowed()) {
               if (Intrinsics.areEqual(v, SettingActivity.this.getBackButton())) {
                  // Goes through the dispatcher instead of calling finish directly, so the most
                  // recently added enabled callback, here the one from initBackPressHandler,
                  // handles the press.
                  SettingActivity.this.getOnBackPressedDispatcher().onBackPressed();
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getLanguageLayout())) {
                  SettingActivity.this.showLanguageDialog();
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getSubscriptionsCard())) {
                  try {
                     String url = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
                     // The two arguments fill the two %s slots in order, subscription SKU first
                     // and package name second; with SKU s1 and package p.q the query becomes
                     // sku=s1&package=p.q.
                     String format = String.format(url, Arrays.copyOf(new Object[]{ProductConfig.INSTANCE.getSubscriptionSku(), SettingActivity.this.getApplicationContext().getPackageName()}, 2));
                     Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                     Intent intent = new Intent(Intent.ACTION_VIEW);
                     intent.setData(Uri.parse(format));
                     SettingActivity.this.startActivity(intent);
                  } catch (Exception e) {
                     // Any failure here, such as no app taking the VIEW intent, ends in a short toast.
                     Toast.makeText(SettingActivity.this.getActivity(), SettingActivity.this.getResources().getString(R.string.text_app_not_found), Toast.LENGTH_SHORT).show();
                  }
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getFaqLayout())) {
                  // Opens FaqActivity on top of this screen; nothing here finishes this activity,
                  // so back returns to settings.
                  SettingActivity.this.startActivity(new Intent(SettingActivity.this.getActivity(), FaqActivity.class));
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getFeedbackLayout())) {
                  // Opens FeedbackActivity the same way, leaving this screen underneath.
                  SettingActivity.this.startActivity(new Intent(SettingActivity.this.getActivity(), FeedbackActivity.class));
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getShareAppLayout())) {
                  // If anything in this block throws, the empty catch leaves the screen as it was
                  // and shows no message, unlike the subscriptions branch.
                  try {
                     // Builds a plain-text SEND intent whose subject is the app name and whose
                     // body is the share message followed by this package's store page link, then
                     // lets the user pick the target app from a chooser titled textShareTitle.
                     Intent shareIntent = new Intent(Intent.ACTION_SEND);
                     shareIntent.setType("text/plain");
                     shareIntent.putExtra(Intent.EXTRA_SUBJECT, SettingActivity.this.getActivity().getResources().getString(R.string.app_name));
                     String message = SettingActivity.this.getString(R.string.msgShare);
                     String storeLink = "https://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName();
                     // With message M and package p.q, the text is M, two newlines, then the
                     // details link ending in id=p.q.
                     String shareText = message + "\n\n" + storeLink;
                     shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                     SettingActivity.this.startActivity(Intent.createChooser(shareIntent, SettingActivity.this.getString(R.string.textShareTitle)));
                  } catch (Exception e) {
                  }
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getRateUsLayout())) {
                  try {
                     // Opens this package's store details page in whichever app takes the VIEW
                     // intent; a failure is ignored with no feedback.
                     SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
                  } catch (Exception e) {
                  }
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getWebsiteLayout())) {
                  try {
                     // The website, terms and privacy branches each open a fixed page through a
                     // VIEW intent and ignore a failure in the same silent way.
                     SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appsite.example/")));
                  } catch (Exception e) {
                  }
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getTermsLayout())) {
                  try {
                     SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appvendor.example/app/background-remover/termscondition.html")));
                  } catch (Exception e) {
                  }
               } else if (Intrinsics.areEqual(v, SettingActivity.this.getPrivacyPolicyLayout())) {
                  try {
                     SettingActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appvendor.example/app/background-remover/privacy-policy.html")));
                  } catch (Exception e) {
                  }
               }
            }
         }
      };
   }

   /**
    * Close-button action for the language dialog. The view argument is unused, and the Kotlin
    * check throws before dismissing if the dialog is null.
    */
   private static final void dismissLanguageDialog(Dialog dialog, View it) {
      Intrinsics.checkNotNullParameter(dialog, "$dialog");
      dialog.dismiss();
   }

   /**
    * Returns the bound view, or throws UninitializedPropertyAccessException naming ivBack if
    * onCreate has not set it yet; the return null after the throw is never reached.
    */
   public final AppCompatImageView getBackButton() {
      AppCompatImageView view = this.backButton;
      if (view != null) {
         return view;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("ivBack");
         return null;
      }
   }

   /**
    * The Kotlin parameter check throws on null, so this field can only be set to a real view.
    */
   public final void setBackButton(AppCompatImageView value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.backButton = value;
   }

   /**
    * Same pattern as getBackButton, throwing with the name llLanguage while the field is unset.
    */
   public final LinearLayout getLanguageLayout() {
      LinearLayout layout = this.languageLayout;
      if (layout != null) {
         return layout;
      } else {
         // The name in the message is llLanguage, not the field name, so error text and field
         // names differ for every getter here.
         Intrinsics.throwUninitializedPropertyAccessException("llLanguage");
         return null;
      }
   }

   /**
    * Rejects null like the other setters.
    */
   public final void setLanguageLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.languageLayout = value;
   }

   /**
    * Throws naming cvSubscriptions while unset.
    */
   public final CardView getSubscriptionsCard() {
      CardView view = this.subscriptionsCard;
      if (view != null) {
         return view;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("cvSubscriptions");
         return null;
      }
   }

   public final void setSubscriptionsCard(CardView value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.subscriptionsCard = value;
   }

   /**
    * Throws naming llFaq while unset.
    */
   public final LinearLayout getFaqLayout() {
      LinearLayout layout = this.faqLayout;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llFaq");
         return null;
      }
   }

   public final void setFaqLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.faqLayout = value;
   }

   /**
    * Throws naming llFeedback while unset.
    */
   public final LinearLayout getFeedbackLayout() {
      LinearLayout layout = this.feedbackLayout;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llFeedback");
         return null;
      }
   }

   public final void setFeedbackLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.feedbackLayout = value;
   }

   /**
    * Throws naming llShareApp while unset.
    */
   public final LinearLayout getShareAppLayout() {
      LinearLayout layout = this.shareAppLayout;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llShareApp");
         return null;
      }
   }

   public final void setShareAppLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.shareAppLayout = value;
   }

   /**
    * Throws naming llRateUs while unset.
    */
   public final LinearLayout getRateUsLayout() {
      LinearLayout layout = this.rateUsLayout;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llRateUs");
         return null;
      }
   }

   public final void setRateUsLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.rateUsLayout = value;
   }

   /**
    * Throws naming llWebsite while unset.
    */
   public final LinearLayout getWebsiteLayout() {
      LinearLayout layout = this.websiteLayout;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llWebsite");
         return null;
      }
   }

   public final void setWebsiteLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.websiteLayout = value;
   }

   /**
    * Throws naming llTerms while unset.
    */
   public final LinearLayout getTermsLayout() {
      LinearLayout layout = this.termsLayout;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llTerms");
         return null;
      }
   }

   public final void setTermsLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.termsLayout = value;
   }

   /**
    * Throws naming llPrivacyPolicy while unset.
    */
   public final LinearLayout getPrivacyPolicyLayout() {
      LinearLayout layout = this.privacyPolicyLayout;
      if (layout != null) {
         return layout;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("llPrivacyPolicy");
         return null;
      }
   }

   public final void setPrivacyPolicyLayout(LinearLayout value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.privacyPolicyLayout = value;
   }

   /**
    * Order matters: the bar colours and language go through AdHelper before setContentView
    * inflates the layout, then the back callback and activity field are set, then every
    * findViewById runs against the inflated layout, and the listeners are attached last, once
    * every getter can succeed.
    */
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AdHelper helper = AdHelper.INSTANCE;
      // The second colour comes from this activity's theme attribute appBackground, while the
      // first is fixed white.
      helper.setSystemBarColors(this, Color.WHITE, helper.resolveThemeColor(this, R.attr.appBackground));
      helper.applyLanguage(this);
      this.setContentView(R.layout.activity_setting);
      this.initBackPressHandler();
      // Must come before any click can arrive, because every branch of the listener and
      // showLanguageDialog read getActivity.
      this.setActivity(this);
      // findViewById returns null if activity_setting lacks the id, and the next check then
      // throws; each cast also throws if the view has a different type.
      View backView = this.findViewById(R.id.ivBack);
      Intrinsics.checkNotNullExpressionValue(backView, "findViewById(...)");
      this.setBackButton((AppCompatImageView)backView);
      View languageView = this.findViewById(R.id.llLanguage);
      Intrinsics.checkNotNullExpressionValue(languageView, "findViewById(...)");
      this.setLanguageLayout((LinearLayout)languageView);
      View subscriptionsView = this.findViewById(R.id.cvSubscriptions);
      Intrinsics.checkNotNullExpressionValue(subscriptionsView, "findViewById(...)");
      this.setSubscriptionsCard((CardView)subscriptionsView);
      View faqView = this.findViewById(R.id.llFaq);
      Intrinsics.checkNotNullExpressionValue(faqView, "findViewById(...)");
      this.setFaqLayout((LinearLayout)faqView);
      View feedbackView = this.findViewById(R.id.llFeedback);
      Intrinsics.checkNotNullExpressionValue(feedbackView, "findViewById(...)");
      this.setFeedbackLayout((LinearLayout)feedbackView);
      View shareAppView = this.findViewById(R.id.llShareApp);
      Intrinsics.checkNotNullExpressionValue(shareAppView, "findViewById(...)");
      this.setShareAppLayout((LinearLayout)shareAppView);
      View rateUsView = this.findViewById(R.id.llRateUs);
      Intrinsics.checkNotNullExpressionValue(rateUsView, "findViewById(...)");
      this.setRateUsLayout((LinearLayout)rateUsView);
      View websiteView = this.findViewById(R.id.llWebsite);
      Intrinsics.checkNotNullExpressionValue(websiteView, "findViewById(...)");
      this.setWebsiteLayout((LinearLayout)websiteView);
      View termsView = this.findViewById(R.id.llTerms);
      Intrinsics.checkNotNullExpressionValue(termsView, "findViewById(...)");
      this.setTermsLayout((LinearLayout)termsView);
      View privacyPolicyView = this.findViewById(R.id.llPrivacyPolicy);
      Intrinsics.checkNotNullExpressionValue(privacyPolicyView, "findViewById(...)");
      this.setPrivacyPolicyLayout((LinearLayout)privacyPolicyView);
      // Each view gets its own listener from createClickListener; because the listener keeps no
      // state, one shared instance would act the same.
      this.getBackButton().setOnClickListener(this.createClickListener());
      this.getLanguageLayout().setOnClickListener(this.createClickListener());
      this.getSubscriptionsCard().setOnClickListener(this.createClickListener());
      this.getFaqLayout().setOnClickListener(this.createClickListener());
      this.getFeedbackLayout().setOnClickListener(this.createClickListener());
      this.getShareAppLayout().setOnClickListener(this.createClickListener());
      this.getRateUsLayout().setOnClickListener(this.createClickListener());
      this.getWebsiteLayout().setOnClickListener(this.createClickListener());
      this.getTermsLayout().setOnClickListener(this.createClickListener());
      this.getPrivacyPolicyLayout().setOnClickListener(this.createClickListener());
   }

   /**
    * Builds and shows a new dialog on every call. Touches outside it do not close it, but the back
    * key still can because cancelable keeps its default; the close icon dismisses it.
    */
   public final void showLanguageDialog() {
      Dialog dialog = new Dialog(this.getActivity());
      dialog.setCanceledOnTouchOutside(false);
      // Features must be requested before setContentView, or the platform throws.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.popup_language);
      Window window = dialog.getWindow();
      // getWindow can return null for a dialog, and this check throws in that case instead of
      // failing at the next line.
      Intrinsics.checkNotNull(window);
      // Transparent window background so only the popup_language layout's own drawing shows, not
      // the default dialog frame.
      window.setBackgroundDrawableResource(android.R.color.transparent);
      View closeView = dialog.findViewById(R.id.ivClose);
      Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(...)");
      ((AppCompatImageView)closeView).setOnClickListener((view) -> {
         dismissLanguageDialog(dialog, view);
      });
      View listView = dialog.findViewById(R.id.rcLanguage);
      Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
      RecyclerView recyclerView = (RecyclerView)listView;
      // Vertical list, not reversed, so position 0 is at the top.
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
      // Read once each time the dialog opens, then passed to both the adapter and scrollToPosition.
      int languageIndex = AdHelper.INSTANCE.getLanguageIndex(this.getActivity());
      recyclerView.setAdapter(new LanguageAdapter(this.getActivity(), dialog, languageIndex));
      // Brings the row at the current language index into view when the dialog opens; the scroll
      // is applied on the list's next layout pass.
      recyclerView.scrollToPosition(languageIndex);
      dialog.show();
   }

   /**
    * Throws naming mActivity until onCreate calls setActivity.
    */
   public final Activity getActivity() {
      Activity activity = this.activity;
      if (activity != null) {
         return activity;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mActivity");
         return null;
      }
   }

   public final void setActivity(Activity value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.activity = value;
   }
}
