package share.sheet.platform.wechat;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.Observable;

import share.sheet.SocialFeaturesManager;

/**
 * Where WeChat's answers (WXEntryBaseActivity) meet the screen waiting for them
 * (WeChatSocialSDKIntermediateActivity observes): an answer, or null when WeChat's intent could
 * not be read.
 */
public class WeChatCallbackHub {
    /** WeChat's first version that reads shared files through a content uri. */
    public static final int FILE_PROVIDER_SDK = 0x27000D00;

    public static final WeChatCallbackHub instance = new WeChatCallbackHub();

    public final Hub observable = new Hub();
    public final Callback callback = new Callback() {
        @Override
        public void onResp(BaseResp resp) {
            observable.post(resp);
        }

        @Override
        public void onFailed() {
            // null tells observers the intent could not be read, so they must handle a null
            // argument.
            observable.post(null);
        }
    };

    public static WeChatCallbackHub getInstance() {
        return instance;
    }

    public boolean isFileProviderSupported(Context context) {
        IWXAPI api = SocialFeaturesManager.getInstance().getWxApi();
        // A missing API object counts as unsupported, as does a WeChat below FILE_PROVIDER_SDK.
        return api != null && api.getWXAppSupportAPI() >= FILE_PROVIDER_SDK;
    }

    /** A content uri WeChat may read for the file, through the app's file provider. */
    public String toContentUri(Context context, String path) {
        if (path == null) {
            return null;
        }
        // The authority must match the provider declared as <package>.fileprovider; getUriForFile
        // throws IllegalArgumentException for a file outside its paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        // Without the read grant WeChat cannot open the content uri.
        context.grantUriPermission("com.tencent.mm", uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    public interface Callback {
        void onResp(BaseResp resp);

        void onFailed();
    }

    public static class Hub extends Observable {
        public void post(Object data) {
            // notifyObservers does nothing unless setChanged was called first.
            setChanged();
            notifyObservers(data);
        }
    }
}
