/*
 * Receives one Boolean item from an RxJava Observable and, in onNext, passes the stored action,
 * parameters and callback ID to the owner's webPage listener. The item's value is ignored, and the
 * subscribe, error and complete callbacks do nothing, so only the arrival of an item triggers the
 * dispatch.
 */
package g.l.j.s.jsbridge;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 动作订阅者：将JS桥接动作通过Observable转发到Android主线程。
 * 在接收桥接事件后，在主线程分发到具体的JS动作处理逻辑。
 * 不处理onSubscribe/onComplete/onError，仅关注onNext事件。
 */
public class ActionSubscriber implements Observer<Boolean> {
    /**
     * webPage is read from this owner when the item arrives, not when the subscriber is built.
     */
    public final JsBridgeHandler owner;
    public final String action;
    public final Map params;
    public final String callbackId;

    public ActionSubscriber(JsBridgeHandler owner, String action, Map params,String callbackId) {
        this.owner = owner;
        this.callbackId = callbackId;
        this.action = action;
        this.params = params;
    }

    /** RxJava订阅注册回调，当前不需要额外处理 */
    @Override
    public void onSubscribe(Disposable d) {
        //NOOP;
    }

    /** 转发JS动作到Web页面分发器处理 */
    @Override
    public void onNext(Boolean aBoolean) {
        owner.webPage.dispatch(action, params,callbackId);
    }

    /** 错误回调，当前不需要处理 */
    @Override
    public void onError(Throwable e) {
        //NOOP;
    }

    /** 完成回调，当前不需要处理 */
    @Override
    public void onComplete() {
        //NOOP;
    }
}
