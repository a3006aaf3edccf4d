/*
 * Previews album items one pager page at a time and lets the user pick or drop the one shown.
 * onCreate reads the mode and limits from the intent, decodes the earlier picks and starts
 * PhotoListLoadThread; the pager is built only once message 0 reaches the main-looper handler. The
 * static accessors give outside code the shared fields (photoList, selectedPhotos, photoPaths,
 * currentPath, currentPosition, handler). Page changes update currentPosition and refreshState
 * redraws the counters, toggleCurrent edits and renumbers selectedPhotos, and back, the back icon
 * and confirm each end through finishWithPicks with RESULT_OK.
 */
package com.privinia.client.android.editor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.album.video.NoopDialogListener;
import app.album.video.PhotoInfoListType;
import app.album.video.PhotoListLoadThread;
import app.album.video.PhotoPreviewFragment;
import app.base.common.util.StringUtils;
import app.common.PathConfig;
import app.dialog.task.DialogConfig;
import app.util.JsonUtils;

/**
 * The album's preview (/editor/image_browser): the photos and videos of the album folder shown (or
 * the comma-separated "images"), one PhotoPreviewFragment a page, opened at "image". A pick is
 * toggled here with the album's limits; the picks go back as "selectedPhotos" (JSON) with
 * "is_origin".
 */
@Route(path = "/editor/image_browser")
public class BaskImageBrowserActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public TextView pageText;
    public TextView chooseView;
    public TextView confirmView;

    /**
     * Read by the pager adapter and handed out by getPhotoList; being final, the adapter and any
     * outside holder share this one list.
     */
    public final List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Picks in the order they were made; each carries a choose_index counted from hasCount + 1
     * with no gaps.
     */
    public ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();
    public boolean isAllPhoto;
    public String photoPaths;
    public String currentPath;
    public int currentPosition;
    /**
     * When true, a video pick is refused and the photo bound in toggleCurrent is raised, just as a
     * picked video does.
     */
    public boolean hasVideo;
    /**
     * Offsets both the pick numbers and the count limit in toggleCurrent; it defaults to 0.
     */
    public int hasCount;
    /**
     * Defaults to 1; the value 2 refuses every video pick in toggleCurrent.
     */
    public int mediaType;

    /**
     * Runs on the main looper, so showPhotos touches the views on the UI thread whoever sends the
     * message; only what == 0 does anything.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showPhotos();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_image_browser);
        viewPager = findViewById(R.id.view_pager);
        pageText = findViewById(R.id.tv_page_num);
        chooseView = findViewById(R.id.tv_photo_index);
        confirmView = findViewById(R.id.tv_confirm);
        findViewById(R.id.iv_back).setOnClickListener(this);
        chooseView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        Intent intent = getIntent();
        isAllPhoto = intent.getBooleanExtra("isAllPhoto", false);
        photoPaths = intent.getStringExtra("images");
        currentPath = intent.getStringExtra("image");
        hasVideo = intent.getBooleanExtra("hasVideo", false);
        hasCount = intent.getIntExtra("hasCount", 0);
        mediaType = intent.getIntExtra("media_type", 1);
        try {
            // A missing "selectedPhotos" extra makes Gson return null, hence the check; malformed
            // JSON is caught and only logged, leaving the pick list empty.
            List<PhotoInfo> picks = new Gson().fromJson(intent.getStringExtra("selectedPhotos"), new PhotoInfoListType(this).getType());
            if (picks != null) {
                selectedPhotos.addAll(picks);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // The pager is not built here; showPhotos waits for message 0 on handler.
        new PhotoListLoadThread(this).start();
    }

    public final void showPhotos() {
        // A new PhotoPreviewFragment is made for each page with its PhotoInfo and the bottom bar
        // on; the state adapter drops the fragments of pages far from the current one and keeps
        // only their saved state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                PhotoPreviewFragment fragment = new PhotoPreviewFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("photoInfo", photoList.get(position));
                arguments.putBoolean("isShowBottom", true);
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                return photoList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                refreshState();
            }
        });
        // The jump is made without animation. When the start page is 0, the pager reports no page
        // change, so refreshState is called directly to draw the first state.
        viewPager.setCurrentItem(currentPosition, false);
        refreshState();
    }

    /** The page number, the current item's pick number and the count on the confirm button. */
    public final void refreshState() {
        // Guards the get below, which would throw on an empty list, for example before the loader
        // has filled it.
        if (photoList.isEmpty()) {
            return;
        }
        // Pages are shown 1-based: position 2 of 10 items reads "3/10".
        pageText.setText(String.format("%s/%s", currentPosition + 1, photoList.size()));
        PhotoInfo current = photoList.get(currentPosition);
        PhotoInfo pick = findPick(current);
        // The badge shows the pick's stored choose_index, not its place in the list; an unpicked
        // item gets an empty badge and the other background.
        chooseView.setText(pick != null ? String.valueOf(pick.getChoose_index()) : "");
        chooseView.setBackgroundResource(pick != null ? R.drawable.shape_choose_photo_index : R.drawable.shape_choose_photo_index_no);
        confirmView.setText(selectedPhotos.isEmpty() ? "使用" : String.format("使用(%s)", selectedPhotos.size()));
    }

    /**
     * Matches by path, not by identity: picks decoded from the intent are separate objects from
     * the loaded items. Null picks are skipped; null is returned when nothing matches.
     */
    public final PhotoInfo findPick(PhotoInfo info) {
        for (PhotoInfo pick : selectedPhotos) {
            if (pick != null && TextUtils.equals(pick.getPhotoPath(), info.getPhotoPath())) {
                return pick;
            }
        }
        return null;
    }

    public final boolean hasVideoSelected() {
        for (PhotoInfo pick : selectedPhotos) {
            if (pick.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /** Picks or drops the current item, keeping the numbers 1..n without gaps; the album's count and one-video limits hold here too. */
    public final void toggleCurrent() {
        PhotoInfo current = photoList.get(currentPosition);
        PhotoInfo pick = findPick(current);
        if (pick == null) {
            // Example: with hasCount 3, maxCount is 18; with no video around, a photo is refused
            // once 17 are picked, while a picked or incoming video raises the bound to 18.
            int maxCount = 21 - hasCount;
            // At most one video: a video is refused when mediaType is 2, the hasVideo extra is
            // set, or a video is already among the picks.
            if (current.isVideo() && (mediaType == 2 || hasVideo || hasVideoSelected())) {
                showTip(getString(R.string.albume_video_max_tips));
                return;
            }
            if (selectedPhotos.size() >= (current.isVideo() || hasVideo || hasVideoSelected() ? maxCount : maxCount - 1)) {
                showTip(getString(R.string.albume_image_max_tips));
                return;
            }
            current.setChecked(true);
            // New picks are numbered after what hasCount covers: with hasCount 3 and two picks,
            // the new one gets 6.
            current.setChoose_index(hasCount + selectedPhotos.size() + 1);
            selectedPhotos.add(current);
        } else {
            // Dropping renumbers every later pick down by one before removing this one: picks 4,
            // 5, 6 with 5 dropped become 4, 5. The pick itself is not renumbered, since its index
            // is not greater than its own.
            Iterator<PhotoInfo> it = selectedPhotos.iterator();
            while (it.hasNext()) {
                PhotoInfo x = it.next();
                if (x.getChoose_index() > pick.getChoose_index()) {
                    x.setChoose_index(x.getChoose_index() - 1);
                }
                if (x == pick) {
                    it.remove();
                }
            }
            current.setChecked(false);
        }
        refreshState();
    }

    public final void showTip(String message) {
        // A one-button confirm dialog whose button only closes it; the no-op listener reacts to
        // nothing.
        ConfirmDialogView dialogView = StringUtils.createConfirmDialog(this, 0, "", message, null);
        dialogView.setButtons(Arrays.asList("我知道了"));
        dialogView.setPopupInfo(new DialogConfig(this));
        dialogView.setListener(new NoopDialogListener(this));
        dialogView.show();
    }

    /** The picks go back to the album, which shows them (also on back). */
    public final void finishWithPicks() {
        // The picks go back sorted by PhotoInfo's natural order, which the sort needs PhotoInfo to
        // define.
        Collections.sort(selectedPhotos);
        Intent data = new Intent();
        data.putExtra("selectedPhotos", JsonUtils.toJson(selectedPhotos));
        data.putExtra("is_origin", PathConfig.isOriginal);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not cancel: it returns the current picks with RESULT_OK, as confirm does.
        finishWithPicks();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_confirm) {
            finishWithPicks();
        } else if (v.getId() == R.id.tv_photo_index && !photoList.isEmpty()) {
            toggleCurrent();
        }
    }

    // 供加载线程访问
    public static boolean shouldLoadAllPhotos(BaskImageBrowserActivity activity) {
        return activity.isAllPhoto;
    }

    public static List<PhotoInfo> getSelectedPhotos(BaskImageBrowserActivity activity) {
        return activity.selectedPhotos;
    }

    public static List<PhotoInfo> getPhotoList(BaskImageBrowserActivity activity) {
        return activity.photoList;
    }

    public static String getPhotoPaths(BaskImageBrowserActivity activity) {
        return activity.photoPaths;
    }

    /** An item named only by its path: a .mp4 is a video. */
    public static void initPhotoInfo(BaskImageBrowserActivity activity, PhotoInfo info) {
        // The test ignores case, so "A.MP4" is a video too; a null path is not.
        info.setVideo(info.getPhotoPath() != null && info.getPhotoPath().toLowerCase().endsWith(".mp4"));
    }

    public static String getCurrentPath(BaskImageBrowserActivity activity) {
        return activity.currentPath;
    }

    public static int getCurrentPosition(BaskImageBrowserActivity activity) {
        return activity.currentPosition;
    }

    /**
     * Stores the position and returns the same value, so it can be used inside an expression.
     */
    public static int setCurrentPosition(BaskImageBrowserActivity activity, int position) {
        activity.currentPosition = position;
        return position;
    }

    public static Handler getHandler(BaskImageBrowserActivity activity) {
        return activity.handler;
    }
}
