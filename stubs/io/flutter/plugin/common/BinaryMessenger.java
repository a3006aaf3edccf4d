// Stand-in for Flutter's engine (a host engine no registry serves): what carries channel messages between Dart and the platform.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Who answers the Dart side's calls on the channel (null: nobody). */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
