/*
 * Base for presenters that pair a view with a model. The constructor stores the context and view,
 * builds a handler and creates the model through the subclass hook, initializing it at once.
 * Subscriptions go into one shared CompositeDisposable through addDisposable and can be taken out
 * and disposed one by one with removeDisposable. Subclasses supply createModel and bindEvents and
 * may override onStart and onDestroy.
 */
package app.ui.presenter;

import android.content.Context;
import android.os.Handler;

import app.ui.lifecycle.ViewLifecycle;
import app.ui.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<T extends BaseView, B extends ViewLifecycle> {
    public Context context;
    public T view;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public B model;
    public Handler handler;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
        this.handler = new ContextHandler(context);
        // createModel runs inside this superclass constructor, before any subclass field
        // initializers or constructor body, so it must not depend on subclass fields.
        this.model = createModel();
        if (model != null) {
            model.initialize();
        }
    }

    public abstract B createModel();

    public abstract void bindEvents();

    public void onStart() {

    }

    /** The screen is going away; the model, subscriptions and messages are released after this. */
    public void onDestroy() {
    }

    /**
     * 添加订阅
     */
    public void addDisposable(Disposable disposable) {
        // Null is ignored, so callers can pass the result of an optional subscription without
        // checking it.
        if (disposable == null) return;
        disposables.add(disposable);
    }

    public boolean isDisposed(Disposable disposable) {
        // A null disposable counts as disposed, so callers can treat a subscription that was never
        // started the same as a finished one.
        return disposable == null || disposable.isDisposed();
    }

    public void removeDisposable(Disposable disposable) {
        // delete removes the disposable without disposing it, so dispose is called here, and only
        // for disposables that were actually in the container.
        if (disposable != null && disposables.delete(disposable)) {
            disposable.dispose();
        }
    }

}
