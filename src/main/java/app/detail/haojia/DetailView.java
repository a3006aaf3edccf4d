/*
 * Screen operations called by the presenter and its consumers. showTopData, showBottomData and
 * showRemainingData split a deal page, so a preloaded top can stay while the rest refreshes. The
 * int passed to showCodeDialog selects a dialog; 101, 103 and 104 are used.
 */
package app.detail.haojia;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface DetailView {
    void showArticleData(JsonObject data, String from);

    void showCodeDialog(int code);

    void showEmptyPage();

    void showErrorMessage(String message);

    void showErrorPage();

    void showLinkList(JsonArray linkList);

    void showLoading();

    void hideLoading();

    void showLoadingFooter();

    void showRedirectDialog(JsonObject data, String from, JsonObject extraData, String text);

    void showCouponDialog(int type, JsonObject data, int couponId);

    void showTopData(JsonObject data);

    void showBottomData(JsonObject data);

    void showRemainingData(JsonObject data);

    void showLoginPrompt(String from);

    void showRedirectData(JsonObject data);

    void showVipDialog(JsonObject data, JsonObject extraData, String text);

    void showMessageDialog(String message, JsonObject extraData);
}
