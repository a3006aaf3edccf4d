/*
 * Drives the deal detail screen under Robolectric against a local test server that is started once
 * for the class, and hands the app that server's URL through the api.base system property. Before
 * each test the server issues a session for user 9001, which is written into the account
 * preferences. Most tests open the page through open, which waits until the deal data and the
 * trade button's label are in. They then tap views, or call dispatch as the page's bridge would,
 * and poll with waitFor until the server's records or the screen show the result.
 */
package app.detail.haojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.web.SaasHybridActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.account.UserAccount;
import app.cache.RedirectHandler;
import com.privinia.zzkit.bean.RouterParams;
import app.cache.ApiClient;
import com.privinia.zzkit.bean.HaojiaPriceHistoryBean;
import pricehistory.ui.PriceHistoryDialog;
import com.privinia.saas.login.zlogin.LoginActivity;
import app.main.detail.coupon.HaojiaDetailActivity;
import app.main.detail.coupon.HaojiaDetailFragment;
import app.main.detail.coupon.dialog.RelevantProductDialog;
import app.report.ReportDialogFragment;
import app.comment.dialog.BaskDialog;
import detail.buysheet.DetailBuySheet;
import server.StandInServer;

/**
 * The deal page opened with a deal's id: its data from the stand-in, worth vote and favourite
 * reaching the stand-in and changing the counts, the buy sheet's shop links, the coupon code dialog,
 * a report, the page's comment and related-products actions.
 */
@RunWith(RobolectricTestRunner.class)
public class HaojiaDetailTest {
    /**
     * Shared by all tests in the class; its store, calls, comments and haojia records are read
     * directly to check which requests reached it.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
        server = StandInServer.start(0);
        // Set before any activity is built, so every page created in these tests already sees the
        // test server's URL.
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so the property does not outlive the server it names.
        System.clearProperty("api.base");
        server.stop();
    }

    @Before
    public void signIn() {
        // Each test starts signed out and then signs in as user 9001 with a fresh session; commit
        // writes synchronously, so the session is stored before any page opens.
        UserAccount.clearUser();
        String sess = server.store.issueSession("9001");
        UserAccount.getPrefs().edit().putString("sess", sess).putString("user_id", "9001").commit();
    }

    /**
     * Polls up to 400 times, about ten seconds at 25 ms a round. Each round idles the main looper
     * so posted callbacks run, and sleeps so background answers can arrive. A last idle and the
     * assert fail the test if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the page as a deal card's app link does (extra "id") and waits for the deal. */
    static HaojiaDetailFragment open(String id) throws InterruptedException {
        return open(new Intent().putExtra("id", id));
    }

    /**
     * setup runs the activity through create, start and resume, and the first fragment it added is
     * taken. The wait covers both articleData and the trade button's label, so tests that tap the
     * bottom bar find it filled in.
     */
    static HaojiaDetailFragment open(Intent intent) throws InterruptedException {
        ActivityController<HaojiaDetailActivity> controller = Robolectric.buildActivity(HaojiaDetailActivity.class, intent).setup();
        HaojiaDetailFragment fragment = (HaojiaDetailFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.articleData != null && fragment.bottomBarFragment.tradeButton != null
                && "直达链接".contentEquals(fragment.bottomBarFragment.tradeButton.getText()));
        return fragment;
    }

    /**
     * A bare activity stands in for the feed, and RedirectHandler receives a redirect carrying
     * both an https link and a scheme_url. The started intent must target the deal activity. That
     * same intent is then opened to check the parsed id and the loaded fields.
     */
    @Test
    public void aDealsRedirectOpensThePageWithTheDealsData() throws Exception {
        android.app.Activity feed = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.google.gson.JsonObject redirect = new com.google.gson.JsonObject();
        redirect.addProperty("link_type", "url");
        redirect.addProperty("link", "https://www.example/p/30001/");
        redirect.addProperty("scheme_url", "xins://haojia/detail?id=30001");
        RedirectHandler.withParams(new RouterParams("30001", 3)).redirect(redirect, feed);
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(HaojiaDetailActivity.class.getName(), opened.getComponent().getClassName());

        HaojiaDetailFragment fragment = open(opened);
        // goodId is an int, so 30001 here shows that the id from the redirect's intent reached the
        // fragment.
        assertEquals(30001, fragment.goodId);
        assertEquals("华光 P50 手机 8+256G 到手价 2999 元", fragment.articleData.get("article_title").getAsString());
        assertEquals("35", fragment.bottomBarFragment.worthCount.getText().toString());
    }

    /**
     * Covers both an id the server has no deal for and an intent with no id extra. open cannot be
     * used here, because it waits for deal data that never arrives.
     */
    @Test
    public void aDealTheStandInDoesNotKnowShowsTheFailurePage() throws Exception {
        // an unknown id, and a link without one
        for (Intent intent : new Intent[] {new Intent().putExtra("id", "99999"), new Intent()}) {
            HaojiaDetailFragment fragment = (HaojiaDetailFragment) Robolectric.buildActivity(HaojiaDetailActivity.class, intent).setup()
                    .get().getSupportFragmentManager().getFragments().get(0);
            // The bottom layout turning GONE marks that failure handling has run; gujiaLayout must
            // be hidden as well.
            waitFor(() -> fragment.bottomLayout.getVisibility() == android.view.View.GONE);
            assertEquals(android.view.View.GONE, fragment.gujiaLayout.getVisibility());
        }
    }

    /**
     * Each action is checked on the server first, and only then on the screen, so the counts are
     * read after the answer has come back.
     */
    @Test
    public void worthVoteAndFavouriteReachTheStandInAndChangeTheCounts() throws Exception {
        HaojiaDetailFragment fragment = open("30002");
        fragment.bottomBarFragment.worthLayout.performClick();
        // The ratings key joins user, kind, the number 3 and the deal id with |, and its value
        // must become "3".
        waitFor(() -> "3".equals(server.store.ratings.get("9001|worth|3|30002")));
        assertEquals("19", fragment.bottomBarFragment.worthCount.getText().toString());

        fragment.bottomBarFragment.favorite.performClick();
        waitFor(() -> server.store.favorites.contains("9001|3|30002"));
        assertEquals("10", fragment.bottomBarFragment.favorite.getText());
        // The fragment's favorite field must read 1 once the favourite is accepted.
        assertEquals(1, fragment.favorite);

        // reopened, the page shows what the stand-in holds
        HaojiaDetailFragment reopened = open("30002");
        assertEquals("19", reopened.bottomBarFragment.worthCount.getText().toString());
        assertEquals("10", reopened.bottomBarFragment.favorite.getText());
    }

    /**
     * The page loads while signed in and only then signs out, so the deal is present but both the
     * trade button and the favourite must start LoginActivity.
     */
    @Test
    public void aLimitedDealAndAFavouriteOpenTheLoginFirstForASignedOutUser() throws Exception {
        HaojiaDetailFragment fragment = open("30002");
        UserAccount.clearUser();
        fragment.bottomBarFragment.tradeButton.performClick();
        // A single idle rather than waitFor, because the login screen must start without waiting
        // for any server answer.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        // Request count before the tap; it must stay the same, showing that the signed-out
        // favourite sent nothing.
        int calls = server.calls.size();
        fragment.bottomBarFragment.favorite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // The checkbox stays unchecked and the local cache does not flag 30002, so the tap left no
        // local trace either.
        assertFalse(fragment.bottomBarFragment.favorite.isChecked());
        assertFalse(fragment.model.createSelteLixCache().isFlagged("30002"));
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void buySheetListsTheShopLinksAndEachRedirects() throws Exception {
        HaojiaDetailFragment fragment = open("30001");
        fragment.bottomBarFragment.tradeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up under the tag new_toBuy in the parent fragment manager, not in
        // the page's child manager.
        DetailBuySheet sheet = (DetailBuySheet) fragment.getParentFragmentManager().findFragmentByTag("new_toBuy");
        assertNotNull(sheet);
        RecyclerView list = sheet.recyclerView;
        // Measuring and laying out the list at 1080 by 1920 makes it bind its rows, so position 1
        // has a view holder to find.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Two shop links for deal 30001; position 1 is the second row, whose go-shop button is
        // tapped.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        assertEquals("天猫", ((TextView) holder.itemView.findViewById(com.privinia.core.detail_haojia.R.id.baike_detail_shop)).getText().toString());
        holder.itemView.findViewById(com.privinia.core.detail_haojia.R.id.btn_baikedetail_goshop).performClick();
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), opened.getComponent().getClassName());
        // The url extra must be the shop link exactly, with its query parameter kept.
        assertEquals("https://mall.example/item/2001?shop=tmall", opened.getStringExtra("url"));
    }

    /**
     * pick_up_coupon with pickup_type "2" must show the code dialog, and tapping its tv_left view
     * must put the code on the system clipboard.
     */
    @Test
    public void couponCodeDialogCopiesTheCode() throws Exception {
        HaojiaDetailFragment fragment = open("30001");
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("pickup_type", "2");
        coupon.put("code", "P50SAVE300");
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_info", coupon);
        // the page's bridge call (privinia.callNative) reaches the fragment as dispatch
        fragment.dispatch("pick_up_coupon", params, "");
        shadowOf(Looper.getMainLooper()).idle();
        // isShowing checks that the dialog was shown, not only built.
        assertTrue(fragment.codeDialog.isShowing());
        fragment.codeDialog.findViewById(com.privinia.core.haojia.R.id.tv_left).performClick();
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's primary clip, first item, must equal the coupon code exactly.
        assertEquals("P50SAVE300", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The price history is fetched as the page would fetch it, then the dialog is shown directly
     * with that data, so the check covers the dialog's binding rather than the tap path.
     */
    @Test
    public void priceHistoryShowsTheDealsPricesAndRelatedArticles() throws Exception {
        HaojiaDetailFragment fragment = open("30001");
        Map<String, String> params = new HashMap<>();
        params.put("article_id", "30001");
        // A one-slot array lets the subscribe lambda hand the bean out, and waitFor polls it until
        // the answer lands.
        HaojiaPriceHistoryBean[] answer = new HaojiaPriceHistoryBean[1];
        // what the page's price_curve action requests before it opens the dialog
        ApiClient.getInstance().request("https://union-api.deals.example/v1/cms/youhui/haojia_price_history", params, HaojiaPriceHistoryBean.class)
                .subscribe(bean -> answer[0] = bean);
        waitFor(() -> answer[0] != null);
        PriceHistoryDialog dialog = new PriceHistoryDialog();
        // Shown in the page's child fragment manager under price_curve; the idle lets the dialog
        // create its views before they are read.
        dialog.showPriceHistory(answer[0].getData().getHaojia_price_history(), fragment.getChildFragmentManager(), "price_curve");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("华光 P50 价格走势", dialog.titleView.getText().toString());
        assertEquals("¥2999", dialog.priceView.getText().toString());
        // When the dialog first shows, text60View must carry the dialog's selectedColor.
        assertEquals(dialog.selectedColor, dialog.text60View.getCurrentTextColor());
        assertEquals("华光 P50 百亿补贴", dialog.item1TitleView.getText().toString());
    }

    /**
     * On the shown report dialog: taps the reasons with these titles in turn (a reason with
     * child reasons lists them), types the description where the dialog has a box, taps 提交.
     */
    public static void pickReport(String description, String... reasons) {
        // Takes the latest dialog Robolectric recorded, so the report dialog must be the last one
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(com.privinia.zzkit.base.R.id.reportList);
        for (String reason : reasons) {
            // The list is laid out again for each reason, because a tap can replace the rows with
            // child reasons. Only laid-out rows are children, so a title on an unbound row is
            // never found.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Every row whose title matches is clicked, so a title listed twice would be
                // clicked twice.
                if (reason.contentEquals(((TextView) row.findViewById(com.privinia.zzkit.base.R.id.title)).getText())) {
                    row.performClick();
                }
            }
        }
        // A null description leaves the reportDesc box alone, for dialogs that have none.
        if (description != null) {
            ((EditText) dialog.findViewById(com.privinia.zzkit.base.R.id.reportDesc)).setText(description);
        }
        ArrayList<View> submit = new ArrayList<>();
        // Finds the submit button by its text anywhere in the dialog's window; get(0) throws if no
        // view has that text.
        dialog.getWindow().getDecorView().findViewsWithText(submit, "提交", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
    }

    /**
     * Picking 商品问题 and then 链接失效 must store a report keyed by user 9001, deal 30001 and 22.
     */
    @Test
    public void reportOfASignedInUserIsStored() throws Exception {
        HaojiaDetailFragment fragment = open("30001");
        // onSetupUi is called by hand to set up reportWindow, and the idle lets it settle before
        // its button is clicked.
        fragment.onSetupUi();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.reportWindow.reportBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickReport(null, "商品问题", "链接失效");
        waitFor(() -> server.haojia.reports.contains("9001|30001|22"));

        // the sheet open while the phone turns: the page comes back and the sheet is closed
        ActivityController<HaojiaDetailActivity> turning = Robolectric.buildActivity(HaojiaDetailActivity.class, new Intent().putExtra("id", "30001")).setup();
        HaojiaDetailFragment shown = (HaojiaDetailFragment) turning.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> shown.articleData != null);
        // The second page instance has its UI set up before the turn, as the first one did.
        shown.onSetupUi();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, so the fragment is fetched again
        // afterwards; the old instance is gone.
        turning.recreate();
        HaojiaDetailFragment turned = (HaojiaDetailFragment) turning.get().getSupportFragmentManager().getFragments().get(0);
        // Waits until no ReportDialogFragment remains among the rebuilt page's child fragments;
        // waitFor fails the test otherwise.
        waitFor(() -> turned.getChildFragmentManager().getFragments().stream().noneMatch(sheet -> sheet instanceof ReportDialogFragment));
    }

    /**
     * lift_comments must add a BaskDialog to the page's child fragments, and text sent from it
     * must appear among the server's comments for deal 30004.
     */
    @Test
    public void thePagesCommentActionOpensTheWriteSheetAndTheCommentIsStored() throws Exception {
        HaojiaDetailFragment fragment = open("30004");
        // the page's bridge call (privinia.callNative) reaches the fragment as dispatch
        fragment.dispatch("lift_comments", new HashMap<>(), "");
        shadowOf(Looper.getMainLooper()).idle();
        // findFirst().get() throws if no BaskDialog was added, which fails the test at this point.
        BaskDialog sheet = (BaskDialog) fragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaskDialog).findFirst().get();
        sheet.inputView.setText("这个价格可以入手。");
        sheet.sendButton.performClick();
        // Matches the exact content, so other comments already stored for 30004 do not count.
        waitFor(() -> server.comments.of("30004").stream().anyMatch(c -> "这个价格可以入手。".equals(c.get("content").getAsString())));
    }

    /**
     * show_dialog with dialog_type open_related_products must add a RelevantProductDialog tagged
     * relevant_product. It is polled for, because it is not there right after the idle.
     */
    @Test
    public void thePagesRelatedProductsDialogListsTheRelatedDeals() throws Exception {
        HaojiaDetailFragment fragment = open("30001");
        Map<String, Object> params = new HashMap<>();
        params.put("dialog_type", "open_related_products");
        fragment.dispatch("show_dialog", params, "");
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("relevant_product") != null);
        RelevantProductDialog dialog = (RelevantProductDialog) fragment.getChildFragmentManager().findFragmentByTag("relevant_product");
        // Walks two levels down from the dialog's content view to the row container; its first
        // child is the first related deal's text.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(0);
        assertEquals("声悦 Q3 降噪耳机 399 元 双十二好价  399元", ((TextView) rows.getChildAt(0)).getText().toString());
    }
}
