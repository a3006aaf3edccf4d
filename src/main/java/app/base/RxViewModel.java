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
    public static final LiveData<Feature.Style> emptyStyle = new MutableLiveData<>();

    public final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    @Override
    public void a(Observable.OnPropertyChangedCallback callback) {
        callbacks.a(callback);
    }

    @Override
    public void b(Observable.OnPropertyChangedCallback callback) {
        callbacks.b(callback);
    }

    public <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.b(Schedulers.b()).a(Schedulers.b());
    }

    @Override
    public void onCleared() {
        callbacks.a();
    }
}
