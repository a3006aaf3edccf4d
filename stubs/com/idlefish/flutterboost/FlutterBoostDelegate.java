// Stand-in for FlutterBoost (hybrid Flutter page stack; a host engine no registry serves): how the app opens pages the Dart side asks for.
package com.idlefish.flutterboost;

import java.util.HashMap;

public interface FlutterBoostDelegate {
    void pushNativeRoute(String pageName, HashMap<String, String> arguments);

    void pushFlutterRoute(String pageName, String uniqueId, HashMap<String, String> arguments);
}
