/*
 * ViewModel that pushes a tab-selection event, as a JSON object carrying the index, into two
 * PublishLiveData streams. It also disposes a held Disposable when cleared. The nested factory
 * builds it with a ServiceProvider around a CommonService created by ApiClient.
 */
package app.main.listener;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.livedata.PublishLiveData;
import app.network.ApiClient;
import app.base.RxViewModel;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MainTabViewModel extends RxViewModel {
    /**
     * Assigned from outside this class; onCleared disposes it if it is set and still live.
     */
    public Disposable disposable;
    public final PublishLiveData<JSONObject> primaryData;
    public final PublishLiveData<JSONObject> secondaryData;

    @Override
    public void onCleared() {
        super.onCleared();
        // The null check covers a ViewModel that never started a subscription, and the isDisposed
        // check avoids disposing twice.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public MainTabViewModel(ServiceProvider serviceProvider) {
        new PublishLiveData<>();
        this.primaryData = new PublishLiveData<>();
        this.secondaryData = new PublishLiveData<>();
        new PublishLiveData<>();
        new PublishLiveData<>();
    }

    /**
     * Both streams get separate JSONObjects built from the same map. Example: index 2 gives
     * {"index":2} on each.
     */
    public void postTabEvent(Context activity, String tabItem, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        primaryData.setValue(new JSONObject(map));
        secondaryData.setValue(new JSONObject(map));
    }

    public static class MainTabViewModelFactory implements ViewModelProvider.Factory {

        public MainTabViewModelFactory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> aClass) {
            // Builds a MainTabViewModel whatever class is requested; the unchecked cast holds only
            // when the caller asks for MainTabViewModel.
            return (T) new MainTabViewModel(new ServiceProvider(ApiClient.createService(CommonService.class)));
        }
    }
}
