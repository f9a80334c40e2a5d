/*
 * Robolectric tests of the settings screen, the FAQ, feedback and language screens it opens, and
 * the history list. tap idles the main looper for a full second to get past the 700 ms guard, and
 * asserts that a click listener took the click. opened turns a row tap into the Intent that row
 * started. The French pick changes the JVM default locale, so setUp saves the locale and tearDown
 * puts it back; the last-tap time is also cleared before each test. Feedback and history tests
 * wait on background work with ContentTest.waitFor.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;

import app.ads.ClickTimer;
import app.ads.PrefsStore;
import app.ads.ProductConfig;
import stubserver.ContentServer;

/** The settings screen and the screens it opens, and the history screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Holds the default locale from before the test, restored in tearDown.
     */
    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        TestDevice.prepare();
        // Robolectric's clock starts again with each test, the app's last-tap time does not.
        ClickTimer.INSTANCE.setLastClickTime(0);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void settingsRowsOpenTheirPages() {
        // ProductConfig is a process-wide object; the sku set here appears in the subscriptions
        // link and is cleared at the end of the test.
        ProductConfig.INSTANCE.setCurrentSubscription("monthlymembership");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String pkg = context.getPackageName();

        // Each opened call waits out the guard, taps the row and takes the intent it started.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=monthlymembership&package=" + pkg,
                opened(settings, R.id.cvSubscriptions).getDataString());
        assertEquals(FaqActivity.class.getName(), opened(settings, R.id.llFaq).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), opened(settings, R.id.llFeedback).getComponent().getClassName());
        // The share row starts a chooser that wraps the send intent.
        Intent chooser = opened(settings, R.id.llShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + pkg));
        // Rate uses the http form of the store link; share uses the https form.
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, opened(settings, R.id.llRateUs).getDataString());
        assertEquals("http://appsite.example/", opened(settings, R.id.llWebsite).getDataString());
        assertTrue(opened(settings, R.id.llTerms).getDataString().endsWith("termscondition.html"));
        assertTrue(opened(settings, R.id.llPrivacyPolicy).getDataString().endsWith("privacy-policy.html"));
        ProductConfig.INSTANCE.setCurrentSubscription("");
    }

    @Test
    public void languagePickIsStoredRestartsHomeAndIsAppliedOnTheNextScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The language row opens a dialog listing 27 languages.
        tap(settings.findViewById(R.id.llLanguage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rcLanguage);
        // 100 ms of frames lays the list out so view holders exist for
        // findViewHolderForAdapterPosition.
        TestDevice.runFrames(Duration.ofMillis(100));
        assertEquals(27, list.getAdapter().getItemCount());
        tap(list.findViewHolderForAdapterPosition(6).itemView); // French

        // The pick is stored as a language code plus a changed flag. Home is then restarted as a
        // new task that clears the stack, and settings finishes.
        assertEquals("fr", PrefsStore.instance.getString2(context, "whichLanguage", ""));
        assertTrue(PrefsStore.instance.getBoolean2(context, "isLanguageChanged", false));
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must match exactly, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(settings.isFinishing());

        // A screen created after the pick comes up in French, and so does the JVM default locale,
        // which tearDown restores.
        FaqActivity next = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void faqListsNineteenQuestionsAndATapOpensAndClosesTheAnswer() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.rcFaq);
        TestDevice.runFrames(Duration.ofMillis(100));
        // There are nineteen questions, each with its answer hidden until tapped.
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals(View.GONE, answer(list).getVisibility());

        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // 500 ms of frames lets the expand settle before visibility is read; the same is true of
        // the collapse below.
        TestDevice.runFrames(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, answer(list).getVisibility());
        assertEquals(faq.getString(R.string.text_faq_1_a), ((TextView) answer(list)).getText().toString());

        tap(list.findViewHolderForAdapterPosition(0).itemView);
        TestDevice.runFrames(Duration.ofMillis(500));
        assertEquals(View.GONE, answer(list).getVisibility());
    }

    @Test
    public void feedbackChecksItsFieldsThenPostsToTheServerThanksAndCloses() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText email = feedback.findViewById(R.id.etEmail);
        EditText message = feedback.findViewById(R.id.etMsg);
        View send = feedback.findViewById(R.id.tvSend);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A capabilities object with no transport counts as offline, so Send only shows the
        // connect toast.
        NetworkCapabilities offline = ShadowNetworkCapabilities.newInstance();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), offline);
        tap(send);
        assertEquals(feedback.getString(R.string.msgConnectToInternet), ShadowToast.getTextOfLatestToast());
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        // Wi-Fi transport counts as online for the remaining steps.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);

        email.setText("  ");
        assertRefused(feedback, send, R.string.textProvideEmail, email);
        email.setText("someone@example");
        assertRefused(feedback, send, R.string.textEnterProperEmail, email);
        email.setText("someone@example.com");
        message.setText(" ");
        assertRefused(feedback, send, R.string.textProvideMessage, message);

        // The local server on port 8765 receives the post.
        ContentServer server = new ContentServer();
        server.start(8765);
        try {
            message.setText("Works well");
            tap(send);
            // The thanks toast and the finish happen on the tap, but the post arrives later, hence
            // the wait for one recorded feedback.
            assertEquals(feedback.getString(R.string.msgThankYouContact), ShadowToast.getTextOfLatestToast());
            assertTrue(feedback.isFinishing());
            ContentTest.waitFor(() -> server.getFeedbacks().size() == 1);
            Map<String, String> post = server.getFeedbacks().get(0);
            assertEquals("sendFeedback", post.get("action"));
            assertEquals("someone@example.com", post.get("email"));
            assertEquals("Works well", post.get("message"));
            assertEquals(context.getPackageName(), post.get("packageName"));
            // deviceId and appVersionName must equal these fixed values.
            assertEquals("0123456789abcdef", post.get("deviceId"));
            assertEquals("1.0", post.get("appVersionName"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void historyListsSavedPairsNewestFirstReopensAndRemovesThem() throws Exception {
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // With no History folder, the list shows its empty message.
        ContentTest.waitFor(() -> empty.tvEmpty.getVisibility() == View.VISIBLE);

        File dir = new File(context.getFilesDir(), "History");
        dir.mkdirs();
        // The same PNG from the stub data serves as both the photo and the CROP_ cut-out for each
        // of three names.
        File png = new File("stubs/server-data/overlay/1.png");
        for (String name : new String[]{"20240101_100000", "20240102_100000", "20240103_100000"}) {
            Files.copy(png.toPath(), new File(dir, name + ".png").toPath());
            Files.copy(png.toPath(), new File(dir, "CROP_" + name + ".png").toPath());
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The scan's items reach the list the adapter reads only with the block it posts.
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        assertEquals(0, history.rcHistory.getAdapter().getItemCount());
        // Once the progress overlay hides and a frame lays out the list, all three pairs show and
        // the empty message is hidden.
        ContentTest.waitFor(() -> history.llProgress.getVisibility() == View.GONE);
        TestDevice.runFrames(Duration.ofMillis(100));
        assertEquals(3, history.rcHistory.getAdapter().getItemCount());
        assertEquals(View.GONE, history.tvEmpty.getVisibility());
        String newest = new File(dir, "20240103_100000.png").getPath();
        String newestCrop = new File(dir, "CROP_20240103_100000.png").getPath();
        // The last-named pair comes first in the list and the first-named comes last.
        assertEquals(newest, history.arrayList.get(0).getMain());
        assertTrue(history.arrayList.get(2).getMain().endsWith("20240101_100000.png"));

        // Tapping a row opens EraseActivity for a result, with isFromHistory set and the photo and
        // cut-out paths as extras.
        tap(history.rcHistory.findViewHolderForAdapterPosition(0).itemView);
        Intent erase = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(EraseActivity.class.getName(), erase.getComponent().getClassName());
        assertTrue(erase.getBooleanExtra("isFromHistory", false));
        assertEquals(newest, erase.getStringExtra("main"));
        assertEquals(newestCrop, erase.getStringExtra("crop"));

        // Removing row 0 three times brings the count to 2, 1 and 0. Both files of each pair are
        // deleted, leaving the folder empty and the empty message showing.
        for (int left = 2; left >= 0; left--) {
            tap(history.rcHistory.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove));
            TestDevice.runFrames(Duration.ofMillis(500));
            assertEquals(left, history.rcHistory.getAdapter().getItemCount());
        }
        assertFalse(new File(newest).exists());
        assertFalse(new File(newestCrop).exists());
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, history.tvEmpty.getVisibility());
    }

    /**
     * Taps send and checks the refusal: the toast text, focus moved to the faulty field, and the
     * screen still open.
     */
    private static void assertRefused(FeedbackActivity feedback, View send, int messageId, View field) {
        tap(send);
        assertEquals(feedback.getString(messageId), ShadowToast.getTextOfLatestToast());
        assertTrue(field.hasFocus());
        assertFalse(feedback.isFinishing());
    }

    /** The intent a row of the settings screen starts. */
    private static Intent opened(SettingActivity settings, int rowId) {
        tap(settings.findViewById(rowId));
        return shadowOf(settings).getNextStartedActivity();
    }

    /** A tap after the app's 700 ms double-tap guard has passed. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener handled the click, so a view with
        // no listener fails here.
        assertTrue(view.performClick());
    }

    private static View answer(RecyclerView list) {
        // Returns the answer view in the first FAQ row.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAns);
    }
}
