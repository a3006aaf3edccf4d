/*
 * Shows one album item as a pager page. The image appears in a zoomable DragPhotoView, and a video
 * also gets a Tencent VOD player with play, pause, progress and a bottom control bar. onCreate
 * reads the PhotoInfo and the bar state from the arguments, and onViewCreated binds the views and
 * prepares the player. setUserVisibleHint rewinds playback as pages change, while onPause and
 * onDestroy pause and release it. The bar's visibility is shared by posting and receiving a sticky
 * FlagHolder on EventBus, so open previews show or hide their bars together.
 */
package app.album.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.privinia.client.android.editor.R;
import com.privinia.client.android.library.LoadingView;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.image_browser.DragPhotoView;
import com.privinia.zzkit.widget.BaskTimeBar;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.base.BaseFragment;
import app.bask.data.FlagHolder;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreviewFragment extends BaseFragment implements ITXVodPlayListener, View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener {
    public DragPhotoView photoView;
    public Context context;
    public TXVodPlayer vodPlayer;
    /**
     * Acts as the resume marker: while it is above 0 and isFinish is false, the play buttons
     * resume instead of restarting. pausePlayVideo sets it, and setUserVisibleHint resets it to 0.
     */
    public float playPosition = 0f;
    public BaskTimeBar timeBar;
    public TextView tvProgress;
    public TextView tvDuration;
    public Group bottomGroup;
    public LoadingView progressLoading;
    public ImageView ivPlayer;
    public ImageView ivStartOrPause;
    public TXCloudVideoView videoView;
    /**
     * True from the end-of-play event until startPlayVideo runs again. While it is set, progress
     * events are ignored and the play buttons restart from the beginning.
     */
    public boolean isFinish = false;
    /**
     * Whether the video's bottom control group is shown. Taps flip it, and showControlView
     * broadcasts it.
     */
    public boolean bottomShow = true;
    public PhotoInfo photoInfo;
    public Group videoGroup;

    public PhotoPreviewFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for creating the TXVodPlayer in onViewCreated, which runs after attach.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_player) {
            // Both play buttons do nothing for a still image, because only videos get a player.
            if (vodPlayer == null) {
                return;
            }
            if (playPosition > 0 && !isFinish) {
                if (vodPlayer != null) {
                    vodPlayer.resume();
                    ivPlayer.setVisibility(View.GONE);
                    ivStartOrPause.setImageResource(R.drawable.ic_video_common_pause);
                }
            } else {
                startPlayVideo();
            }
            // Starting or resuming playback hides the bottom bar and tells the other pages.
            bottomShow = false;
            showControlView();
        } else if (v.getId() == R.id.iv_start_or_pause) {
            if (vodPlayer == null) {
                return;
            }
            if (vodPlayer.isPlaying()) {
                pausePlayVideo();
            } else {
                if (playPosition > 0 && !isFinish) {
                    if (vodPlayer != null) {
                        vodPlayer.resume();
                        ivPlayer.setVisibility(View.GONE);
                        ivStartOrPause.setImageResource(R.drawable.ic_video_common_pause);
                    }
                } else {
                    startPlayVideo();
                }
                bottomShow = false;
                showControlView();
            }
        }else if (v.getId() == R.id.video_view) {
            bottomShow = !bottomShow;
            showControlView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the arguments are read. A sticky FlagHolder delivered at
        // registration therefore finds photoInfo null and only sets bottomShow. The isShowBottom
        // argument then overrides it when arguments exist.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            photoInfo = (PhotoInfo) getArguments().getSerializable("photoInfo");
            bottomShow = getArguments().getBoolean("isShowBottom");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_album_img_video, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Resets the local flag only; the sticky event posted earlier stays in EventBus for other
        // pages.
        bottomShow = true;
        super.onDestroy();
        try {
            if (vodPlayer != null) {
                // Playback is stopped before the video view is released, and any exception is only
                // logged.
                vodPlayer.stopPlay(true);
                if (videoView != null) {
                    videoView.onDestroy();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also records playPosition and shows the play button, so the buttons resume on
        // return.
        if (vodPlayer != null && vodPlayer.isPlaying()) {
            pausePlayVideo();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        // Durations and progress are in milliseconds, and formatDuration turns them into seconds.
        final int durationSec = (int) photoInfo.getDuration();
        if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && !isFinish) {
            int progressSec = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
            int totalSec = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
            // Progress is clamped to the duration. For example, 15000 of 60000 ms shows "00:15"
            // and "01:00" and sets the bar to 0.25. A duration of 0 makes the float division give
            // NaN rather than throw.
            progressSec = Math.min(progressSec, totalSec);
            this.tvProgress.setText(formatDuration((long) progressSec));
            this.tvDuration.setText(formatDuration((long) totalSec));
            this.timeBar.setProgress(progressSec * 1f / totalSec);
        } else if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // At the end, the label shows the full stored duration and the bar is filled. The play
            // button returns, and every page is told to show its bar.
            isFinish = true;
            this.tvProgress.setText(formatDuration(durationSec));
            this.timeBar.setProgress(1.0);
            pausePlayVideo();
            bottomShow = true;
            showControlView();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.drag_photo_view);
        videoView = (TXCloudVideoView) view.findViewById(R.id.video_view);
        timeBar = view.findViewById(R.id.time_bar);
        tvProgress = view.findViewById(R.id.tv_progress);
        tvDuration = view.findViewById(R.id.tv_duration);
        progressLoading = view.findViewById(R.id.progress_loading);
        videoGroup = view.findViewById(R.id.group_video);
        ivPlayer = view.findViewById(R.id.iv_player);
        ivStartOrPause = view.findViewById(R.id.iv_start_or_pause);
        bottomGroup = view.findViewById(R.id.group_video_bottom);

        // Everything starts hidden except the loading view. The video controls are then shown only
        // for videos.
        videoGroup.setVisibility(View.GONE);
        bottomGroup.setVisibility(View.GONE);
        progressLoading.setVisibility(View.VISIBLE);
        ivPlayer.setVisibility(View.GONE);
        ivPlayer.setOnClickListener(this);
        ivStartOrPause.setOnClickListener(this);

        // Image gestures stay enabled only for stills.
        photoView.setEnabled(!photoInfo.isVideo());
        photoView.setActionExit(false);
        if (photoInfo.isVideo()) {
            vodPlayer = new TXVodPlayer(context);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            videoGroup.setVisibility(View.VISIBLE);
            bottomGroup.setVisibility(bottomShow ? View.VISIBLE : View.GONE);
            vodPlayer.setPlayerView(this.videoView);
            // playPosition is 0 on a fresh view, so the player starts at the beginning.
            vodPlayer.seek(this.playPosition);
            vodPlayer.setVodListener(this);
            tvDuration.setText(formatDuration(photoInfo.getDuration()));
            videoView.setOnClickListener(this);
        }

        // Both stills and videos load photoPath as the image, with the same drawable as
        // placeholder and error image.
        Glide.with(this)
                .load(photoInfo.getPhotoPath())
                .placeholder(R.drawable.loading_image_default)
                .error(R.drawable.loading_image_default)
                .listener(new GlideImageListener(this))
                .into(photoView);
        photoView.setUrl(photoInfo.getPhotoPath());
        photoView.setOnPhotoTapListener(this);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveShowStatus(FlagHolder bean){
        bottomShow = bean.flag;
        if (photoInfo != null && photoInfo.isVideo()) {
            bottomGroup.setVisibility(bottomShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any page switch discards the resume point, so coming back to a video starts it over from
        // 0.
        playPosition = 0;
        if (!isVisibleToUser && vodPlayer != null) {
            try {
                // A page leaving view stops playback. Exceptions from stopPlay are logged, and the
                // seek still runs.
                vodPlayer.stopPlay(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            vodPlayer.seek(playPosition);
        } else if (isVisibleToUser && vodPlayer != null) {
            if(photoInfo != null && !TextUtils.isEmpty(photoInfo.getPhotoPath())){
                vodPlayer.seek(playPosition);
            }
        }
        if(photoInfo != null && photoInfo.isVideo()){
            if(ivPlayer != null) {
                ivPlayer.setVisibility(View.VISIBLE);
                ivStartOrPause.setImageResource(R.drawable.ic_video_common_start);
            }
            // Video pages get the start icon, the progress label from the string resource and an
            // empty bar, whichever way visibility changed.
            tvProgress.setText(R.string.album_video_time);
            timeBar.setProgress(0.0);
        }
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // Tapping the image flips the bar, just as a tap on the video does.
        bottomShow = !bottomShow;
        showControlView();
    }

    public final void showControlView() {
        if (photoInfo != null && photoInfo.isVideo()) {
            bottomGroup.setVisibility(bottomShow ? View.VISIBLE : View.GONE);
        }
        // Posted sticky so that previews created later start with the same bar state.
        EventBus.getDefault().postSticky(new FlagHolder(bottomShow));
    }

    public final void pausePlayVideo() {
        if (vodPlayer != null) {
            // A positive playPosition makes the next button press call resume rather than
            // startPlay.
            playPosition = vodPlayer.getDuration();
            vodPlayer.pause();
            ivPlayer.setVisibility(View.VISIBLE);
            ivStartOrPause.setImageResource(R.drawable.ic_video_common_start);
        }
    }

    public final void startPlayVideo() {
        if (vodPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(photoInfo.getPhotoPath()))
            return;
        // Only paths ending in "mp4", in any case, are played: "clip.MP4" plays, while "clip.mov"
        // shows a warning toast. An empty path returns without any feedback.
        if (photoInfo.getPhotoPath().toLowerCase().endsWith("mp4")) {
            vodPlayer.startPlay(photoInfo.getPhotoPath());
            ivPlayer.setVisibility(View.GONE);
            ivStartOrPause.setImageResource(R.drawable.ic_video_common_pause);
            isFinish = false;
        } else {
            ToastUtils.showWarningToast(requireContext(),"该视频不支持预览");
        }

    }

    /**
     * Takes milliseconds and shows elapsed time as MM:SS, or H:MM:SS once an hour or more.
     */
    // 供图片加载回调访问
    public static LoadingView getLoadingView(PhotoPreviewFragment fragment) {
        return fragment.progressLoading;
    }

    public static PhotoInfo getPhotoInfo(PhotoPreviewFragment fragment) {
        return fragment.photoInfo;
    }

    public static ImageView getPlayButton(PhotoPreviewFragment fragment) {
        return fragment.ivPlayer;
    }

    /**
     * Integer division drops the leftover milliseconds: 61999 becomes 61 s and "01:01", and
     * 3600000 becomes "1:00:00".
     */
    public static String formatDuration(long position) {
        return DateUtils.formatElapsedTime(position / 1000);
    }


}
