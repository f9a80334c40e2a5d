/*
 * Shows a fixed, vertically scrolling list of nineteen question-and-answer pairs taken from string
 * resources, with a back button. onCreate sets up the bars, language and layout and registers the
 * back callback. It then stores this activity in mActivity, binds the views, and only then calls
 * loadFaqs, which needs mActivity for the adapter. Taps on the back button pass through
 * AdHelper.isClickAllowed and then the back dispatcher, so they end in the same finish() as a
 * system back.
 */
package com.pelrebex.background.remover.change.bg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.adapters.FaqAdapter;
import app.ads.AdHelper;

import java.util.ArrayList;
import java.util.List;

import app.models.FaqItem;

public final class FaqActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate through setIvBack and read through getIvBack, which throws while the
     * field is unset.
     */
    public AppCompatImageView ivBack;
    private RecyclerView recyclerView;
    /**
     * Context handed to FaqAdapter; once onCreate has run it is this same activity.
     */
    public Activity mActivity;

    /**
     * Builds the list in display order, so item1 is the top row and item19 the bottom. Adding an
     * entry takes a new text_faq_N_q and text_faq_N_a string pair plus a block here.
     */
    private void loadFaqs() {
        ArrayList<FaqItem> faqItems = new ArrayList<>();

        // Text is read with getString at call time, so it comes from the resources in effect when
        // onCreate calls this method.
        FaqItem item1 = new FaqItem();
        item1.setQuestion(getString(R.string.text_faq_1_q));
        item1.setAnswer(getString(R.string.text_faq_1_a));
        faqItems.add(item1);

        FaqItem item2 = new FaqItem();
        item2.setQuestion(getString(R.string.text_faq_2_q));
        item2.setAnswer(getString(R.string.text_faq_2_a));
        faqItems.add(item2);

        FaqItem item3 = new FaqItem();
        item3.setQuestion(getString(R.string.text_faq_3_q));
        item3.setAnswer(getString(R.string.text_faq_3_a));
        faqItems.add(item3);

        FaqItem item4 = new FaqItem();
        item4.setQuestion(getString(R.string.text_faq_4_q));
        item4.setAnswer(getString(R.string.text_faq_4_a));
        faqItems.add(item4);

        FaqItem item5 = new FaqItem();
        item5.setQuestion(getString(R.string.text_faq_5_q));
        item5.setAnswer(getString(R.string.text_faq_5_a));
        faqItems.add(item5);

        FaqItem item6 = new FaqItem();
        item6.setQuestion(getString(R.string.text_faq_6_q));
        item6.setAnswer(getString(R.string.text_faq_6_a));
        faqItems.add(item6);

        FaqItem item7 = new FaqItem();
        item7.setQuestion(getString(R.string.text_faq_7_q));
        item7.setAnswer(getString(R.string.text_faq_7_a));
        faqItems.add(item7);

        FaqItem item8 = new FaqItem();
        item8.setQuestion(getString(R.string.text_faq_8_q));
        item8.setAnswer(getString(R.string.text_faq_8_a));
        faqItems.add(item8);

        FaqItem item9 = new FaqItem();
        item9.setQuestion(getString(R.string.text_faq_9_q));
        item9.setAnswer(getString(R.string.text_faq_9_a));
        faqItems.add(item9);

        FaqItem item10 = new FaqItem();
        item10.setQuestion(getString(R.string.text_faq_10_q));
        item10.setAnswer(getString(R.string.text_faq_10_a));
        faqItems.add(item10);

        FaqItem item11 = new FaqItem();
        item11.setQuestion(getString(R.string.text_faq_11_q));
        item11.setAnswer(getString(R.string.text_faq_11_a));
        faqItems.add(item11);

        FaqItem item12 = new FaqItem();
        item12.setQuestion(getString(R.string.text_faq_12_q));
        item12.setAnswer(getString(R.string.text_faq_12_a));
        faqItems.add(item12);

        FaqItem item13 = new FaqItem();
        item13.setQuestion(getString(R.string.text_faq_13_q));
        item13.setAnswer(getString(R.string.text_faq_13_a));
        faqItems.add(item13);

        FaqItem item14 = new FaqItem();
        item14.setQuestion(getString(R.string.text_faq_14_q));
        item14.setAnswer(getString(R.string.text_faq_14_a));
        faqItems.add(item14);

        FaqItem item15 = new FaqItem();
        item15.setQuestion(getString(R.string.text_faq_15_q));
        item15.setAnswer(getString(R.string.text_faq_15_a));
        faqItems.add(item15);

        FaqItem item16 = new FaqItem();
        item16.setQuestion(getString(R.string.text_faq_16_q));
        item16.setAnswer(getString(R.string.text_faq_16_a));
        faqItems.add(item16);

        FaqItem item17 = new FaqItem();
        item17.setQuestion(getString(R.string.text_faq_17_q));
        item17.setAnswer(getString(R.string.text_faq_17_a));
        faqItems.add(item17);

        FaqItem item18 = new FaqItem();
        item18.setQuestion(getString(R.string.text_faq_18_q));
        item18.setAnswer(getString(R.string.text_faq_18_a));
        faqItems.add(item18);

        FaqItem item19 = new FaqItem();
        item19.setQuestion(getString(R.string.text_faq_19_q));
        item19.setAnswer(getString(R.string.text_faq_19_a));
        faqItems.add(item19);

        // A fresh adapter replaces any earlier one; calling this before setMActivity would throw
        // from getMActivity.
        recyclerView.setAdapter(new FaqAdapter(getMActivity(), faqItems));
    }

    /**
     * The callback is enabled from the start and simply finishes, so this screen returns no
     * result.
     */
    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FaqActivity.this.finish();
            }
        });
    }

    /**
     * Each call returns a new listener that drops taps while isClickAllowed is false and acts only
     * on the back button.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AdHelper.instance.isClickAllowed()) {
                    return;
                }

                if (Intrinsics.areEqual(view, getIvBack())) {
                    // Routing through the dispatcher reaches the callback from setupBackHandler,
                    // so the button and system back behave the same.
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };
    }

    /**
     * Throws rather than returning null while onCreate has not yet set the field.
     */
    public final AppCompatImageView getIvBack() {
        AppCompatImageView appCompatImageView = ivBack;
        if (appCompatImageView != null) {
            return appCompatImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivBack");
        return null;
    }

    /**
     * Accepts only non-null views, so a layout missing ivBack fails here during onCreate.
     */
    public final void setIvBack(AppCompatImageView appCompatImageView) {
        Intrinsics.checkNotNullParameter(appCompatImageView, "<set-?>");
        ivBack = appCompatImageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper adHelper = AdHelper.instance;
        adHelper.setSystemBarColors(this, Color.WHITE, adHelper.resolveThemeColor(this, R.attr.appBackground));
        adHelper.applyLanguage(this);
        setContentView(R.layout.activity_faq);

        setupBackHandler();

        // Must run before loadFaqs, which reads this through getMActivity.
        setMActivity(this);

        // checkNotNullExpressionValue throws at once if the layout lacks the view, so the cast
        // below only ever sees a real view.
        View backView = findViewById(R.id.ivBack);
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById(...)");
        setIvBack((AppCompatImageView) backView);
        View listView = findViewById(R.id.rcFaq);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) listView;
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcFaq");
            recyclerView = null;
        }
        // Vertical and not reversed, so the first item added sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        getIvBack().setOnClickListener(createClickListener());
        // Called last, after the layout manager is set and mActivity is stored.
        loadFaqs();
    }

    /**
     * Same unset check as getIvBack, reported under the name mActivity.
     */
    public final Activity getMActivity() {
        Activity activity = mActivity;
        if (activity != null) {
            return activity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        return null;
    }

    public final void setMActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        mActivity = activity;
    }
}
