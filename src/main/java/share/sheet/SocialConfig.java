/*
 * Plain holder for the per-platform app credentials and the shared settings the manager reads: the
 * Weibo, WeChat and QQ item classes carry the ids their SDK calls need, and SocialConfig groups
 * them with the install check mode and the cache path.
 */
package share.sheet;

/**
 * 相关配置
 */
public class SocialConfig {

    public interface SocialConfigItem {

    }

    public static class WeiboConfig implements SocialConfigItem {
        public String appId;
        public String redirectUrl;
        public String scope;

        public WeiboConfig(String appId, String redirectUrl, String scope) {
            this.appId = appId;
            this.redirectUrl = redirectUrl;
            this.scope = scope;
        }
    }

    public static class WeChatConfig implements SocialConfigItem {
        public String appId;
        public String appKey;

        public WeChatConfig(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }
    }

    public static class QqConfig implements SocialConfigItem {
        public String appId;

        public QqConfig(String appId) {
            this.appId = appId;
        }
    }

    public WeiboConfig wbConfig;
    public WeChatConfig wxConfig;
    public QqConfig qqConfig;
    public int installCheckMode = 2;/* 为 2 时授权前由 {@link SocialFeaturesManager#isPlatformInstalled(Activity, int)} 校验安装，未安装则提示 */
    public String cachePath;//缓存存储路径

    /**
     * Takes the three platform items in WeChat, Weibo, QQ order; cachePath stays null and
     * installCheckMode stays 2 until set.
     */
    public SocialConfig(WeChatConfig wxConfig, WeiboConfig wbConfig, QqConfig qqConfig) {
        this.wxConfig = wxConfig;
        this.wbConfig = wbConfig;
        this.qqConfig = qqConfig;
    }
}
