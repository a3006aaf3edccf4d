/*
 * ViewModel base that also acts as a data binding Observable by keeping its own
 * PropertyChangeRegistry of callbacks. It offers RxJava transformers that choose the threads a
 * stream subscribes and delivers on.
 */
package app.base;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.privinia.core.zzuifeature.library.Feature;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx支持 ViewModel
 */
public abstract class RxViewModel extends ViewModel implements Observable {
    /**
     * A MutableLiveData shared by every instance, with no value set in this class.
     */
    public static final LiveData<Feature.Style> emptyStyle = new MutableLiveData<>();

    public final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    public <T> ObservableTransformer<T, T> schedulersTransformer() {
        // Both subscription and delivery stay on the io scheduler, so observers must not touch
        // views; ioMainTransformer delivers on the main thread instead.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /** Work on the io thread, results on the main thread. */
    public <T> ObservableTransformer<T, T> ioMainTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void onCleared() {
        // Drops all binding callbacks when the ViewModel is cleared, so the registry no longer
        // refers to them.
        callbacks.clear();
    }
}
