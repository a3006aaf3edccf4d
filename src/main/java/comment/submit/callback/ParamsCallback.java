/*
 * Callback that receives a map of string request parameters.
 */
package comment.submit.callback;

import java.util.Map;

public interface ParamsCallback {
    void onParams(Map<String, String> params);
}
