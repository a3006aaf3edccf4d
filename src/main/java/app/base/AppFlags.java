package app.base;

/**
 * 全局影响全 app 的开关
 */
public class AppFlags {
    public static boolean debugMode = true;
    public static boolean enabled;
}
