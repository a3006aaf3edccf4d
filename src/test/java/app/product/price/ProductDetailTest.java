/*
 * Runs the product detail activity end to end against a local HTTP server that is started once per
 * class. Its base URL reaches the app through the api.base system property, and the tests read and
 * change its store and recorded calls directly. Each test signs user 9002 in through shared
 * preferences and opens the page either by product id or through a search card's redirect. It then
 * polls with waitFor until the fragment's asynchronously filled fields appear. UI actions go
 * through the fragment's views and its dispatch entry point, and server.lastCall shows the
 * requests they cause. One test swaps RxJava's computation scheduler for a virtual clock, and
 * resetSchedulers undoes this after each test.
 */
package app.product.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.saas.login.zlogin.LoginActivity;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.web.SaasHybridActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;
import app.cache.RedirectHandler;
import app.common.detail.product.attr.AttrListAdapter;
import app.common.detail.utilbar.view.bottom.BottomBarFragment;
import app.util.ToastUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.StandInServer;

/**
 * The product page opened from a product card's redirect: the product's page and bottom bar, the
 * error page after 8 s, a glossary term, the attribute picker, the buy sheet's tabs and the price
 * reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * One server serves the whole class, and nothing here resets its store between tests.
     */
    static StandInServer server;
    /**
     * The session id issued for user 9002 before each test; the favourites check and the direct
     * reminder POST send it.
     */
    String sess;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // Points the page's requests at this server; it is set before any test runs and cleared
        // after the last one.
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    @Before
    public void signIn() {
        // Each test starts from a known account: the old user is cleared, then a new session for
        // 9002 is written straight into the prefs. commit writes synchronously, so the page sees
        // the session as soon as it starts.
        UserAccount.clearUser();
        sess = server.store.issueSession("9002");
        UserAccount.getPrefs().edit().putString("sess", sess).putString("user_id", "9002").commit();
    }

    @After
    public void resetSchedulers() {
        // Undoes the computation scheduler override from the error-page test, so later tests run
        // on the real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Polls at most 400 times, 25 ms apart, which is about 10 s in all. Each round idles the main
     * looper, so work that background threads posted to the main thread gets run.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle and check: a condition that is still false after the loop fails the test
        // here instead of passing silently.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static WikiProductDetailFragment start(Intent intent) {
        // setup takes the activity to resumed, and the page fragment is taken as the first one its
        // fragment manager holds.
        return (WikiProductDetailFragment) Robolectric.buildActivity(ProductDetailActivity.class, intent).setup()
                .get().getSupportFragmentManager().getFragments().get(0);
    }

    static WikiProductDetailFragment open(String id) throws InterruptedException {
        WikiProductDetailFragment fragment = start(new Intent().putExtra("id", id));
        // The detail data and the bottom bar's action view arrive asynchronously, and most tests
        // read both right after opening.
        waitFor(() -> fragment.detailData != null && fragment.bottomBarFragment != null && fragment.bottomBarFragment.actionView != null);
        return fragment;
    }

    static String html(WikiProductDetailFragment fragment) {
        // The page's HTML is read from the web view's last loadDataWithBaseURL call.
        return shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Adds a product to the server's product list so that a keyword search returns it as the first
     * card, then follows that card's redirect data the way a list page would.
     */
    @Test
    public void aProductCardsRedirectOpensThePageWithTheProduct() throws Exception {
        ((JsonArray) server.store.file("products.json")).add(JsonParser.parseString("{\"product_id\": \"2999\", \"title\": \"测试 T1 台灯\","
                + " \"brand_id\": \"101\", \"category_id\": \"2\", \"pic\": \"https://img.example/pro/2999.jpg\", \"price\": \"199\", \"mall\": \"京东\","
                + " \"rating\": \"4.0\", \"price_history\": []}"));
        // The product's card as the search results get it
        URL search = new URL(server.baseUrl() + "v1/search/search/product?keyword=" + URLEncoder.encode("测试 T1", "UTF-8"));
        JsonObject card;
        // The search reply is JSON whose data.rows holds the cards, and the first row is expected
        // to be the product just added.
        try (InputStream body = search.openStream()) {
            card = JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        }
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The redirect starts an activity from the plain list activity, and its intent is used
        // unchanged to build the detail page.
        RedirectHandler.withParams(new RouterParams()).redirect(card.getAsJsonObject("redirect_data"), list);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());

        WikiProductDetailFragment fragment = start(opened);
        waitFor(() -> fragment.detailData != null && fragment.bottomBarFragment != null && fragment.bottomBarFragment.actionView != null);
        assertEquals("2999", fragment.productId);
        assertEquals("测试 T1 台灯", fragment.detailData.getArticle_title());
        // The web view's HTML is awaited separately from the detail data.
        waitFor(() -> shadowOf(fragment.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(html(fragment).contains("测试 T1 台灯"));
        // No shop prices: the bar's button shares
        assertEquals("去分享", fragment.bottomBarFragment.actionView.getText().toString());
        fragment.bottomBarFragment.actionView.performClick();
        // Idling lets the share sheet's fragment transaction commit before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("ZDMShareSheetDialog").isAdded());
    }

    @Test
    public void withShopPricesTheBarsButtonScrollsToTheCompareModule() throws Exception {
        WikiProductDetailFragment fragment = open("2001");
        // the bar's counts are the stand-in's for the product
        assertEquals("128想买", fragment.bottomBarFragment.worthyItem.getText());
        assertEquals("6买过", fragment.bottomBarFragment.unworthyItem.getText());
        assertEquals("57", fragment.bottomBarFragment.favoriteItem.getText());
        assertEquals("去购买", fragment.bottomBarFragment.actionView.getText().toString());
        // With shop prices the button scrolls the page, and that scroll is a script sent to the
        // web view, not a view change.
        fragment.bottomBarFragment.actionView.performClick();
        assertEquals("window.scrollToModule('compare');", shadowOf(fragment.webView).getLastEvaluatedJavascript());
    }

    /**
     * Fetches a session's favourites list as raw JSON text, so tests can check with a substring
     * match whether a product is in it.
     */
    static String favourites(String sess) throws Exception {
        try (InputStream body = new URL(server.baseUrl() + "v1/user/favorites/index?sess=" + sess).openStream()) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theBarsWantBoughtAndFavouriteAreSentAndShownAgainOnReopening() throws Exception {
        BottomBarFragment bar = open("2002").bottomBarFragment;
        assertEquals("64想买", bar.worthyItem.getText());
        bar.worthyItem.performClick();
        // The tap's request is sent in the background, so the test waits for the server to record
        // the call before reading what was sent.
        waitFor(() -> server.lastCall("/v1/user/rating/want_bought_action") != null);
        Map<String, String> sent = server.lastCall("/v1/user/rating/want_bought_action").form;
        // A want mark goes out as wtype 1 on channel 5. The later bought mark is wtype 5, and the
        // store's favourite key joins user, channel and id as 9002|5|2002.
        assertEquals("2002 5 1", sent.get("id") + " " + sent.get("channel_id") + " " + sent.get("wtype"));
        // The want count rises from 64 to 65 and the item becomes checked.
        assertEquals("65想买", bar.worthyItem.getText());
        assertTrue(bar.worthyItem.isChecked());
        // bought takes the want mark's place
        bar.unworthyItem.performClick();
        // The test waits for wtype 5 specifically, because the earlier want call is already in the
        // log.
        waitFor(() -> "5".equals(server.lastCall("/v1/user/rating/want_bought_action").form.get("wtype")));
        assertEquals("4买过", bar.unworthyItem.getText());
        // Bought replaces want, so the want count drops back from 65 to 64.
        assertEquals("64想买", bar.worthyItem.getText());
        bar.favoriteItem.performClick();
        waitFor(() -> server.lastCall("/v1/user/favorites/create") != null);
        assertEquals("22", bar.favoriteItem.getText());
        // The favourite is checked first in the server's store and then through the user's list.
        waitFor(() -> server.store.favorites.contains("9002|5|2002"));
        assertTrue(favourites(sess).contains("\"article_id\":\"2002\""));

        // the server's counts leave the user's own marks out; the page adds them again
        BottomBarFragment again = open("2002").bottomBarFragment;
        assertFalse(again.worthyItem.isChecked());
        assertEquals("4买过", again.unworthyItem.getText());
        assertTrue(again.unworthyItem.isChecked());
        assertEquals("22", again.favoriteItem.getText());
        again.favoriteItem.performClick();
        // Unfavouriting sends a destroy call. Both the call and the store's removal are awaited
        // before the count is checked, which goes from 22 down to 21.
        waitFor(() -> server.lastCall("/v1/user/favorites/destroy") != null && !server.store.favorites.contains("9002|5|2002"));
        assertEquals("21", again.favoriteItem.getText());
        assertFalse(favourites(sess).contains("\"article_id\":\"2002\""));

        // signed out, a tap opens the login and sends nothing
        UserAccount.clearUser();
        // The call count taken before the tap lets the test show that no request followed it.
        int calls = server.calls.size();
        again.worthyItem.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // A short real wait gives any background request time to reach the server before the count
        // is compared.
        Thread.sleep(100);
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aPageThatNeverReportsLoadedShowsTheErrorPageAfter8Seconds() throws Exception {
        // The virtual clock moves only with advanceTimeBy, so the test steps across the 8-second
        // timeout without waiting in real time.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        WikiProductDetailFragment fragment = open("2001");
        // At 7 s the page still shows its loading state; idling runs anything the timer posted to
        // the main thread.
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LOADDING", String.valueOf(fragment.statusLayout.state));
        // One more second reaches 8 s, and the loading state becomes the network error state.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NET_ERROR", String.valueOf(fragment.statusLayout.state));

        // A page that reports itself loaded in time keeps its content
        WikiProductDetailFragment loaded = open("2002");
        // The load-finished message is dispatched before the clock moves. The clock, already at 8
        // s, then moves 8 s more, and the content state stays.
        loaded.dispatch("webview_load_finished", null, null);
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CONTENT", String.valueOf(loaded.statusLayout.state));
    }

    @Test
    public void aTermOfThePageOpensItsSheetWhoseLinkOpens() throws Exception {
        WikiProductDetailFragment fragment = open("2001");
        Map<String, Object> params = new HashMap<>();
        params.put("hash_id", "n101");
        // The term sheet is opened the way the web page asks for it: a dispatched message that
        // carries the term's hash_id.
        fragment.dispatch("mingci_show", params, null);
        waitFor(() -> fragment.nounInfoFragment != null && fragment.nounInfoFragment.isAdded() && fragment.nounInfoFragment.titleView != null);
        assertEquals("OLED", fragment.nounInfoFragment.titleView.getText().toString());
        // The sheet's link opens the hybrid web activity with the term's URL as its url extra.
        fragment.nounInfoFragment.gotoView.performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://wiki.example/noun/oled", opened.getStringExtra("url"));
    }

    static RecyclerView laidOut(RecyclerView recyclerView) {
        // A width of exactly 1080 and a height of at most 1920 let the list lay out its rows.
        // Without a layout pass, findViewHolderForAdapterPosition returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recyclerView.layout(0, 0, 1080, recyclerView.getMeasuredHeight());
        return recyclerView;
    }

    static int selected(AttrSelectFragment picker, int row, int value) {
        // is_select is 1 for the selected value of a row and 0 otherwise; row and value are
        // positions in the picker's current data.
        return ((WikiProductAttrBean.AttrValueBean) picker.data.getAttrs().get(row).getAttr_values().get(value)).getIs_select();
    }

    @Test
    public void theAttrPickerKeepsOneValueSelectedPerRowAndHandsTheSpecToThePage() throws Exception {
        WikiProductDetailFragment fragment = open("2001");
        Map<String, Object> params = new HashMap<>();
        params.put("hash_id", "2001");
        fragment.dispatch("guige_show", params, null);
        // The picker is a dialog fragment, and its views can only be reached once getDialog
        // returns a dialog.
        waitFor(() -> fragment.attrPanel.isAdded() && fragment.attrPanel.getDialog() != null);
        RecyclerView rows = laidOut(fragment.attrPanel.getDialog().findViewById(R.id.recycler_view));
        AttrListAdapter.AttrViewHolder colours = (AttrListAdapter.AttrViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals(1, selected(fragment.attrPanel, 0, 0));

        // Picking the second colour clears the first, so only one value per row keeps is_select at
        // 1.
        colours.tagLayout.getChildAt(1).performClick();
        assertEquals(0, selected(fragment.attrPanel, 0, 0));
        assertEquals(1, selected(fragment.attrPanel, 0, 1));
        assertTrue(colours.tagLayout.getChildAt(1).isSelected());
        // The picked value reloads the attributes with the selection
        waitFor(() -> server.lastCall("/v1/cms/wiki/product_attr") != null
                && "12,21".equals(server.lastCall("/v1/cms/wiki/product_attr").query.get("attr_value_ids"))
                && "冰川白 8+256G".equals(fragment.attrPanel.data.getProduct().getAttr_values()));

        // A disabled value can't be picked
        AttrListAdapter.AttrViewHolder storage = (AttrListAdapter.AttrViewHolder) laidOut(rows).findViewHolderForAdapterPosition(1);
        // Value 2 of this row is disabled, so the tap leaves the selection on value 0.
        storage.tagLayout.getChildAt(2).performClick();
        assertEquals(1, selected(fragment.attrPanel, 1, 0));
        assertEquals(0, selected(fragment.attrPanel, 1, 2));

        // Confirming closes the picker with the chosen value ids. The page keeps them as skuName
        // and passes them to the web page in a script.
        fragment.attrPanel.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12,21", fragment.skuName);
        String script = shadowOf(fragment.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("guige_show") && script.contains("https://wiki.example/p/2001?sku"));
    }

    /** Opens the buy sheet as its spec row does: the picker (from the sheet), confirmed. */
    static ProductDetailCallbacks openBuySheet(WikiProductDetailFragment fragment) throws InterruptedException {
        // Passing an empty spec opens the picker first. Only its confirm brings up the buy sheet,
        // which is awaited until its pager holds all three tabs.
        fragment.onSpecsClicked("");
        waitFor(() -> fragment.attrPanel.isAdded() && fragment.attrPanel.getDialog() != null);
        fragment.attrPanel.getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> fragment.buyInfoFragment != null && fragment.buyInfoFragment.isAdded() && fragment.buyInfoFragment.pagerAdapter != null
                && fragment.buyInfoFragment.pagerAdapter.getCount() == 3);
        return fragment.buyInfoFragment;
    }

    /** The history tab once its data and the signed-in user's reminder state arrived. */
    static PriceRemindFragment historyTab(ProductDetailCallbacks sheet) throws InterruptedException {
        // Tab 0 is the price history and reminder page.
        PriceRemindFragment history = (PriceRemindFragment) sheet.pagerAdapter.getItem(0);
        // The reminder-state request must be the one for this sheet's product and must already be
        // answered, because earlier sheets leave their own calls in the log.
        waitFor(() -> history.historyPrice != null && server.lastCall("/v1/cms/wiki/price_remind_status") != null
                && sheet.hashId.equals(server.lastCall("/v1/cms/wiki/price_remind_status").query.get("hash_id"))
                && server.lastCall("/v1/cms/wiki/price_remind_status").reply != null);
        // The answered reply still has to reach the tab's views, and a short sleep followed by an
        // idle lets that posted work run.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    @Test
    public void theBuySheetsTabsShowTheProductsHistoryShopPricesAndDeals() throws Exception {
        ProductDetailCallbacks sheet = openBuySheet(open("2001"));
        // The current price, the history figure and the prefilled reminder price all come from the
        // server's data for product 2001.
        assertEquals("¥3299", sheet.priceView.getText().toString());
        PriceRemindFragment history = historyTab(sheet);
        assertEquals("3374", history.historyPriceText.getText().toString());
        assertEquals("全部", history.line1Button.getText().toString());
        assertTrue(history.line1Button.isChecked());
        assertEquals("2999", history.priceEdit.getText().toString());

        // The pager is moved to each tab before the test waits on that tab's list.
        sheet.viewPager.setCurrentItem(1);
        ProRealPriceFragment prices = (ProRealPriceFragment) sheet.pagerAdapter.getItem(1);
        waitFor(() -> prices.adapter != null && prices.adapter.getItemCount() == 3);
        // There are three shop rows, and the third one's price is checked.
        assertEquals("¥3199", prices.adapter.rows.get(2).getArticle_price());

        sheet.viewPager.setCurrentItem(2);
        HaojiaFragment deals = (HaojiaFragment) sheet.pagerAdapter.getItem(2);
        waitFor(() -> deals.adapter != null && deals.adapter.getItemCount() == 1);
        assertEquals("华光 P50 手机 8+256G 到手价 2999 元", deals.adapter.items.get(0).getArticle_title());
        assertEquals(View.VISIBLE, deals.moreView.getVisibility());
    }

    @Test
    public void aPriceReminderIsSetAtTheTypedPrice() throws Exception {
        PriceRemindFragment history = historyTab(openBuySheet(open("2002")));
        // The field keeps one digit after the point, so typing 359.99 leaves 359.9, and that is
        // the price sent.
        history.priceEdit.setText("359.99");
        assertEquals("359.9", history.priceEdit.getText().toString());
        history.remindButton.performClick();
        // A set reminder locks the price field, and that lock is what this waits on.
        waitFor(() -> !history.priceEdit.isEnabled());
        assertEquals("359.9", server.lastCall("/v1/cms/wiki/price_remind").form.get("price"));
        assertEquals("add", server.lastCall("/v1/cms/wiki/price_remind").form.get("action"));
        assertTrue(history.remindEnabled);
    }

    @Test
    public void aRefusedReminderShowsTheServersMessage() throws Exception {
        PriceRemindFragment history = historyTab(openBuySheet(open("2003")));
        // A price of 0 brings the error text as a toast, while the field stays editable and no
        // reminder is set.
        history.priceEdit.setText("0");
        history.remindButton.performClick();
        waitFor(() -> "请输入正确的价格".equals(ToastUtils.lastMessage));
        assertTrue(history.priceEdit.isEnabled());
        assertFalse(history.remindEnabled);
    }

    @Test
    public void aSignedInUsersReminderShowsOnTheHistoryTab() throws Exception {
        // The reminder is created over plain HTTP with the same session before the page opens, so
        // the page has to read it back from the server.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "v1/cms/wiki/price_remind").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream body = post.getOutputStream()) {
            body.write(("hash_id=2004&price=300&action=add&sess=" + sess).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());

        PriceRemindFragment history = historyTab(openBuySheet(open("2004")));
        waitFor(() -> !history.priceEdit.isEnabled());
        // The saved price of 300 shows in a locked field.
        assertEquals("300", history.priceEdit.getText().toString());
        assertTrue(history.remindEnabled);

        // a second product page without a reminder opened on top: back on the first, the button cancels its reminder
        historyTab(openBuySheet(open("2001")));
        // The tap on the first page's button cancels by that page's product id, 2004, not by the
        // id of the page opened last.
        history.remindButton.performClick();
        waitFor(() -> history.priceEdit.isEnabled());
        assertEquals("cancel", server.lastCall("/v1/cms/wiki/price_remind").form.get("action"));
        assertEquals("2004", server.lastCall("/v1/cms/wiki/price_remind").form.get("hash_id"));
    }
}
