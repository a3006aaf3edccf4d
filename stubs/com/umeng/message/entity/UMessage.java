/* Stand-in for Umeng's push SDK (not served by any registry here): one push message as the SDK parses it from the message body. */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The body is a JSON object: {"msg_id": ..., "display_type": ..., "body": {"title": ..., "text": ...},
 * "extra": {name: value, ...}}. A body without its "body" object is not a message (JSONException);
 * one without "extra" leaves extra null.
 */
public class UMessage {
    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
