/*
 * Shows one page of the image/video browser: a picture loaded with Glide, or a video played by a
 * TXVodPlayer with tag overlays. onCreate reads the page's arguments and registers on EventBus.
 * onViewCreated binds the views and calls initPlayer, which setUserVisibleHint also calls; the
 * player is built only once both the view exists and the page is visible. Player events in
 * onPlayEvent update progress, the time bar and the activity's seek bar. The shared flags paused,
 * playEnded and progress decide whether a play action resumes or restarts, and onPause and
 * onResume use resumeState to carry the playing state across.
 */
package app.bask.imagevideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.library.LoadingView;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaskImageVideoFragmentEvent;
import com.privinia.zzkit.bean.BaskTagBean;
import com.privinia.zzkit.bean.BaskVideoEvent;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity;
import com.privinia.zzkit.widget.AbsBaskTagView;
import com.privinia.zzkit.widget.BaskTimeBar;
import com.privinia.zzkit.widget.TagContainerLayout;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.base.BaseFragment;
import video.player.VideoConfig;
import app.cache.RedirectHandler;
import share.sheet.ui.AlertHelper;
import app.base.AppFlags;
import app.filter.util.FeatureFlags;
import app.json.SafeTypeAdapterFactory;
import app.util.ToastUtils;

import java.io.File;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoViewAttacher;

public class VideoPageFragment extends BaseFragment implements ITXVodPlayListener, View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener, AbsBaskTagView.OnTagClickListener {

    public ImgPlatformBean photoInfo;

    /**
     * Playback position in seconds, taken from player progress in ms divided by 1000 and saved
     * across state restore under "tag_progress".
     */
    public float progress;

    /**
     * Position the player seeks to on its first start event; it comes from the bean's duration.
     */
    public float initialPosition;

    /**
     * Page index, matched against BaskImageVideoFragmentEvent positions so that only this page
     * reacts.
     */
    public int position;

    /**
     * Chooses which mute flag applies, whether the time bar shows, and whether progress may only
     * grow.
     */
    public boolean fromBaskList;

    public int durationMs;

    public TXVodPlayer player;

    public Context context;

    /**
     * Guards the one-time seek to initialPosition in onPlayEvent.
     */
    public boolean initialSeekDone = false;

    public ImageView picView;

    public Group videoGroup;
    public BaskTimeBar timeBar;
    public ImageView playButton;
    public TXCloudVideoView videoView;
    public LoadingView loadingView;
    public TagContainerLayout tagContainer;

    /**
     * Set by pause and cleared by resumePlayback and startPlayback, even when no player exists.
     */
    public boolean paused = false;

    public boolean viewCreated = false;

    public boolean playEnded = false;

    /**
     * Carries the delayed tag hide, so onPause and the hidden branch of setUserVisibleHint can
     * cancel it.
     */
    public final Handler handler = new Handler();

    /**
     * -1 until the first onPause, so onResume never starts playback on its own before a pause has
     * happened.
     */
    public int resumeState = -1;

    /**
     * A new Gson with SafeTypeAdapterFactory is built on each call. Any parse error is printed and
     * turns into null, so callers must null-check the result.
     */
    public final <T> T parseJson(String str, Class<T> cls) {
        Gson create = new GsonBuilder().registerTypeAdapterFactory(new SafeTypeAdapterFactory()).create();
        try {
            return create.fromJson(str, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void initPlayer() {
        // Both the view and visibility are required; whichever of onViewCreated or
        // setUserVisibleHint comes last builds the player.
        if (getUserVisibleHint() && this.viewCreated) {
            this.picView.setEnabled(!this.photoInfo.isVideo());
            ImgPlatformBean imgPlatformBean = this.photoInfo;
            // The player == null check keeps repeated calls from creating a second player.
            if (imgPlatformBean != null && imgPlatformBean.isVideo() && this.player == null) {
                this.player = new TXVodPlayer(this.context);
                if (VideoConfig.instance == null) {
                    VideoConfig.instance = new VideoConfig();
                }
                VideoConfig videoConfig = VideoConfig.instance;
                TXVodPlayConfig tXVodPlayConfig = new TXVodPlayConfig();
                tXVodPlayConfig.setHeaders(Collections.singletonMap("referer", "http://video.example"));
                File externalFilesDir = this.context.getExternalFilesDir(null);
                // Without an external files directory, no cache folder is set on the config.
                if (externalFilesDir != null) {
                    tXVodPlayConfig.setCacheFolderPath(externalFilesDir.getPath() + "/haojia_video");
                }
                tXVodPlayConfig.setMaxCacheItems(videoConfig.retryLimit);
                this.player.setConfig(tXVodPlayConfig);
                this.player.setRenderMode(videoConfig.mode);
                this.player.enableHardwareDecode(videoConfig.autoPlay);
                this.videoGroup.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.player.setPlayerView(this.videoView);
                // The bask-list case uses AppFlags.enabled for mute, all others use
                // FeatureFlags.featureOneEnabled; receiveShowStatus applies the same choice again
                // later.
                if (this.fromBaskList) {
                    this.timeBar.setVisibility(View.VISIBLE);
                    this.player.setMute(AppFlags.enabled);
                } else {
                    this.timeBar.setVisibility(View.GONE);
                    this.player.setMute(FeatureFlags.featureOneEnabled);
                }
                this.player.setVodListener(this);
                this.videoView.setOnClickListener(this);
                if (this.photoInfo.getTag_info() == null || this.photoInfo.getTag_info().size() == 0) {
                    this.tagContainer.setVisibility(View.GONE);
                } else {
                    this.tagContainer.setVisibility(View.VISIBLE);
                }
                startPlayback(false);
            }
        }
    }

    /**
     * Clears paused even when there is no player, so later checks act as if playback were running.
     */
    public final void resumePlayback() {
        TXVodPlayer tXVodPlayer = this.player;
        if (tXVodPlayer != null) {
            tXVodPlayer.resume();
            this.playButton.setVisibility(View.GONE);
        }
        this.paused = false;
    }

    // Shows the tags and hides them again after three seconds.
    public final void showTagsBriefly() {
        // Does nothing unless tags are enabled in the browser activity.
        if (BaskImgVideoBrowserActivity.tagEnabled) {
            TagContainerLayout tagContainerLayout = this.tagContainer;
            if (tagContainerLayout != null) {
                tagContainerLayout.setVisibility(View.VISIBLE);
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VideoPageFragment.this.tagContainer != null) {
                        VideoPageFragment.this.tagContainer.setVisibility(View.GONE);
                    }
                }
            }, 3000L);
        }
    }

    public static TXCloudVideoView videoViewOf(VideoPageFragment videoPageFragment) {
        return videoPageFragment.videoView;
    }

    public static TagContainerLayout tagContainerOf(VideoPageFragment videoPageFragment) {
        return videoPageFragment.tagContainer;
    }

    /**
     * Removing all views first means repeated calls rebuild the tags instead of adding duplicates.
     */
    public static void fillTags(VideoPageFragment videoPageFragment) {
        FrameLayout tagContainerLayout = videoPageFragment.tagContainer;
        if (tagContainerLayout != null) {
            tagContainerLayout.removeAllViews();
            if (videoPageFragment.photoInfo.getTag_info() != null && videoPageFragment.photoInfo.getTag_info().size() > 0) {
                for (ImgPlatformBean.TagInfoBean tagInfoBean : videoPageFragment.photoInfo.getTag_info()) {
                    BaskTagBean.RowsBean rowsBean = new BaskTagBean.RowsBean();
                    rowsBean.setData_type(String.valueOf(tagInfoBean.getData_type()));
                    // parseJson returns null for bad JSON, and the tag then keeps its default
                    // direction and position.
                    ImgPlatformBean.Coordinate coordinate = videoPageFragment.parseJson(tagInfoBean.getCoordinate(), ImgPlatformBean.Coordinate.class);
                    if (coordinate != null) {
                        rowsBean.setDirection(coordinate.getDirection());
                        // Float.parseFloat throws on a missing or non-numeric coordinate; the
                        // row then keeps its default x and y.
                        try {
                            float x = Float.parseFloat(coordinate.getX());
                            float y = Float.parseFloat(coordinate.getY());
                            rowsBean.setX(x);
                            rowsBean.setY(y);
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    // Redirect data is parsed only when present and non-empty; otherwise the tag
                    // has no redirect, and onTagClick then does nothing for it.
                    if (tagInfoBean.getUrl() != null && !TextUtils.isEmpty(tagInfoBean.getUrl().getRedirect_data())) {
                        rowsBean.setRedirectDataBean(videoPageFragment.parseJson(tagInfoBean.getUrl().getRedirect_data(), RedirData.class));
                    }
                    rowsBean.setPro_discount_price_custom(tagInfoBean.getPrice_custom());
                    rowsBean.setProduct_pic_url(tagInfoBean.getProduct_pic_url());
                    rowsBean.setProduct_title(tagInfoBean.getProduct_title());
                    rowsBean.setIs_wiki(tagInfoBean.getIs_wiki());
                    // The fragment is passed as the tag click listener, so taps on the tag arrive
                    // in onTagClick.
                    videoPageFragment.tagContainer.addTag(rowsBean, rowsBean.getX(), rowsBean.getY(), videoPageFragment, videoPageFragment.photoInfo.isVideo());
                }
            }
            // 0 is VISIBLE and 4 is INVISIBLE; this runs even when no tags were added.
            videoPageFragment.tagContainer.setVisibility(BaskImgVideoBrowserActivity.tagEnabled ? 0 : 4);
        }
    }

    public static void showTagsBrieflyOf(VideoPageFragment videoPageFragment) {
        videoPageFragment.showTagsBriefly();
    }

    public static LoadingView loadingViewOf(VideoPageFragment videoPageFragment) {
        return videoPageFragment.loadingView;
    }

    public static ImageView picViewOf(VideoPageFragment videoPageFragment) {
        return videoPageFragment.picView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Play button: without a player it only records the click. With progress above 0 and
        // playback not ended it resumes; otherwise it starts the URL again.
        if (view.getId() == R.id.iv_player) {
            if (this.player == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (this.progress > 0.0f && !this.playEnded) {
                resumePlayback();
            } else {
                startPlayback(false);
            }
        } else if (view.getId() == R.id.iv_pic) {
            // Tapping the picture closes the browser through the back action.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (view.getId() == R.id.video_view) {
            ImageView imageView = this.playButton;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            pause();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here delivers any sticky BaskImageVideoFragmentEvent to receiveShowStatus
        // right away.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            this.photoInfo = (ImgPlatformBean) getArguments().getParcelable("photoInfo");
            getArguments().getString("article_id");
            getArguments().getInt("article_pos");
            this.position = getArguments().getInt("pos");
            this.fromBaskList = getArguments().getBoolean("isFromBaskList");
        }
        // Progress starts at the initial position, so a first play-button tap before any progress
        // event resumes instead of restarting.
        this.initialPosition = this.photoInfo.getDuration();
        this.progress = this.initialPosition;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.item_bask_img_video, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        ImgPlatformBean imgPlatformBean = this.photoInfo;
        // For video pages the mute flag ("1" or "0") and the last progress in seconds are posted
        // before this page goes away.
        if (imgPlatformBean != null && imgPlatformBean.isVideo()) {
            EventBus.getDefault().post(new BaskVideoEvent(FeatureFlags.featureOneEnabled ? "1" : "0", String.valueOf(this.progress)));
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        try {
            // Errors while stopping the player or destroying its view are printed and ignored.
            if (this.player != null) {
                this.player.stopPlay(true);
                if (this.videoView != null) {
                    this.videoView.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 1: was paused, 2: was playing and is resumed in onResume
        this.resumeState = this.paused ? 1 : 2;
        pause();
        ImgPlatformBean imgPlatformBean = this.photoInfo;
        // Video pages show the play button so the user can resume; picture pages keep it hidden.
        if (imgPlatformBean != null && imgPlatformBean.isVideo()) {
            ImageView imageView = this.playButton;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView imageView2 = this.playButton;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
        }
        TXCloudVideoView tXCloudVideoView = this.videoView;
        if (tXCloudVideoView != null) {
            tXCloudVideoView.onPause();
        }
        // Cancels a pending tag hide that would otherwise run after the page is left.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPlayEvent(TXVodPlayer tXVodPlayer, int event, Bundle bundle) {
        // Progress event, ignored after playback has ended. Duration and position come from the
        // bundle in ms; the position is capped at the duration and turned into seconds.
        if (event == 2005 && !this.playEnded) {
            this.coverView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.GONE);
            this.durationMs = bundle.getInt("EVT_PLAY_DURATION_MS");
            if (getActivity() instanceof BaskImgVideoBrowserActivity) {
                ((BaskImgVideoBrowserActivity) getActivity()).setPageOffset(this.durationMs);
            }
            float min = Math.min(bundle.getInt("EVT_PLAY_PROGRESS_MS"), this.durationMs) / 1000.0f;
            // From the bask list, progress only grows; otherwise it follows the player.
            if (this.fromBaskList) {
                this.progress = Math.max(this.progress, min);
            } else {
                this.progress = min;
            }
            // Progress 15 s with a duration of 60000 ms gives a ratio of 0.25 and a seek bar value
            // of 25.
            double ratio = (this.progress * 1000.0f) / this.durationMs;
            this.timeBar.setProgress(ratio);
            // Skipped while paused, so a seek bar drag (which pauses the page) is not overwritten.
            if (!this.paused && (getActivity() instanceof BaskImgVideoBrowserActivity)) {
                ((BaskImgVideoBrowserActivity) getActivity()).setSeekProgress((int) Math.round(ratio * 100.0d));
            }
        } else if (event == 2006) {
            this.playEnded = true;
            this.timeBar.setProgress(1.0d);
            if (getActivity() instanceof BaskImgVideoBrowserActivity) {
                ((BaskImgVideoBrowserActivity) getActivity()).setSeekProgress(100);
            }
            startPlayback(true);
        } else if (event == -2301) {
            this.playEnded = true;
            this.playButton.setVisibility(View.VISIBLE);
            ToastUtils.showToast(getContext(), "播放器出错了，请重新加载");
        } else if (event == 2004) {
            if (this.initialSeekDone) {
                return;
            }
            // first start: jump to the position passed in
            this.player.seek(this.initialPosition);
            this.initialSeekDone = true;
            this.videoView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjustListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TXCloudVideoView tXCloudVideoView = this.videoView;
        if (tXCloudVideoView != null) {
            tXCloudVideoView.onResume();
        }
        // Only playback that was running when onPause came (state 2) is resumed.
        if (this.resumeState == 2) {
            resumePlayback();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putFloat("tag_progress", this.progress);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewCreated = true;
        this.picView = (ImageView) view.findViewById(R.id.iv_pic);
        this.videoView = (TXCloudVideoView) view.findViewById(R.id.video_view);
        this.timeBar = (BaskTimeBar) view.findViewById(R.id.time_bar);
        this.loadingView = (LoadingView) view.findViewById(R.id.progress_loading);
        this.videoGroup = (Group) view.findViewById(R.id.group_video);
        this.playButton = (ImageView) view.findViewById(R.id.iv_player);
        this.coverView = (ImageView) view.findViewById(R.id.iv_cover);
        this.tagContainer = (TagContainerLayout) view.findViewById(R.id.tcl_tag);
        this.videoGroup.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
        this.playButton.setOnClickListener(this);
        this.picView.setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        initPlayer();
        ImgPlatformBean imgPlatformBean = this.photoInfo;
        if (imgPlatformBean != null && !imgPlatformBean.isVideo()) {
            this.picView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        com.bumptech.glide.Glide.with(VideoPageFragment.this).load(VideoPageFragment.this.photoInfo.getPic_url_app()).listener(new LoadingImageListener(VideoPageFragment.this)).into(VideoPageFragment.this.picView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle == null) {
            return;
        }
        // Restores the progress saved by onSaveInstanceState, if present.
        if (bundle.containsKey("tag_progress")) {
            this.progress = bundle.getFloat("tag_progress");
        }
    }

    /**
     * Sticky delivery on the main thread. Only the page whose position matches re-applies its mute
     * flag and tag visibility.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveShowStatus(BaskImageVideoFragmentEvent baskImageVideoFragmentEvent) {
        if (this.photoInfo != null && baskImageVideoFragmentEvent.getPos() == this.position) {
            if (this.photoInfo.isVideo() && this.player != null) {
                if (this.fromBaskList) {
                    this.player.setMute(AppFlags.enabled);
                } else {
                    this.player.setMute(FeatureFlags.featureOneEnabled);
                }
            }
            this.tagContainer.setVisibility(BaskImgVideoBrowserActivity.tagEnabled ? 0 : 4);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initPlayer();
        // Becoming visible: with no player this only marks the page paused. A page with progress
        // that has not ended is rewound to 0 and resumed; otherwise playback is started. Tags then
        // show briefly.
        if (isVisibleToUser) {
            TXVodPlayer tXVodPlayer = this.player;
            if (tXVodPlayer == null) {
                pause();
            } else {
                if (this.progress > 0.0f && !this.playEnded) {
                    this.progress = 0.0f;
                    tXVodPlayer.seek(0);
                    BaskTimeBar baskTimeBar = this.timeBar;
                    if (baskTimeBar != null) {
                        baskTimeBar.setProgress(0.0d);
                    }
                    resumePlayback();
                } else {
                    startPlayback(false);
                }
                showTagsBriefly();
            }
            return;
        }
        // Becoming hidden rewinds to 0, pauses and cancels the tag timer, so the page starts over
        // when shown again; seek errors are ignored.
        try {
            if (this.player != null) {
                this.progress = 0.0f;
                this.player.seek(0);
            }
        } catch (Exception unused) {
        }
        pause();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNetStatus(TXVodPlayer tXVodPlayer, Bundle bundle) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
    }

    @Override
    public void onTagClick(BaskTagBean.RowsBean rowsBean) {
        // Data type "3" only shows a toast. Types "0" and "1" with is_wiki 0 ask for confirmation
        // before redirecting. Other tags redirect at once, and tags without redirect data do
        // nothing.
        if (rowsBean == null || getActivity() == null) {
            return;
        }
        if ("3".equals(rowsBean.getData_type())) {
            AlertHelper.show(getContext(), "自定义标签不可点击哦~", 14.0f);
        } else if (rowsBean.getRedirectDataBean() != null) {
            if ("0".equals(rowsBean.getData_type()) && rowsBean.getIs_wiki() == 0) {
                createDialog(getActivity(), "即将跳转站外购买链接", "取消", null, "打开", dialog -> redirect(rowsBean.getRedirectDataBean())).show();
            } else if ("1".equals(rowsBean.getData_type()) && rowsBean.getIs_wiki() == 0) {
                createDialog(getActivity(), "即将跳转站外购买链接", "取消", null, "打开", dialog -> redirect(rowsBean.getRedirectDataBean())).show();
            } else {
                redirect(rowsBean.getRedirectDataBean());
            }
        }
    }

    /**
     * restart resets progress even without a player. Playback starts only with a player and a
     * non-empty video URL, and then both playEnded and paused are cleared.
     */
    public final void startPlayback(boolean restart) {
        if (restart) {
            this.progress = 0.0f;
        }
        if (this.player != null) {
            ImgPlatformBean imgPlatformBean = this.photoInfo;
            if (imgPlatformBean != null && !TextUtils.isEmpty(imgPlatformBean.getVideo_url())) {
                this.player.startPlay(this.photoInfo.getVideo_url());
                this.playButton.setVisibility(View.GONE);
                this.playEnded = false;
                this.paused = false;
            }
        }
    }

    /**
     * Marks the page paused even when there is no player, which onPause uses for resumeState.
     */
    public void pause() {
        TXVodPlayer tXVodPlayer = this.player;
        if (tXVodPlayer != null) {
            tXVodPlayer.pause();
        }
        this.paused = true;
    }

    /**
     * Takes ms and seeks in whole seconds: 30000 gives 30, and 1499 gives 1. It resumes first, so
     * a seek bar release restarts the playback that the drag paused.
     */
    public void seekTo(float positionMs) {
        if (this.player != null) {
            resumePlayback();
            this.player.seek(Math.round(positionMs / 1000.0f));
        }
    }

    /**
     * Cover image, hidden once the first progress event arrives.
     */
    public ImageView coverView;

    /**
     * Builds a centered CommonDialog with style 1 and the given texts and listeners; the caller
     * must still call show().
     */
    public static BaseDialog createDialog(Context context, String content, String negativeText, OnNegativeClickListener negativeListener, String positiveText, OnPositiveClickListener positiveListener) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setStyle(1).setContent(content).setGravity(Gravity.CENTER).setNegativeButton(negativeText, negativeListener).setPositiveButton(positiveText, positiveListener).create();
        return commonDialog;
    }

    /**
     * Routes the tag's redirect data through RedirectHandler with fresh RouterParams, using the
     * host activity.
     */
    public final void redirect(RedirData redirData) {
        RedirectHandler.withParams(new RouterParams()).redirect(redirData, getActivity());
    }
}
