/*
 * Collects an email address and a message and posts them, with device and app details, to a
 * feedback endpoint through ApiClient. The send button first checks the network through AdHelper.
 * It then calls submitFeedback, which runs validateAndSend to check the email and message in
 * order, stopping at the first problem with a toast and focus on that field. Once the input is
 * valid, the request is queued asynchronously and the screen thanks the user and goes back at
 * once; the callback only logs the outcome.
 */
package com.pelrebex.background.remover.change.bg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import app.ads.AdHelper;

public final class FeedbackActivity extends AppCompatActivity {

    /**
     * Views are bound in onCreate. The public ones are read through getters that throw while
     * unset; etMsg is read directly and checked inline.
     */
    public AppCompatImageView ivBack;
    public AppCompatEditText etEmail;
    private AppCompatEditText etMsg;
    public AppCompatTextView tvSend;
    /**
     * Context for toasts, the network check, device details and logging; set to this in onCreate.
     */
    public Activity mActivity;

    /**
     * Static entry point used by the click listener; it only forwards to validateAndSend.
     */
    public static final void submitFeedback(FeedbackActivity activity) {
        activity.validateAndSend();
    }

    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FeedbackActivity.this.finish();
            }
        });
    }

    /**
     * Each call returns a fresh listener handling both the back and send buttons; taps are dropped
     * whenever isClickAllowed is false.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!AdHelper.instance.isClickAllowed()) {
                    return;
                }

                if (Intrinsics.areEqual(view, getIvBack())) {
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (Intrinsics.areEqual(view, getTvSend())) {
                    // Without a network only a toast is shown: the form keeps its text and
                    // validation does not run.
                    if (AdHelper.instance.isNetworkAvailable(getMActivity())) {
                        submitFeedback(FeedbackActivity.this);
                    } else {
                        Toast.makeText(getMActivity(), getString(R.string.msgConnectToInternet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Checks run in a fixed order: blank email, then email format, then blank message. For
     * example, an email of three spaces trims to length 0 and stops at the first check, so
     * isValidEmail never sees it.
     */
    private void validateAndSend() {
        if (StringsKt.trim(String.valueOf(getEtEmail().getText())).toString().length() == 0) {
            Toast.makeText(getMActivity(), getResources().getString(R.string.textProvideEmail), Toast.LENGTH_SHORT).show();
            getEtEmail().requestFocus();
            return;
        }

        AdHelper adHelper = AdHelper.instance;
        // The format is checked on the trimmed text, which is the same text later sent.
        if (!adHelper.isValidEmail(StringsKt.trim(String.valueOf(getEtEmail().getText())).toString())) {
            Toast.makeText(getMActivity(), getResources().getString(R.string.textEnterProperEmail), Toast.LENGTH_SHORT).show();
            getEtEmail().requestFocus();
            return;
        }

        AppCompatEditText mEtMsg = etMsg;
        if (mEtMsg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etMsg");
            mEtMsg = null;
        }

        // A message of only spaces or line breaks trims to nothing and is rejected here.
        if (StringsKt.trim(String.valueOf(mEtMsg.getText())).toString().length() == 0) {
            Toast.makeText(getMActivity(), getResources().getString(R.string.textProvideMessage), Toast.LENGTH_SHORT).show();
            AppCompatEditText mEtMsg2 = etMsg;
            if (mEtMsg2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etMsg");
                mEtMsg2 = null;
            }
            mEtMsg2.requestFocus();
            return;
        }

        AdHelper adHelper2 = AdHelper.instance;
        Activity activity = getMActivity();
        AppCompatEditText mEtMsg3 = etMsg;
        if (mEtMsg3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etMsg");
            mEtMsg3 = null;
        }
        // The keyboard is hidden before the request is queued, so it is already gone when the
        // screen closes below.
        adHelper2.hideKeyboard(activity, mEtMsg3);

        // The email is sent trimmed, as validated above; the message is sent as typed.
        ApiClient.instance.getService().sendFeedback(
                adHelper2.getKeyString(),
                adHelper2.getSignatureHash(getMActivity()),
                getPackageName(),
                "sendFeedback",
                String.valueOf(getEtEmail().getText()).trim(),
                String.valueOf(etMsg.getText()),
                adHelper2.getAndroidId(getMActivity()),
                adHelper2.getAppVersionName(getMActivity()),
                adHelper2.getDeviceModel(), adHelper2.getDeviceManufacturerName(), adHelper2.getSdkVersion(), adHelper2.getNetworkCountryCode(getMActivity()),
                "0"
        ).enqueue(new Callback() {
            // A failed call is only logged; by then the user has already seen the thank-you toast
            // and left the screen.
            @Override
            public void onFailure(Call call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                AdHelper.instance.logContextMessage(getMActivity(), "sendFeedback Fail = " + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // The URL and body are logged only for a successful response with a body; any
                // other response passes silently.
                if (response.isSuccessful() && response.body() != null) {
                    AdHelper.instance.logContextMessage(getMActivity(), "sendFeedback url = " + call.request().url());
                    AdHelper.instance.logContextMessage(getMActivity(), "sendFeedback response = " + response.body());
                }
            }
        });

        // Runs right after enqueue without waiting, so the thanks appear whether or not the
        // request later succeeds.
        Toast.makeText(getMActivity(), getResources().getString(R.string.msgThankYouContact), Toast.LENGTH_SHORT).show();
        // Goes through the dispatcher, so the callback from setupBackHandler finishes the
        // activity.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Throws while onCreate has not yet set the field.
     */
    public final AppCompatEditText getEtEmail() {
        AppCompatEditText appCompatEditText = etEmail;
        if (appCompatEditText != null) {
            return appCompatEditText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etEmail");
        return null;
    }

    /**
     * Null is rejected, so a layout without etEmail fails during onCreate.
     */
    public final void setEtEmail(AppCompatEditText appCompatEditText) {
        Intrinsics.checkNotNullParameter(appCompatEditText, "<set-?>");
        etEmail = appCompatEditText;
    }

    public final AppCompatImageView getIvBack() {
        AppCompatImageView appCompatImageView = ivBack;
        if (appCompatImageView != null) {
            return appCompatImageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivBack");
        return null;
    }

    public final void setIvBack(AppCompatImageView appCompatImageView) {
        Intrinsics.checkNotNullParameter(appCompatImageView, "<set-?>");
        ivBack = appCompatImageView;
    }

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

    public final AppCompatTextView getTvSend() {
        AppCompatTextView appCompatTextView = tvSend;
        if (appCompatTextView != null) {
            return appCompatTextView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvSend");
        return null;
    }

    public final void setTvSend(AppCompatTextView appCompatTextView) {
        Intrinsics.checkNotNullParameter(appCompatTextView, "<set-?>");
        tvSend = appCompatTextView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper adHelper = AdHelper.instance;
        adHelper.setSystemBarColors(this, Color.WHITE, adHelper.resolveThemeColor(this, R.attr.appBackground));
        adHelper.applyLanguage(this);
        setContentView(R.layout.activity_feedback);

        setupBackHandler();

        // Stored before any click can happen, since every toast and helper call reads it.
        setMActivity(this);

        setIvBack(findViewById(R.id.ivBack));
        setEtEmail(findViewById(R.id.etEmail));
        etMsg = findViewById(R.id.etMsg);
        setTvSend(findViewById(R.id.tvSend));

        // Only these two buttons get listeners; the email and message fields are read when send is
        // tapped.
        getIvBack().setOnClickListener(createClickListener());
        getTvSend().setOnClickListener(createClickListener());
    }
}
