/*
 * Callback that receives the request code, result code and data intent of an activity result.
 */
package app.ui.result;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
