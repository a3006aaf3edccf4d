// Stand-in for the app's backend API: where links lead (an article link inside the app, a shop link with its shop codes).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST v1/common_api/urls/app_urls_handle (url): an article link (".../p/<article_id>") of an article
 * in articles.json answers its redirect data (link_type the article's channel, scheme_url the app
 * link of that channel's page in links.json, with the article id under the page's parameter); any
 * other link answers no data.
 * v1/common_api/urls/isvcode_saas (url, type, article_id, channel): a link to a mall of links.json
 * answers the mall's shop codes and the link carrying its pid; another host fails (code 1).
 */
public class LinkApi {
    public static final Pattern ARTICLE_PATH = Pattern.compile("/p/(\\d+)");

    public LinkApi(StandInServer server) {
        Store store = server.store;
        StandInServer.Route appUrls = call -> {
            String url = call.param("url", "");
            Matcher matcher = ARTICLE_PATH.matcher(url);
            JsonObject article = matcher.find() ? store.find("articles.json", "article_id", matcher.group(1)) : null;
            JsonObject routes = store.file("links.json").getAsJsonObject().getAsJsonObject("article_routes");
            if (article == null || !routes.has(article.get("channel").getAsString())) {
                call.ok(null);
                return;
            }
            String channel = article.get("channel").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("link", url);
            data.addProperty("link_type", channel);
            data.addProperty("sub_type", "");
            JsonObject route = routes.getAsJsonObject(channel);
            data.addProperty("scheme_url", route.get("scheme").getAsString() + "?" + route.get("id_param").getAsString() + "=" + article.get("article_id").getAsString());
            call.ok(data);
        };
        server.route("/v1/common_api/urls/app_urls_handle", appUrls);
        // the image browser's QR lookup (app-api urls) answers the same
        server.route("/urls", appUrls);

        server.route("/v1/common_api/urls/isvcode_saas", call -> {
            String url = call.param("url", "");
            String host;
            try {
                host = URI.create(url).getHost();
            } catch (IllegalArgumentException e) {
                host = null;
            }
            JsonObject mall = null;
            for (JsonElement element : store.file("links.json").getAsJsonObject().getAsJsonArray("malls")) {
                if (element.getAsJsonObject().get("host").getAsString().equals(host)) {
                    mall = element.getAsJsonObject();
                }
            }
            if (mall == null) {
                call.fail(1, "no shop codes for " + host);
                return;
            }
            String pid = mall.get("pid").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("isv_code", mall.get("isv_code").getAsString());
            data.addProperty("pid", pid);
            data.addProperty("mopenbp9", mall.get("mopenbp9").getAsString());
            data.addProperty("mopenbp10", mall.get("mopenbp10").getAsString());
            data.addProperty("link", url + (url.contains("?") ? "&" : "?") + mall.get("shop_param").getAsString() + "=" + pid);
            call.ok(data);
        });
    }
}
