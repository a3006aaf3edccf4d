/*
 * Hosts a media picker screen with one content container that switches between an album fragment
 * and a single video fragment shared by the video and take tabs. The static launchers put settings
 * into the intent. onCreate reads them, builds and adds the album fragment, and wires the tab bar.
 * Tab clicks go through refreshTabs and then switchFragment, which hides the current fragment and
 * shows the target. Callbacks from the album fragment drive the toolbar ViewFlipper, the view
 * stacking order and a slide animation. The original-image flag is mirrored in
 * PathConfig.isOriginal, and an EmptyData event on EventBus closes the screen.
 */
package com.privinia.client.android.editor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import common.util.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.BaseActivity;

import app.album.video.AlbumPhotoFragment;
import app.album.video.VideoRecordFragment;
import app.base.BaseFragment;
import app.common.PathConfig;
import app.bask.data.EmptyData;
import share.sheet.ui.AlertHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements click handling for the tab bar and toolbar, plus the callbacks raised by the album
 * fragment and the record-state listener handed to the video fragment.
 */
public class BaskAlbumActivity extends BaseActivity implements View.OnClickListener, AlbumPhotoFragment.AlbumCallback, VideoRecordFragment.RecordStateListener {
    public TextView albumTab, videoTab, takeTab;
    public View albumIndicator, videoIndicator, takeIndicator;
    public TextView reChooseButton, chooseOriginalButton;
    public ImageView checkImage;
    public AlbumPhotoFragment albumFragment;
    public VideoRecordFragment videoFragment; // 录像或者小视频
    /**
     * currentTab is 0 for album, 1 for video and 2 for take, and doubles as the index into
     * tabTexts and tabViews.
     */
    public int currentTab = 0, albumEnterType, hasCount, mediaType;
    /**
     * flipped records which ViewFlipper child is showing, and toolbarShown records the last state
     * passed to onEmptyChanged. Both exist so that repeated callbacks with the same value do
     * nothing.
     */
    public boolean hasVideo, isOriginal = false, flipped = false, toolbarShown = true;
    public List<TextView> tabTexts;
    public List<View> tabViews;
    public String huatiId, baskResponse;
    public View videoLayout, takeLayout;
    public BaseFragment currentFragment;
    public FrameLayout contentLayout;
    public ViewFlipper viewFlipper;

    /**
     * Uses media_type 1, which neither branch in onCreate or onClick restricts, so all three tabs
     * stay usable. The entry type and size limits are fixed here.
     */
    public static void start(Activity context, String huaTiId, String baskResponse, int hasCount, boolean hasVideo) {
        Intent intent = new Intent(context, BaskAlbumActivity.class);
        intent.putExtra("hasCount", hasCount);
        intent.putExtra("huati_id", huaTiId);
        intent.putExtra("hasVideo", hasVideo);
        intent.putExtra("media_type", 1);
        intent.putExtra("bask_response", baskResponse);
        intent.putExtra("singleMaxSize", 20);
        intent.putExtra("album_enter_type", 1);
        intent.putExtra("maxSize", 21);
        context.startActivity(intent);
    }

    /**
     * Lets the caller choose mediaType and albumEnterType. The result goes back to the caller
     * under requestCode.
     */
    public static void startForResult(Activity context, int requestCode, String huaTiId, String baskResponse, int mediaType, int albumEnterType, int hasCount, boolean hasVideo) {
        Intent intent = new Intent(context, BaskAlbumActivity.class);
        intent.putExtra("hasCount", hasCount);
        intent.putExtra("huati_id", huaTiId);
        intent.putExtra("hasVideo", hasVideo);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("bask_response", baskResponse);
        intent.putExtra("singleMaxSize", 20);
        intent.putExtra("album_enter_type", albumEnterType);
        intent.putExtra("maxSize", 21);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from API 21, so older devices keep their default status
        // bar. The layout flags let content draw behind the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_bask_album);
        // Registers for EmptyData events. This must pair with the unregister in onDestroy, or the
        // bus keeps a reference to this destroyed activity.
        EventBus.getDefault().register(this);
        // findViewById returns null for an id that is not in the layout. A null checkImage throws
        // here and is caught, but the fields after it stay unset and make the listener setup below
        // throw too.
        try {
            contentLayout = findViewById(R.id.content);
            albumTab = findViewById(R.id.tv_album_checked);
            videoTab = findViewById(R.id.tv_video_checked);
            takeTab = findViewById(R.id.tv_take_checked);
            albumIndicator = findViewById(R.id.view_album_checked);
            videoIndicator = findViewById(R.id.view_video_checked);
            takeIndicator = findViewById(R.id.view_take_checked);
            reChooseButton = findViewById(R.id.tv_re_choose);
            viewFlipper = findViewById(R.id.viewFlipper);
            chooseOriginalButton = findViewById(R.id.tv_choose_original);
            checkImage = findViewById(R.id.iv_choose_check);
            videoLayout = findViewById(R.id.layout_video);
            takeLayout = findViewById(R.id.layout_take);
            // Reads the shared flag so the original toggle starts in the state the previous screen
            // left it.
            isOriginal = PathConfig.isOriginal;
            checkImage.setImageResource(isOriginal ? R.drawable.ic_bask_album_checked : R.drawable.ic_bask_album_check);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            albumTab.setOnClickListener(this);
            videoTab.setOnClickListener(this);
            takeTab.setOnClickListener(this);
            reChooseButton.setOnClickListener(this);
            chooseOriginalButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both lists follow the album, video, take order so that currentTab indexes them directly.
        tabTexts = Arrays.asList(albumTab, videoTab, takeTab);
        tabViews = Arrays.asList(albumIndicator, videoIndicator, takeIndicator);
        int maxSize = getIntent().getIntExtra("maxSize", 21);
        huatiId = getIntent().getStringExtra("huati_id");
        baskResponse = getIntent().getStringExtra("bask_response");
        albumEnterType = getIntent().getIntExtra("album_enter_type", 1);
        hasCount = getIntent().getIntExtra("hasCount", 0);
        // Without an extra, mediaType defaults to 2, which limits the screen to the photo branch.
        mediaType = getIntent().getIntExtra("media_type", 2);
        hasVideo = getIntent().getBooleanExtra("hasVideo", false);

        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("maxSize", maxSize);
        arguments.putString("huati_id", huatiId);
        arguments.putString("bask_response", baskResponse);
        // The album fragment gets the enter type under the key spelled alubm_enter_type, while the
        // video fragment gets album_enter_type. A reader must use each key exactly as written.
        arguments.putInt("alubm_enter_type", albumEnterType);
        arguments.putInt("hasCount", hasCount);
        arguments.putBoolean("hasVideo", hasVideo);
        arguments.putInt("media_type", mediaType);
        fragment.setArguments(arguments);
        albumFragment = fragment;
        albumFragment.setCallback(this);
        currentFragment = albumFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager restores old fragments into R.id.content. Removing
        // them in the same transaction before adding the new album fragment keeps only one
        // fragment in the container.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.content) transaction.remove(restored);
            }
        }
        transaction.add(R.id.content, albumFragment, null);
        transaction.commit();
        // mediaType 2 hides the video entry and 3 hides the take entry; any other value leaves
        // both visible.
        if (mediaType == 2) {
            videoLayout.setVisibility(View.GONE);
        } else if (mediaType == 3) {
            takeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The selection is saved under selectPhotoMap. onRestoreInstanceState runs after
            // onCreate has built a fresh albumFragment, so the saved photos are pushed into the
            // new instance.
            if (albumFragment == null) return;
            outState.putSerializable("selectPhotoMap", albumFragment.getSelectedPhotos());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            if (albumFragment == null) return;
            //noinspection unchecked
            ArrayList photoEntities = (ArrayList) savedInstanceState.getSerializable("selectPhotoMap");
            albumFragment.setSelectedPhotos(photoEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_album_checked) {
            currentTab = 0;
            refreshTabs();
        } else if (id == R.id.tv_video_checked) {
            // The analytics call is repeated before each early return because the call at the end
            // of the method is skipped on those paths.
            if (mediaType == 2) {
                AlertHelper.show(this, "仅可选择或拍摄照片哦~", 14f);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            currentTab = 1;
            refreshTabs();
        } else if (id == R.id.tv_take_checked) {
            if (mediaType == 3) {
                AlertHelper.show(this, "仅可选择或拍摄视频哦~", 14f);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            currentTab = 2;
            refreshTabs();
        } else if (id == R.id.tv_re_choose) {
            if (albumFragment != null) albumFragment.clearSelection();
        } else if (id == R.id.tv_choose_original) {
            if (albumFragment != null) {
                // The toggle updates the icon, the fragment and the shared PathConfig flag
                // together, so all three stay in step.
                isOriginal = !isOriginal;
                checkImage.setImageResource(isOriginal ? R.drawable.ic_bask_album_checked : R.drawable.ic_bask_album_check);
                albumFragment.setOrigin(isOriginal);
                PathConfig.isOriginal = isOriginal;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public final void refreshTabs() {
        if (currentTab == 0) {
            switchFragment(albumFragment);
        } else {
            // The video and take tabs share one VideoRecordFragment, told apart by tabType. For
            // example, clicking take first builds it with tab_type 2. A later click on video calls
            // switchTab(1) on that same instance instead of building a new one.
            int tabType = currentTab == 1 ? 1 : 2;
            if (videoFragment == null) {
                // These locals shadow the fields of the same names. The strings are read again
                // from the intent, and the numbers are copied from the fields set in onCreate.
                String huatiId = getIntent().getStringExtra("huati_id");
                String baskResponse = getIntent().getStringExtra("bask_response");
                int albumEnterType = this.albumEnterType;
                int hasCount = this.hasCount;
                boolean hasVideo = this.hasVideo;
                VideoRecordFragment fragment = new VideoRecordFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("tab_type", tabType);
                arguments.putString("huati_id", huatiId);
                arguments.putString("bask_response", baskResponse);
                arguments.putInt("album_enter_type", albumEnterType);
                arguments.putInt("hasCount", hasCount);
                arguments.putBoolean("hasVideo", hasVideo);
                fragment.setArguments(arguments);
                videoFragment = fragment;
            } else {
                videoFragment.switchTab(tabType);
            }
            videoFragment.setRecordStateListener(this);
            switchFragment(videoFragment);
        }

        // The selected tab gets a visible indicator and white text. The others get a hidden
        // indicator and gray text.
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == currentTab) {
                tabViews.get(i).setVisibility(View.VISIBLE);
                tabTexts.get(i).setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                tabViews.get(i).setVisibility(View.GONE);
                tabTexts.get(i).setTextColor(Color.parseColor("#757575"));
            }
        }
    }

    /**
     * Does nothing when target is already current. Fragments are hidden rather than removed, so
     * their state survives tab switches, and a fragment is only added the first time it is shown.
     * This relies on currentFragment having been set in onCreate.
     */
    public final void switchFragment(BaseFragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != target) {
            transaction.hide(currentFragment);
            currentFragment = target;
            if (!target.isAdded()) {
                transaction.add(R.id.content, target);
                transaction.show(target);
                transaction.commit();
            } else {
                transaction.show(target);
                transaction.commit();
            }
        }
    }

    @Override
    public void onSelectionChanged(boolean flipped) {
        // showNext and showPrevious move one child each way. Acting only on a change keeps the
        // displayed child matched to flipped, so a repeated true cannot advance twice.
        if (this.flipped != flipped) {
            if (flipped) {
                viewFlipper.setOutAnimation(this, R.anim.anim_top_out_bask_album);
                viewFlipper.setInAnimation(this, R.anim.anim_bottom_in_bask_album);
                viewFlipper.showNext();
            } else {
                viewFlipper.setOutAnimation(this, R.anim.anim_bottom_out_bask_album);
                viewFlipper.setInAnimation(this, R.anim.anim_top_in_bask_album);
                viewFlipper.showPrevious();
            }
            this.flipped = flipped;
        }
    }

    @Override
    public void onFolderListOpened() {
        // Raises the fragment container above the toolbar flipper while the folder list is open;
        // onFolderListClosed reverses the order.
        if (contentLayout == null) return;

        contentLayout.bringToFront();
    }

    @Override
    public void onFolderListClosed() {
        if (viewFlipper == null) return;

        viewFlipper.bringToFront();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the album tab the fragment gets first refusal of Back, and returning true consumes
        // the event. On the other tabs Back always takes the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == 0) {
            if (albumFragment.handleBackPressed()) return true;
            else return super.onKeyDown(keyCode, event);
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        // empty true slides the flipper from 44dp down to 0, and false slides it from 0 down to
        // 44dp. For example, toolbarShown starts true, so a first call with true does nothing,
        // while a first call with false starts the 500 ms slide down.
        if (toolbarShown != empty) {
            ObjectAnimator animator;
            if (empty) animator = ObjectAnimator
                    .ofFloat(viewFlipper, "translationY", DensityUtil.dp2px(this, 44f), 0f);
            else animator = ObjectAnimator
                    .ofFloat(viewFlipper, "translationY", 0f, DensityUtil.dp2px(this, 44f));
            animator.setDuration(500);
            animator.start();
            toolbarShown = empty;
        }
    }

    /**
     * Any EmptyData posted while this activity is registered finishes it, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThisActivity(EmptyData data) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the album fragment. The original flag is then taken from
        // is_origin, which reads as false when that extra is missing, and the flag is applied to
        // the icon and the fragment.
        if (albumFragment != null) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (data == null || data.getExtras() == null || albumFragment == null) return;
        isOriginal = data.getExtras().getBoolean("is_origin");
        checkImage.setImageResource(isOriginal ? R.drawable.ic_bask_album_checked : R.drawable.ic_bask_album_check);
        albumFragment.setOrigin(isOriginal);
    }
}
