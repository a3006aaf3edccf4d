/*
 * Collects a search keyword and a search type, shows recent search history, and hands the keyword
 * on. onCreate binds the views, reads the "isFromResult", "keyword" and "index" extras, adds two
 * tabs and loads recent history off the main thread. The IME search action and the search button
 * both go through performSearch, which ignores blank input; a history tap skips that check. Either
 * way a SaveSearchHistoryObserver is subscribed on the io scheduler and then finishWithKeyword
 * either returns the keyword and tab position to the caller or starts SearchResultActivity, and
 * then closes this screen. The clear button opens a confirm dialog whose listener is built with
 * this activity; clearSearchHistory hides the list and runs a ClearSearchHistoryObserver on io.
 */
package com.privinia.client.bjxq.search.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.client.xins.R;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.zzkit.db.AppDatabase;

import app.search.history.SearchHistoryAdapter;
import app.search.history.ClearHistoryDialogListener;
import app.search.history.SaveSearchHistoryObserver;
import app.search.history.ClearSearchHistoryObserver;
import app.base.common.util.StringUtils;
import app.dialog.task.DialogConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

@Route(path = "/search/common_search", extras = 4)
public class SearchInputActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, SearchHistoryAdapter.OnHistoryClickListener {

    public ImageView backButton; // 返回按钮
    public ImageView searchButton; // 搜索按钮
    public EditTextWithDelete searchEditText; // 搜索输入框
    public TabLayout tabLayout; // 搜索类型切换

    /**
     * True when SearchResultActivity opened this screen for a result; finishWithKeyword then
     * returns the keyword through setResult instead of starting a new result screen.
     */
    public boolean isFromResult = false; // 是否由搜索结果页进入
    public View historyContainer; // 搜索历史容器
    public View clearHistoryButton; // 清除历史按钮
    public RecyclerView historyRecyclerView; // 搜索历史列表
    public SearchHistoryAdapter historyAdapter; // 搜索历史Adapter

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_input);

        backButton = findViewById(R.id.iv_search_up);
        searchButton = findViewById(R.id.iv_search);
        searchEditText = findViewById(R.id.et_search);
        tabLayout = findViewById(R.id.tab);
        historyContainer = findViewById(R.id.rl_search_history);
        clearHistoryButton = findViewById(R.id.iv_clear_history);
        historyRecyclerView = findViewById(R.id.rv_search_history);

        // Defaults to false when the extra is absent, so a direct launch leads to a new result
        // page.
        isFromResult = getIntent().getBooleanExtra("isFromResult", false);

        searchEditText.setHint(getResources().getString(R.string.search_hint));

        // The keyboard is forced visible only if the edit text actually took focus.
        if (searchEditText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        searchEditText.setOnEditorActionListener(this);

        // A passed keyword prefills the box with the cursor at its end; null or empty leaves the
        // hint showing.
        String preKeyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(preKeyword)) {
            searchEditText.setText(preKeyword);
            searchEditText.setSelection(preKeyword.length());
        }

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);

        // Tab order matters: positions 0 and 1 are sent as "index" to the result page, whose pager
        // uses the same positions.
        TabLayout.Tab wikiTab = tabLayout.newTab();
        wikiTab.setText("");
        TabLayout.Tab articleTab = tabLayout.newTab();
        articleTab.setText("");
        tabLayout.addTab(wikiTab);
        tabLayout.addTab(articleTab);
        // Only index 1 changes the selection; 0 or any other value leaves the first added tab
        // selected.
        if (getIntent().getIntExtra("index", 0) == 1) {
            tabLayout.selectTab(articleTab);
        }

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setAlignItems(2);
        layoutManager.setJustifyContent(0);
        // The adapter gets this activity as its OnHistoryClickListener, so taps arrive in
        // onHistoryClick.
        historyAdapter = new SearchHistoryAdapter(this);
        historyRecyclerView.setAdapter(historyAdapter);
        historyRecyclerView.setLayoutManager(layoutManager);
        loadHistory();
    }

    /**
     * Reads up to 20 recent entries on the io scheduler and applies them on the main thread; null,
     * an empty list or an error hides the whole history container rather than showing an empty
     * list.
     */
    private void loadHistory() {
        Observable
                .create((ObservableOnSubscribe<List>) emitter -> emitter.onNext(AppDatabase.getInstance().getDetailPraiseDao().getRecent(20)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(history -> {
                    if (history == null || history.size() == 0) {
                        historyContainer.setVisibility(View.GONE);
                    } else {
                        historyContainer.setVisibility(View.VISIBLE);
                        // The item list is replaced as a whole, so a full notifyDataSetChanged is
                        // used.
                        historyAdapter.items = history;
                        historyAdapter.notifyDataSetChanged();
                    }
                }, throwable -> historyContainer.setVisibility(View.GONE));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // trackViewOnClick runs after every branch, including clicks on views that match none of
        // these ids.
        if (v.getId() == R.id.iv_search_up) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            performSearch();
        } else if (v.getId() == R.id.iv_clear_history) {
            // The dialog shows the title from resources; the listener is built with this activity
            // so the dialog's choice can reach it.
            DialogConfig popupInfo = new DialogConfig(this);
            String title = getResources().getString(R.string.dialog_title_search_history_clear);
            List buttons = Arrays.asList(new String[]{"", ""});
            ClearHistoryDialogListener listener = new ClearHistoryDialogListener(this);
            ConfirmDialogView dialogView = StringUtils.createConfirmDialog(this, 0, "", title, null);
            dialogView.setButtons(buttons);
            dialogView.setPopupInfo(popupInfo);
            dialogView.setListener(listener);
            dialogView.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false for any other action leaves the
        // default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Input is trimmed first, so "  tea " searches "tea" and whitespace-only input does nothing.
     * The save observer runs on io and is not awaited, so finishWithKeyword closes the screen at
     * once.
     */
    public final void performSearch() {
        if (searchEditText.getText() == null) {
            return;
        }
        String input = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        Observable.just(this)
                .subscribeOn(Schedulers.io())
                .subscribe(new SaveSearchHistoryObserver(this, input));
        finishWithKeyword(input);
    }

    @Override
    public void onHistoryClick(String history) {
        Observable.just(this)
                .subscribeOn(Schedulers.io())
                .subscribe(new SaveSearchHistoryObserver(this, history));
        finishWithKeyword(history);
    }

    /**
     * Both branches send the keyword and the selected tab position as "index". When opened from
     * the result page, the launching intent is reused, so its other extras also travel back with
     * the result.
     */
    public final void finishWithKeyword(String keyword) {
        if (isFromResult) {
            Intent intent = getIntent();
            intent.putExtra("keyword", keyword);
            intent.putExtra("index", tabLayout.getSelectedTabPosition());
            setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("index", tabLayout.getSelectedTabPosition());
            startActivity(intent);
        }
        // Runs in both branches, so the input screen never stays on the back stack after a search.
        finish();
    }

    /**
     * Touches a view before any io work, so it must be called on the main thread; the container is
     * hidden at once instead of waiting for the clear to finish.
     */
    public static void clearSearchHistory(SearchInputActivity activity) {
        activity.historyContainer.setVisibility(View.GONE);
        Observable
                .just(activity)
                .subscribeOn(Schedulers.io())
                .subscribe(new ClearSearchHistoryObserver(activity));
    }
}
