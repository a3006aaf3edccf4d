// Stand-in for Flutter's engine (a host engine no registry serves): launch settings of a Flutter container.
package io.flutter.embedding.android;

public final class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
