/*
 * Shows a full-screen, swipeable list of images and videos, one VideoPageFragment per entry, all
 * taken from the launching intent. onCreate reads the extras, builds the pager and registers a
 * connectivity receiver and a volume receiver. Each page change updates the "n/total" counter and
 * calls refreshMediaIcons, which posts a BaskImageVideoFragmentEvent and redraws the download and
 * tag icons. Video mute state lives in static flags shared with other classes: AppFlags.enabled in
 * bask-list mode, otherwise FeatureFlags.featureOneEnabled. Both the volume receiver and tag-icon
 * clicks write these flags. onDestroy must unregister both receivers and reset the static
 * tagEnabled.
 */
package com.privinia.zzkit.view.image_browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_dianping.receiver.BaskNetStateChangeReceiver;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaskImageVideoFragmentEvent;
import com.privinia.zzkit.bean.BaskVideoEvent;

import app.dialog.task.DialogConfig;
import app.common.CookieUtils;
import app.base.AppFlags;
import app.share.ShareDialogHelper;
import app.filter.util.FeatureFlags;
import app.util.ToastUtils;
import app.bask.imagevideo.PermissionDialogListener;
import app.bask.imagevideo.SeekBarListener;
import app.bask.imagevideo.VideoPageFragment;
import permission.dialog.PermissionRequester;
import share.sheet.ui.AlertHelper;
import app.base.common.util.StringUtils;
import app.account.UserAccount;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.security.AccessController;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as both the pager's page-change listener and the click listener of the four
 * toolbar icons in onCreate, so onClick dispatches on the view id.
 */
public class BaskImgVideoBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public TextView navBaskListText;
    public TextView navText;
    public ViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    public List<ImgPlatformBean> imgBeans;
    public boolean showShare;
    public int shareType;
    public String shareUrl;
    public String shareContent;
    public String goodTitle;
    public String price;
    public boolean fromBaskList;
    public int currentIndex;
    public ImageView backIcon;
    public ImageView shareIcon;
    public ImageView downloadIcon;
    public ImageView tagIcon;
    /**
     * Static, so the value outlives one activity instance. Image-page tag clicks toggle it and
     * onDestroy puts it back to true. In refreshMediaIcons, true selects the ic_album_tag_disable
     * drawable.
     */
    public static boolean tagEnabled = true;//默认打开标签
    public String articleId;
    public int articleIndex;
    /**
     * Set by onPageScrollStateChanged; while true, taps on the tag icon are ignored.
     */
    public boolean isScrolling;
    public BaskNetStateChangeReceiver netStateReceiver;
    public LinearLayout bottomProgressLayout;
    public TextView currentProgressText;
    public TextView allProgressText;
    public View shadowView;
    public SeekBar progressSeekBar;
    /**
     * Only written by setPageOffset and read back through getPageOffset; nothing in this class
     * uses it otherwise.
     */
    public int pageOffset;
    /**
     * Holds the in-flight image save. It is disposed before a new save starts and in onDestroy, so
     * a late result is not delivered to a finished activity.
     */
    public Disposable disposable;

    public AudioManager audioManager;
    public VolumeReceiver volumeReceiver;

    /**
     * Current epoch milliseconds as a decimal string, for example 123456 becomes "123456". It is
     * passed as the third argument of UserAccount.saveImage.
     */
    public String getTimestamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Mirrors the system music-stream volume into the mute flag. Volume 0 sets mute and any
     * positive volume clears it. Either way the icon is redrawn on a video page and the current page is notified.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both checks are needed: volume broadcasts also fire for ring, alarm and other
            // streams. A missing stream extra reads as -1, which never matches STREAM_MUSIC.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC)) {
                if (audioManager == null) {
                    return;
                }
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume == 0) {
                    if (fromBaskList) {
                        AppFlags.enabled = true;
                    } else {
                        FeatureFlags.featureOneEnabled = true;
                    }
                    // The icon is only swapped on video pages because on image pages the same view
                    // shows the tag toggle. Assumes currentIndex is inside imgBeans.
                    if (imgBeans.get(currentIndex).getIs_video() == 1) {
                        tagIcon.setImageResource(R.drawable.ic_album_mute);
                    }
                    // Posts the current page index after the flag changes so page fragments
                    // listening on the bus can apply the new mute state.
                    EventBus.getDefault().post(new BaskImageVideoFragmentEvent(currentIndex));
                }
                if (volume > 0) {
                    if (fromBaskList) {
                        AppFlags.enabled = false;
                    } else {
                        FeatureFlags.featureOneEnabled = false;
                    }
                    if (imgBeans.get(currentIndex).getIs_video() == 1) {
                        tagIcon.setImageResource(R.drawable.ic_album_voice);
                    }
                    EventBus.getDefault().post(new BaskImageVideoFragmentEvent(currentIndex));
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem runs
     * only when the fragment for a position does not exist there yet.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        @Override
        public int getCount() {
            return imgBeans.size();
        }

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Every position gets a VideoPageFragment, whether the entry is an image or a video.
            // The bundle passes the entry itself plus the article id, article position, page index
            // and mode.
            Fragment fragment = new VideoPageFragment();
            Bundle args = new Bundle();
            args.putParcelable("photoInfo", imgBeans.get(i));
            args.putString("article_id", articleId);
            args.putInt("article_pos", articleIndex);
            args.putInt("pos", i);
            args.putBoolean("isFromBaskList", fromBaskList);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserAccount.prepareWindow(this);
        setContentView(R.layout.activity_bask_img_video_browser);
        viewPager = findViewById(R.id.viewpager);
        backIcon = findViewById(R.id.iv_back);
        shareIcon = findViewById(R.id.iv_share);
        downloadIcon = findViewById(R.id.iv_download);
        tagIcon = findViewById(R.id.iv_tag);
        navText = findViewById(R.id.tv_nav);
        navBaskListText = findViewById(R.id.tv_nav_bask_list);
        bottomProgressLayout = findViewById(R.id.layout_bottom_progress);
        currentProgressText = findViewById(R.id.tv_current_progress);
        allProgressText = findViewById(R.id.tv_all_progress);
        shadowView = findViewById(R.id.view_shadow);
        progressSeekBar = findViewById(R.id.point_seek);
        // The seek bar starts hidden. Further down it is shown only when the starting page is a
        // video and the screen is not in bask-list mode.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        progressSeekBar.setVisibility(View.GONE);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        tagIcon.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);

        // Each connectivity change re-runs showDataWarning, so switching to mobile data while
        // viewing can raise the traffic notice.
        netStateReceiver = new BaskNetStateChangeReceiver(() -> {
            showDataWarning();
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(netStateReceiver, intentFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        Intent intent = getIntent();

        showShare = intent.getBooleanExtra("showshare", true);
        shareType = intent.getIntExtra("share_type", 1);
        shareUrl = intent.getStringExtra("shareUrl");
        shareContent = intent.getStringExtra("share_content");
        goodTitle = intent.getStringExtra("goodtitle");
        price = intent.getStringExtra("price");
        intent.getStringExtra("exposeId");
        articleId = intent.getStringExtra("article_id");
        articleIndex = intent.getIntExtra("article_index", 0);
        intent.getStringExtra("articleChannelId");
        fromBaskList = intent.getBooleanExtra("isFromBaskList", false);
        shareIcon.setVisibility(showShare ? View.VISIBLE : View.GONE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //处理从晒单列表详情进来一些界面绘制逻辑
        if (fromBaskList) {
            downloadIcon.setVisibility(View.GONE);
            navBaskListText.setVisibility(View.VISIBLE);
            navText.setVisibility(View.GONE);
            if (fromBaskList) {
                //判断当前手机静音状态
                AppFlags.enabled = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
            }
        }
        // The "content" extra must be a non-empty list and "index" must be inside it. size() and
        // get(currentIndex) below throw otherwise.
        imgBeans = intent.getParcelableArrayListExtra("content");
        currentIndex = intent.getIntExtra("index", 0);
        // With a single entry the counter is hidden, though its text is still set.
        if (imgBeans.size() == 1) {
            navText.setVisibility(View.INVISIBLE);
        }
        // The counter is 1-based: starting index 0 in a list of 3 shows "1/3".
        navText.setText(String.format("%d/%d", currentIndex + 1, imgBeans.size()));
        navBaskListText.setText(String.format("%d/%d", currentIndex + 1, imgBeans.size()));
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        showDataWarning();
        // Called once here for the starting page. This also posts the first
        // BaskImageVideoFragmentEvent.
        refreshMediaIcons();
        if (imgBeans.get(currentIndex).isVideo()) {
            if (fromBaskList) {
                progressSeekBar.setVisibility(View.GONE);
            } else {
                progressSeekBar.setVisibility(View.VISIBLE);
            }
        }

        // A limit equal to the list size keeps every page's fragment alive once created, so
        // swiping back does not recreate a playing video page. The trade-off is that all entries
        // stay in memory.
        viewPager.setOffscreenPageLimit(imgBeans.size());
        // Only checked at launch. The warning text depends on whether the starting entry is a
        // video or an image.
        if (!UserAccount.isNetworkConnected(this)) {
            if (imgBeans.get(currentIndex).isVideo()) {
                ToastUtils.showWarningToast(this, "视频加载失败，请检查网络后重试");
            } else {
                ToastUtils.showWarningToast(this, "图片加载失败，请检查网络后重试");
            }
        }

        // The volume receiver is registered last, after audioManager and imgBeans are set, because
        // its onReceive reads both.
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        volumeReceiver = new VolumeReceiver();
        registerReceiver(volumeReceiver, volumeFilter);
    }

    @Override
    public void onDestroy() {
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        tagEnabled = true;
        //恢复状态栏
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Acts only in bask-list mode on a mobile network, and it tests the first entry rather than
     * the current one. AppFlags.debugMode serves as a shown-once marker: once set to true, later
     * calls skip the notice while it stays true.
     */
    public final void showDataWarning() {
        if (fromBaskList) {
            if (imgBeans != null && !imgBeans.isEmpty() && UserAccount.isMobileNetwork(this)
                    && !AppFlags.debugMode && imgBeans.get(0).getIs_video() == 1) {
                AlertHelper.show(this, "当前为非Wi-Fi环境，请注意流量消耗", 14.0F);
                AppFlags.debugMode = true;
            }
        }
    }

    /**
     * For a video page the tag icon becomes the mute toggle, with the drawable picked from the
     * mode's mute flag. For an image page the download icon shows only outside bask-list mode, and
     * the tag icon reflects tagEnabled. The tag icon is hidden when the entry has no tag info.
     */
    public final void refreshMediaIcons() {
        final ImgPlatformBean imgPlatformBean = imgBeans.get(currentIndex);
        EventBus.getDefault().post(new BaskImageVideoFragmentEvent(currentIndex));//通知界面状态变更
        if (imgPlatformBean.getIs_video() == 1) {
            downloadIcon.setVisibility(View.GONE);
            tagIcon.setVisibility(View.VISIBLE);
            if (fromBaskList) {
                tagIcon.setImageResource(AppFlags.enabled ? R.drawable.ic_album_mute : R.drawable.ic_album_voice);
            } else {
                tagIcon.setImageResource(FeatureFlags.featureOneEnabled ? R.drawable.ic_album_mute : R.drawable.ic_album_voice);
            }
        } else {
            if (!fromBaskList) {
                downloadIcon.setVisibility(View.VISIBLE);
            }
            tagIcon.setImageResource(tagEnabled ? R.drawable.ic_album_tag_disable : R.drawable.ic_album_tag_enable);
            if (imgPlatformBean.getTag_info() == null || imgPlatformBean.getTag_info().size() == 0) {
                tagIcon.setVisibility(View.GONE);
            } else {
                tagIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            onBackPressed();
        } else if (R.id.iv_share == v.getId()) {
            // Without this, string concatenation would put the literal "null" into the share
            // title.
            if (price == null) {
                price = "";
            }
            // Share type 1 builds the title from the imgshar_above string plus goodTitle and price
            // in brackets: goodTitle "Cup" and price "9.9" give "…【Cup9.9】". Every other type uses
            // shareContent as the title.
            if (shareType == 1) {
                ShareOnLineBean mShareBean = new ShareOnLineBean();
                mShareBean.setOther_pic_share(getShareImageUrl(imgBeans.get(currentIndex)));
                mShareBean.setShare_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                mShareBean.setArticle_url(shareUrl);
                mShareBean.setShare_title_separate(goodTitle);
                mShareBean.setShare_sub_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                mShareBean.setOnlySharePic(true);
                ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(this, mShareBean);
            } else {
                try {
                    // The bounds check guards against an empty list or a stale index. Any
                    // exception raised while building or showing the dialog is swallowed.
                    if (imgBeans != null && imgBeans.size() > 0 && currentIndex < imgBeans.size()) {
                        ShareOnLineBean mShareBean = new ShareOnLineBean();
                        mShareBean.setOther_pic_share(getShareImageUrl(imgBeans.get(currentIndex)));
                        mShareBean.setShare_title(shareContent);
                        mShareBean.setArticle_url(shareUrl);
                        mShareBean.setShare_title_separate(shareContent);
                        mShareBean.setOnlySharePic(true);
                        ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(this, mShareBean);
                    }
                } catch (Exception ignored) {

                }
            }
        } else if (R.id.iv_download == v.getId()) {
            // Requests both storage permissions at runtime, with PermissionRequester supplying the
            // rationale. The save runs on the io scheduler and its result is shown on the main
            // thread.
            com.yanzhenjie.permission.AndPermission.with(this).runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .rationale(new PermissionRequester())
                    .onGranted(data -> {
                        // A null picture URL becomes an empty string before it is handed to
                        // saveImage.
                        final String pic_url = imgBeans.get(currentIndex).getPic_url_app() != null ? imgBeans.get(currentIndex).getPic_url_app() : "";
                        // Any earlier save still running is disposed, so only the latest save's
                        // result produces a toast.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                            // When AccessController.getContext() returns null, false is emitted
                            // and the user sees the "保存失败!" toast.
                            if (AccessController.getContext() == null) {
                                emitter.onNext(false);
                                return;
                            }
                            // saveImage returns true or false, and the subscriber maps that to the
                            // success or failure toast.
                            emitter.onNext(UserAccount.saveImage(BaskImgVideoBrowserActivity.this, pic_url, getTimestamp(), ""));
                        })
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        AlertHelper.show(BaskImgVideoBrowserActivity.this, "已保存", 14.0F);
                                    } else {
                                        AlertHelper.show(BaskImgVideoBrowserActivity.this, "保存失败!", 14.0F);
                                    }
                                });
                    })
                    .onDenied(list -> {
                        // On denial, a confirm dialog with a single "去授权" button is shown, and
                        // PermissionDialogListener handles its clicks.
                        DialogConfig dialogConfig = new DialogConfig(this);
                        List<String> buttons = Arrays.asList("去授权");
                        PermissionDialogListener listener = new PermissionDialogListener(BaskImgVideoBrowserActivity.this);
                        ConfirmDialogView dialogView = StringUtils.createConfirmDialog(this, 0, null, "需要\"文件和媒体\"权限才可以保存图片哦～", null);
                        dialogView.setButtons(buttons);
                        dialogView.setPopupInfo(dialogConfig);
                        dialogView.setListener(listener);
                        dialogView.show();
                    }).start();

        } else if (R.id.iv_tag == v.getId()) {
            // Taps during a swipe are dropped so a toggle cannot land on the page that is leaving.
            // The click is still tracked before returning.
            if (isScrolling) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // On a video page the mode's shared mute flag is flipped and a BaskVideoEvent carries
            // "1" for muted or "0" for sound. On an image page only tagEnabled flips. Both paths
            // then redraw the icons.
            if (imgBeans.get(currentIndex).getIs_video() == 1) {
                if (fromBaskList) {
                    AppFlags.enabled = !AppFlags.enabled;
                    EventBus.getDefault().post(new BaskVideoEvent(AppFlags.enabled ? "1" : "0", null));
                } else {
                    FeatureFlags.featureOneEnabled = !FeatureFlags.featureOneEnabled;
                    EventBus.getDefault().post(new BaskVideoEvent(FeatureFlags.featureOneEnabled ? "1" : "0", null));
                }
            } else {
                tagEnabled = !tagEnabled;
            }
            refreshMediaIcons();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Prefers the video cover image. A null or empty video_image falls back to pic_url_app, which
     * may itself be null.
     */
    public final String getShareImageUrl(ImgPlatformBean imgPlatformBean) {
        if (!TextUtils.isEmpty(imgPlatformBean.getVideo_image())) {
            return imgPlatformBean.getVideo_image();
        }
        return imgPlatformBean.getPic_url_app();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling. Only SCROLL_STATE_IDLE clears the flag.
        isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex must be updated first: refreshMediaIcons, onClick and the volume receiver
        // all read the entry at this index.
        currentIndex = position;
        navText.setText(String.format("%d/%d", currentIndex + 1, imgBeans.size()));
        navBaskListText.setText(String.format("%d/%d", currentIndex + 1, imgBeans.size()));
        refreshMediaIcons();
    }


    public static String formatDuration(long duration) {
        // Converts milliseconds to rounded whole seconds before formatting. 65400 becomes 65.4,
        // rounds to 65 and prints "01:05"; 1500 rounds up to 2 and prints "00:02".
        duration = Math.round(duration * 1f / 1000);
        return DateUtils.formatElapsedTime(duration);
    }

    /**
     * Finds the page fragment by the tag FragmentPagerAdapter gives it, "android:switcher:<pager
     * id>:<item id>". With the default item id equal to the position, this returns null for a page
     * whose fragment has not been created yet.
     */
    public Fragment getPageFragment(int pos) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":"
                        + pagerAdapter.getItemId(pos)
        );
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    /**
     * Sets the shared seek bar's progress directly; callers must stay within the bar's max.
     */
    public void setSeekProgress(int progress) {
        progressSeekBar.setProgress(progress);
    }

    /**
     * This and the static getters below read fields straight from the given activity without null
     * checks, so callers must pass a live instance.
     */
    public static int getArticleIndex(BaskImgVideoBrowserActivity context) {
        return context.articleIndex;
    }

    public static String getArticleId(BaskImgVideoBrowserActivity context) {
        return context.articleId;
    }

    public static TextView getCurrentProgressText(BaskImgVideoBrowserActivity context) {
        return context.currentProgressText;
    }

    public static TextView getAllProgressText(BaskImgVideoBrowserActivity context) {
        return context.allProgressText;
    }

    public static LinearLayout getBottomProgressLayout(BaskImgVideoBrowserActivity context) {
        return context.bottomProgressLayout;
    }

    public static View getShadowView(BaskImgVideoBrowserActivity context) {
        return context.shadowView;
    }

    public static SeekBar getProgressSeekBar(BaskImgVideoBrowserActivity context) {
        return context.progressSeekBar;
    }

    public static List<ImgPlatformBean> getImgBeans(BaskImgVideoBrowserActivity context) {
        return context.imgBeans;
    }

    public static int getPageOffset(BaskImgVideoBrowserActivity context) {
        return context.pageOffset;
    }

    public static int getCurrentIndex(BaskImgVideoBrowserActivity context) {
        return context.currentIndex;
    }

    public static ImageView getTagIcon(BaskImgVideoBrowserActivity context) {
        return context.tagIcon;
    }

    public static boolean isFromBaskList(BaskImgVideoBrowserActivity context) {
        return context.fromBaskList;
    }

    public static AudioManager getAudioManager(BaskImgVideoBrowserActivity context) {
        return context.audioManager;
    }
}
