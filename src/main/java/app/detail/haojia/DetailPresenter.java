/*
 * Declares the three requests a detail presenter accepts: the article detail, a newborn-zone
 * lookup and a VIP allowance lookup.
 */
package app.detail.haojia;

import com.google.gson.JsonObject;

public interface DetailPresenter {
    void requestDetail(long articleId, String hashcode, String articleHashcode, int imgMode);

    void requestNewbornZone(String articleId, String encryptedParam);

    void requestVipAllowance(String articleId, JsonObject trackingData);
}
