/*
 * Robolectric tests of PremiumActivity. Each test registers product details and purchases with
 * BillingTestHook, which is cleared before and after every test, then opens the screen and reads
 * the plan carousel through column. Taps go through tap, which resets the debounce and then runs
 * 100 ms of frames so posted results reach the screen. Outcomes are read from toasts, AdHelper's
 * purchase state, ProductConfig, and whether the screen finishes.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingTestHook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdHelper;
import app.ads.ProductConfig;

/** The premium screen as the home screen opens it, against the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h800dp") // room for the four plans side by side
public class PremiumTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestDevice.prepare();
        BillingTestHook.reset();
    }

    @After
    public void tearDown() {
        BillingTestHook.reset();
    }

    private PremiumActivity open() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class,
                new Intent(app, PremiumActivity.class)).setup().get();
        // the carousel goes in at a later layout pass; the slideshow's first change brings one
        TestDevice.runFrames(Duration.ofMillis(1200));
        return premium;
    }

    private static void tap(View view) {
        AdHelper.INSTANCE.setFirstTap(true); // the 700 ms debounce clock is shared across tests
        view.performClick();
        // 100 ms of frames lets posted work from the click, such as toasts, run before the caller
        // asserts.
        TestDevice.runFrames(Duration.ofMillis(100));
    }

    private static List<String> column(RecyclerView carousel, int id) {
        // Collects one text per attached child, in child order, from the view with the given id.
        // Children not yet laid out are missed, which is why the screen is wide.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < carousel.getChildCount(); i++) {
            texts.add(((TextView) carousel.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void fourPlansShowAndContinueWithoutProductsLeavesTheUserUnpaid() {
        PremiumActivity premium = open();

        RecyclerView carousel = premium.getMCarouselView();
        // Without product details the four titles still show, in the order weekly, monthly,
        // lifetime, yearly, and the lifetime price at index 2 reads as updating.
        assertEquals(Arrays.asList(app.getString(R.string.textWeekly), app.getString(R.string.textMonthly),
                app.getString(R.string.textLifetime), app.getString(R.string.textYearly)),
                column(carousel, R.id.tv1));
        assertEquals(app.getString(R.string.textUpdating), column(carousel, R.id.tv2).get(2));

        // Continue with no products gives the purchase error toast and leaves the screen open and
        // the user unpaid.
        tap(premium.findViewById(R.id.rlContinue));
        assertEquals(app.getString(R.string.msgErrorPurchase), ShadowToast.getTextOfLatestToast());
        assertFalse(AdHelper.INSTANCE.isPurchased(app));
        assertFalse(premium.isFinishing());
    }

    @Test
    public void cancelLeavesTheUserUnpaidAndAPurchaseOfTheTappedPlanMakesThemPremium() {
        // Lifetime is registered as an in-app product at $29.99, and weekly as a subscription
        // whose pricing phase is $1.99, that is 1,990,000 micros.
        BillingTestHook.registerProductDetails(BillingTestHook.inAppProductDetails("lifetimemembership", "$29.99"));
        BillingTestHook.registerProductDetails(BillingTestHook.subsProductDetails("weeklymembership", "offer-w",
                BillingTestHook.pricingPhase("$1.99", 1_990_000L, 1)));
        // Only weekly has a purchase on record, so buying lifetime ends cancelled while buying
        // weekly succeeds.
        BillingTestHook.registerPurchase("weeklymembership", BillingClient.ProductType.SUBS);
        PremiumActivity premium = open();
        RecyclerView carousel = premium.getMCarouselView();
        // tv2 carries each plan's price: index 0 is weekly and index 2 is lifetime.
        assertEquals(Arrays.asList("$1.99", "$29.99"), Arrays.asList(
                column(carousel, R.id.tv2).get(0), column(carousel, R.id.tv2).get(2)));

        // lifetime is selected at first: its flow ends without a purchase
        tap(premium.findViewById(R.id.rlContinue));
        assertEquals(app.getString(R.string.textCancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(AdHelper.INSTANCE.isPurchased(app));

        // Child 0 is the weekly plan; tapping it selects that plan for Continue.
        tap(carousel.getChildAt(0));
        tap(premium.findViewById(R.id.rlContinue));
        // A successful subscription sets the subs purchase flag, records the product id as the
        // subscription sku, shows the success toast and finishes the screen.
        assertTrue(AdHelper.INSTANCE.isPurchasedSubs(app));
        assertEquals("weeklymembership", ProductConfig.INSTANCE.getSubscriptionSku());
        assertEquals(app.getString(R.string.msgSuccessPurchase), ShadowToast.getTextOfLatestToast());
        assertTrue(premium.isFinishing());
    }

    @Test
    public void bottomLinksOpenSettingsAndTheStoreSubscriptionsPage() {
        // The current subscription set here becomes the sku parameter of the store link.
        ProductConfig.INSTANCE.setCurrentSubscription("monthlymembership");
        PremiumActivity premium = open();
        TextView bottom = premium.findViewById(R.id.tvBottom);
        Spanned text = (Spanned) bottom.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans promises no order, so sorting by span start puts the links in text order: the
        // settings link first, then the store link.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));

        links[0].onClick(bottom);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(bottom);
        Intent store = shadowOf(premium).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the monthly sku and this app's package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=monthlymembership&package="
                + app.getPackageName(), store.getDataString());
    }
}
