// Stand-in for FlutterBoost (hybrid Flutter page stack; a host engine no registry serves): the activity that hosts one Flutter page
// (extra "url") on the shared engine. No Dart code runs here: it shows an empty page.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FlutterBoostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
