/*
 * Single-method callback that receives the clicked View, so a lambda can implement it.
 */
package app.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View v);
}
