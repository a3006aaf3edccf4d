/*
 * Application entry point that sets up process-wide state once in onCreate, before any activity
 * runs. It stores itself in a static field and gives DensityUtil the application context. It sets
 * an RxJava error handler that only prints stack traces, then registers three providers. It
 * configures the HTTP client and base URL, and sets up login, routing and sharing. It also hooks
 * Flutter pages into a shared engine: each engine gets a flutter_support MethodChannel whose calls
 * are posted on EventBus as PendingCall, together with their result object, so whichever
 * subscriber handles the event must answer it.
 */
package app.base;

import androidx.multidex.MultiDexApplication;

import app.network.ApiClient;

import com.privinia.core.zzrouter.RouterRegistry;

import io.reactivex.plugins.RxJavaPlugins;

import core.provider.manager.ProviderManager;
import core.provider.service.ServiceProvider;
import core.provider.util.UtilProvider;
import core.provider.web.WebProvider;

import http.HttpRequest;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate; LogoutCallback and other helpers read it later, so it is null until
     * the application object has been created.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        common.util.DensityUtil.appContext = this;

        //1、全局异常处理：打印堆栈
        RxJavaPlugins.setErrorHandler(throwable -> throwable.printStackTrace());

        //2、注册Provider
        ProviderManager manager = ProviderManager.Holder.INSTANCE;
        manager.register(new ServiceProvider());
        manager.register(new UtilProvider());
        manager.register(new WebProvider());

        //3、初始化HttpClient 和Baseurl
        HttpRequest.init("https://union-api.shop.example/", ApiClient.createHttpClient());
        app.login.LoginManager.init2(this, new com.privinia.saas.login.data.ZDMUserConfig(getApplicationInfo().icon, "124"));

        //4、路由表：ARouter 与本应用的各个路由组
        RouterRegistry.init(this);

        //5、分享：各平台的配置
        share.sheet.SocialFeaturesManager.init(this);

        //6、Flutter 页面：共享引擎；页面的调用交给当前的 FlutterHybridActivity
        com.idlefish.flutterboost.FlutterBoost.instance().setup(this, new app.flutter.bridge.FlutterBoostRouter(),
                engine -> new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor(), "flutter_support")
                        .setMethodCallHandler((call, result) -> org.greenrobot.eventbus.EventBus.getDefault().post(new app.flutter.bridge.PendingCall(call, result))));
    }
}
