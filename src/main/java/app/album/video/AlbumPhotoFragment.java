/*
 * Shows a four-column grid of device images and videos grouped by folder, lets the user pick a
 * limited number of them, and passes the picks on when the confirm button is pressed. After the
 * storage read permission is granted, a load thread fills the shared folders and photos lists, and
 * a content observer starts that load again whenever the media store changes. Tapping a tile's
 * index toggles it in selectedPhotos under limits set by mediaType, hasVideo and maxCount. Every
 * change then goes through refreshConfirmState, which updates the confirm button, the adapter's
 * limit flags and the host callback. Tapping a tile body opens an image browser with request code
 * 4001, and its result replaces the selection. On confirm, the picks pass through a copy dialog
 * and then either go back to the caller or open the edit screen, depending on albumEnterType.
 */
package app.album.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.DensityUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskCreateBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.PhotoFolderInfo;
import com.privinia.zzkit.bean.PhotoInfo;

import app.bask.adapter.FolderListAdapter;
import app.bask.adapter.PhotoAlbumAdapter;
import app.bask.editor.VideoCopyDialog;
import app.publish.topic.decoration.GridSpacingDecoration;
import app.dialog.task.DialogConfig;
import app.base.common.util.StringUtils;
import app.permission.PermissionHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import app.prefs.AppPreferences;
import app.router.RouterManager;
import app.router.impl.RouterService;
import app.util.JsonUtils;
import app.util.ToastUtils;
import device.DeviceInfo;
import app.base.App;
import app.base.BaseFragment;
import app.common.PathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as its own click listener for the close, subtitle, confirm and open-permission views, as
 * item listener for the folder list, and as photo listener for the grid adapter, so the selection
 * rules live in the handlers below.
 */
public class AlbumPhotoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoAlbumAdapter.OnPhotoClickListener {
    public ImageView closeView;
    public RecyclerView photoRecyclerView;
    public ListView folderListView;
    public TextView subTitleView;
    public ImageView folderArrow;
    public TextView confirmView;

    public FolderListAdapter folderAdapter;
    public PhotoAlbumAdapter photoAdapter;
    /**
     * Created as a CopyOnWriteArrayList in onViewCreated and handed to the folder adapter; the
     * load thread and handler reach it through getFolders.
     */
    public List<PhotoFolderInfo> folders;
    /**
     * Holds the tiles of the folder shown now and is handed to the photo adapter; onItemClick
     * refills it in place when the user picks a folder, and onIndexClick sets it as the adapter's
     * dataList.
     */
    public List<PhotoInfo> photos;
    /**
     * Kept in pick order; each entry's choose_index is the number shown on its badge, and image
     * indexes are offset by hasCount. Selection is not cleared when the user switches folders.
     */
    public ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();

    public VideoCopyDialog mediaProcessDialog;

    /**
     * Written only by refreshConfirmState: true while at least one item is selected.
     */
    public boolean confirmEnabled = false;

    public Group permissionAllowGroup;
    public Group permissionDeniedGroup;
    public TextView photoPermissionDesc;
    public TextView openPermissionView;

    /**
     * Read from the "maxSize" argument and 0 when that is absent; maxCount is derived from it in
     * onViewCreated.
     */
    public int maxSize;
    public int screenWidth;

    public String topicId;
    public String baskResponse;
    /**
     * Picks the confirm path: 2 returns the picks to the calling activity, 3 opens the editor
     * carrying hasVideo and hasCount, and any other value opens the editor fresh. A value of 1
     * also offsets a new video's badge by hasCount.
     */
    public int albumEnterType = 1;
    public int mediaType;
    public int hasCount;
    /**
     * Free slots for this session, set to maxSize - hasCount; for example maxSize 9 with hasCount
     * 2 gives 7.
     */
    public int maxCount;

    /**
     * Taken from the arguments and sent to the adapter's video select mode. With mediaType 2 it
     * lifts the limit from maxCount - 1 to maxCount; with other types it blocks picking any video.
     */
    public boolean hasVideo = false;

    public boolean origin = false;
    public Context hostContext;

    /**
     * Lets the host mirror whether confirm is enabled and whether the folder list is open.
     */
    public static interface AlbumCallback {
        void onSelectionChanged(boolean enabled);
        void onFolderListOpened();
        void onFolderListClosed();
    }

    public AlbumCallback callback;

    /**
     * Handed out through getHandler to code that runs outside this class.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new AlbumRefreshHandler(this);

    public void setCallback(AlbumCallback callback) {
        this.callback = callback;
    }

    /** Set once the load thread's results are shown. */
    public boolean loaded;

    // 供加载线程与 handler 访问
    public static PhotoAlbumAdapter getPhotoAdapter(AlbumPhotoFragment fragment) {
        return fragment.photoAdapter;
    }

    public static FolderListAdapter getFolderAdapter(AlbumPhotoFragment fragment) {
        return fragment.folderAdapter;
    }

    public static RecyclerView getPhotoRecyclerView(AlbumPhotoFragment fragment) {
        return fragment.photoRecyclerView;
    }

    /**
     * Returns the value it stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setLoaded(AlbumPhotoFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
        return loaded;
    }

    public static Context getHostContext(AlbumPhotoFragment fragment) {
        return fragment.hostContext;
    }

    public static List<PhotoInfo> getSelectedList(AlbumPhotoFragment fragment) {
        return fragment.selectedPhotos;
    }

    public static int getMediaType(AlbumPhotoFragment fragment) {
        return fragment.mediaType;
    }

    public static List<PhotoFolderInfo> getFolders(AlbumPhotoFragment fragment) {
        return fragment.folders;
    }

    public static List<PhotoInfo> getPhotos(AlbumPhotoFragment fragment) {
        return fragment.photos;
    }

    public static Handler getHandler(AlbumPhotoFragment fragment) {
        return fragment.handler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for adapter setup and permission checks; onViewCreated casts it to Activity for the
        // folder adapter, so the host must be an Activity.
        hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any missing int argument reads as 0, except the enter type, which falls back to 1.
        if (getArguments() != null) {
            maxSize = getArguments().getInt("maxSize");
            topicId = getArguments().getString("huati_id");
            baskResponse = getArguments().getString("bask_response");
            albumEnterType = getArguments().getInt("alubm_enter_type", 1);
            hasCount = getArguments().getInt("hasCount",0);
            hasVideo = getArguments().getBoolean("hasVideo");
            mediaType = getArguments().getInt("media_type");
        }
        // This is only a first value; onViewCreated overwrites it with DensityUtil's screen width
        // before it is passed to the photo adapter.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            closeView = view.findViewById(R.id.iv_close);
            photoRecyclerView = view.findViewById(R.id.gv_photo_list);
            folderListView = view.findViewById(R.id.lv_folder_list);

            subTitleView = view.findViewById(R.id.tv_sub_title);
            folderArrow = view.findViewById(R.id.iv_folder_arrow);
            confirmView = view.findViewById(R.id.tv_confirm);

            openPermissionView = view.findViewById(R.id.tv_open_permission);
            permissionAllowGroup = view.findViewById(R.id.group_permission_allow);
            permissionDeniedGroup = view.findViewById(R.id.group_permission_denied);
            photoPermissionDesc = view.findViewById(R.id.tv_photo_permission_desc);
            // Fills the app name into the permission prompt text.
            photoPermissionDesc.setText(String.format("请允许%s使用您的相册权限", getString(R.string.app_name)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        closeView.setOnClickListener(this);
        subTitleView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        folderListView.setOnItemClickListener(this);
        openPermissionView.setOnClickListener(this);

        // Fresh lists on each view creation, so a recreated view starts empty until the next load.
        folders = new CopyOnWriteArrayList<>();
        folderAdapter = new FolderListAdapter((Activity) hostContext, folders);
        folderListView.setAdapter(folderAdapter);

        photos = new CopyOnWriteArrayList<>();
        screenWidth = DensityUtil.getScreenWidth(hostContext);
        photoAdapter = new PhotoAlbumAdapter(hostContext, screenWidth, photos, this);
        photoAdapter.setVideoSelectMode(hasVideo);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(hostContext, 4));


        photoRecyclerView.setAdapter(photoAdapter);
        photoRecyclerView.invalidateItemDecorations();


        // Adds a 4 dp gap around grid cells, colored with R.color.black.
        photoRecyclerView.addItemDecoration(new GridSpacingDecoration(hostContext, DensityUtil.dp2px(hostContext, 4.0F),R.color.black));

        // Must run after onCreate has read maxSize and hasCount; refreshConfirmState and
        // onIndexClick compare selection sizes against this.
        maxCount = maxSize - hasCount;
        // A single observer watches both the image and video collections, descendants included.
        // Its Handler is built on the thread running onViewCreated, so onChange is delivered
        // there. onDestroy unregisters it.
        if (getActivity() != null) {
            Handler handler1 = new Handler();
            mediaObserver = new MediaObserver(handler1);
            getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,true,mediaObserver);
            getActivity().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,true,mediaObserver);
        }

        // Posted to the root view so the permission check runs after the view is attached. The
        // first visit without permission requests it; the first visit with permission loads at
        // once. Later visits do nothing here, and onResume handles them instead.
        view.findViewById(R.id.fragment_root).post(() -> {
            boolean hasPhotoPermission = PermissionHelper.hasPermission(hostContext, "android.permission.READ_EXTERNAL_STORAGE");
            boolean firstOpenPhotoPage = AppPreferences.preferences.getBoolean("is_first_open_photo_page",true);
            if (!hasPhotoPermission && firstOpenPhotoPage) {
                AndPermission.with(this)
                        .runtime() // 申请权限
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .rationale((context, rationale, data) -> ((RequestExecutor) data).execute()) // 不展示说明，直接继续申请
                        .onGranted(perms -> {
                            updatePermissionState(true);
                        }).onDenied(permissions -> {
                    updatePermissionState(false);
                }).start();

                // Cleared as soon as the request starts, before the user answers, so every later
                // visit takes the onResume path instead of asking again.
                AppPreferences.preferences.putBoolean("is_first_open_photo_page", false);
            }
            else {
                if (firstOpenPhotoPage) {
                    updatePermissionState(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before onAttach has supplied a context, since the permission check needs one.
        if (hostContext == null) return;
        try {
            boolean hasPermission = PermissionHelper.hasPermission(hostContext, "android.permission.READ_EXTERNAL_STORAGE");
            boolean firstOpenPhotoPage = AppPreferences.preferences.getBoolean("is_first_open_photo_page",true);
            // Returns while the first-open flag is still set, because the posted check in
            // onViewCreated owns that visit. It also returns once photos has content, so a resume
            // never reloads a filled grid. For example, coming back with an empty grid after
            // granting permission starts the load here.
            if (firstOpenPhotoPage || (photos != null && photos.size() > 0)) return;
            updatePermissionState(hasPermission);
        } catch (Exception ignored) {

        }
    }

    /**
     * Swaps the allow and denied view groups. When allowed, it disables the grid and starts a new
     * PhotoLoadThread, and each true call starts one more thread.
     */
    public void updatePermissionState(boolean hasPermission) {
        if (hasPermission) {
            permissionAllowGroup.setVisibility(View.VISIBLE);
            permissionDeniedGroup.setVisibility(View.GONE);
            photoRecyclerView.setEnabled(false);
            new PhotoLoadThread(this).start(); // 加载数据
        }
        else {
            permissionAllowGroup.setVisibility(View.GONE);
            permissionDeniedGroup.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Resets every tile's check and the adapter's limit and video flags. Only videos whose
     * duration is between 3000 and 60999 inclusive lose their cover flag; videos outside that
     * range keep it.
     */
    public void clearSelection() {
        selectedPhotos.clear();
        refreshConfirmState();
        for (int i = 0; i < photoAdapter.dataList.size(); i++) {
            photoAdapter.dataList.get(i).setChecked(false);
            if (photoAdapter.dataList.get(i).isVideo() && photoAdapter.dataList.get(i).getDuration() >= 3000 && photoAdapter.dataList.get(i).getDuration() <= 60999) {
                photoAdapter.dataList.get(i).setCover(false);
            }
        }
        photoAdapter.limitReached = false;
        photoAdapter.imageLimitReached = false;
        photoAdapter.videoSelected = false;
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when it consumed the back press: first by closing an open folder list, then by
     * asking to confirm before dropping a non-empty selection. Returns false so the host handles
     * the back press itself.
     */
    public boolean handleBackPressed() {
        if (folderListView.getVisibility() == View.VISIBLE) {
            subTitleView.performClick();
            return true;
        }
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            showExitDialog();
            return true;
        }
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the selection and unregisters the media observer, so it stops starting load
        // threads for a destroyed fragment.
        selectedPhotos.clear();
        System.gc();
        if (getActivity() != null && mediaObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mediaObserver);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            // While the folder list is open, close acts as "back to grid" by reusing the subtitle
            // toggle.
            if (folderListView.getVisibility() == View.VISIBLE) {
                subTitleView.performClick();
                closeView.setImageResource(R.drawable.ic_white_close);
            } else {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    showExitDialog();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        } else if (id == R.id.tv_sub_title) {
            if (folderListView.getVisibility() == View.VISIBLE) {
                folderListView.setVisibility(View.GONE);
                confirmView.setVisibility(View.VISIBLE);
                folderArrow.animate().rotation(0)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                closeView.setImageResource(R.drawable.ic_white_close);

                if (callback != null) {
                    callback.onFolderListClosed();
                }
            } else {
                confirmView.setVisibility(View.GONE);
                folderListView.setVisibility(View.VISIBLE);
                folderArrow.animate().rotation(180)
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                closeView.setImageResource(R.drawable.ic_white_back);

                if (callback != null) {
                    callback.onFolderListOpened();
                }
            }
        } else if (id == R.id.tv_confirm) {
            // Any selected video whose path does not end in ".mp4", compared case-insensitively,
            // blocks the whole confirm. A video with an empty path passes this check.
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    String imagePath = selectedPhotos.get(i).getPhotoPath();
                    boolean unsupportedVideo = selectedPhotos.get(i).isVideo() && !TextUtils.isEmpty(imagePath) && !imagePath.toLowerCase().endsWith(".mp4");
                    if (unsupportedVideo) {
                        ToastUtils.showWarningToast(requireContext(), "该视频不支持上传");
                        // Logged before the early return, so a rejected tap is still tracked like
                        // the normal one at the end.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }

                // The copy dialog receives the selection as JSON. Its finish listener is set after
                // show, and it gets the processed list, which is sorted by PhotoInfo's natural
                // order before it is serialised.
                mediaProcessDialog = VideoCopyDialog.newInstance(JsonUtils.toJson(selectedPhotos));
                if (!mediaProcessDialog.isAdded()) {
                    mediaProcessDialog.show(getChildFragmentManager(), "media_process");
                }

                mediaProcessDialog.setOnCopyFinishedListener(choosePhotos -> {
                    Collections.sort(choosePhotos);
                    String selectJson = JsonUtils.toJson(choosePhotos);

                    // Enter type 2 ends this screen with RESULT_OK and the list under
                    // "selectedPhotos". Type 3 opens the editor with this screen's hasVideo and
                    // hasCount. Any other type opens it with false and 0.
                    if (albumEnterType == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("selectedPhotos", selectJson);
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    } else if (albumEnterType == 3) {
                        startActivity(BaskMediaEditActivity.createIntent(hostContext, selectJson, topicId, baskResponse, 0, 2,hasVideo,hasCount));
                    } else {
                        startActivity(BaskMediaEditActivity.createIntent(hostContext, selectJson, topicId, baskResponse, 0, 0,false,0));
                    }

                });
            } else {
                // Confirm with nothing selected shows a one-button notice instead.
                showConfirmDialog("至少选择一张照片");
            }
        } else if (id == R.id.tv_open_permission) {
            if (getActivity() != null) {
                // Opens this app's system settings page and finishes the album, so granting the
                // permission there needs a fresh visit to load.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                getActivity().finish(); //点击 “开启权限” 直接 退出界面
            }
        } else {
            // Any other view given this listener closes the folder list if it is open; otherwise
            // it finishes the activity.
            if (folderListView.getVisibility() == View.VISIBLE) {
                subTitleView.performClick();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows a two-button confirm before leaving with picks. What each button does is decided by
     * FinishDialogListener.
     */
    public final void showExitDialog() {
        if (getContext() == null) return;
        Context context = getContext();
        DialogConfig dialogConfig = new DialogConfig(context);
        List<String> buttons = Arrays.asList("取消", "确定");
        FinishDialogListener listener = new FinishDialogListener(this);
        ConfirmDialogView dialogView = StringUtils.createConfirmDialog(context, 0, "", "都已经选好了，确定退出么", null);
        dialogView.setButtons(buttons);
        dialogView.setPopupInfo(dialogConfig);
        dialogView.setListener(listener);
        dialogView.show();
    }

    /**
     * One-button notice used for every limit and duration rejection in this class.
     */
    public final void showConfirmDialog(String message) {
        if (getContext() == null) return;
        Context context = getContext();
        DialogConfig dialogConfig = new DialogConfig(context);
        List<String> buttons = Arrays.asList("我知道了");
        TipDialogListener listener = new TipDialogListener(this);
        ConfirmDialogView dialogView = StringUtils.createConfirmDialog(context, 0, "", message, null);
        dialogView.setButtons(buttons);
        dialogView.setPopupInfo(dialogConfig);
        dialogView.setListener(listener);
        dialogView.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.lv_folder_list) {
            folderListView.setVisibility(View.GONE);
            photos.clear();
            PathConfig.currentPhotos.clear();

            PhotoFolderInfo folderInfo = folders.get(position);
            // A folder whose photo list is null shows an empty grid.
            if (folderInfo.getPhotoList() != null) {
                photos.addAll(folderInfo.getPhotoList());
                PathConfig.currentPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
            if (position != 0) {
                PhotoInfo coverPic = folderInfo.getCoverPhoto();
                if (coverPic != null && !TextUtils.isEmpty(coverPic.getPhotoPath())) {
                    new File(coverPic.getPhotoPath()).getParent();
                }
            }
            subTitleView.setText(folderInfo.getFolderName());
            folderAdapter.setSelectedFolder(folderInfo);
            folderAdapter.notifyDataSetChanged();

            if (photos.size() > 0) {
                // Scrolls to the top 300 ms later, after the notified grid has had time to lay out
                // the new list; an empty folder skips the scroll.
                photoRecyclerView.postDelayed(() -> {
                    photoRecyclerView.scrollToPosition(0);
                },300);
            }
            confirmView.setVisibility(View.VISIBLE);
            folderArrow.animate().rotation(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            if (callback != null) {
                callback.onFolderListClosed();
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    public ArrayList<PhotoInfo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void setSelectedPhotos(ArrayList<PhotoInfo> list) {
        // Replaces the list reference without refreshing the badges or the confirm button; a
        // caller needs refreshConfirmState to show the change.
        this.selectedPhotos = list;
    }

    public MediaObserver mediaObserver;
    /**
     * Reacts only in the app's main process. Each change notice starts a new load through
     * loadPhotos, so a burst of changes starts several load threads.
     */
    private class MediaObserver extends ContentObserver {
        public MediaObserver(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            if (!DeviceInfo.isMainProcess(App.instance)) return;
            loadPhotos(AlbumPhotoFragment.this);
        }
    }

    /**
     * Enables the confirm button and shows "使用(n)" while the selection is non-empty, then tells
     * the adapter how close the selection is to its limit. For mediaType 2 with maxCount 7 and
     * hasVideo false, single-select mode turns on at 6 picks; with hasVideo true it turns on at 7.
     */
    public void refreshConfirmState() {
        if (selectedPhotos.size() == 0) {
            confirmView.setTextColor(Color.parseColor("#4cffffff"));
            confirmView.setBackgroundResource(R.drawable.shape_album_use_unchecked);
            confirmEnabled = false;
        } else {
            confirmView.setTextColor(Color.parseColor("#ffffff"));
            confirmView.setBackgroundResource(R.drawable.shape_album_use_checked);
            confirmEnabled = true;
        }

        if (callback != null) {
            callback.onSelectionChanged(confirmEnabled);
        }

        if (selectedPhotos.isEmpty()) {
            confirmView.setText("使用");
        } else {
            confirmView.setText(String.format("使用(%s)", selectedPhotos.size()));
        }

        if (mediaType == 2) {
            boolean b = hasVideo && selectedPhotos.size() >= maxCount;
            b = b || (!hasVideo && selectedPhotos.size() >= maxCount - 1);
            photoAdapter.setSingleSelectMode(b);
        } else if (mediaType == 3) {
            photoAdapter.setSingleSelectMode(selectedPhotos.size() >= maxCount);
        } else {
            // Without a selected video, imageLimitReached is set only when the size is exactly
            // maxCount - 1. That matches onIndexClick, which keeps the last slot for a video.
            if (hasVideoSelected()) {
                photoAdapter.setSingleSelectMode(selectedPhotos.size() >= maxCount);
            } else {
                if (selectedPhotos.size() == maxCount - 1) {
                    photoAdapter.imageLimitReached = true;
                    photoAdapter.limitReached = false;
                    photoAdapter.notifyDataSetChanged();
                } else {
                    photoAdapter.imageLimitReached = false;
                    photoAdapter.limitReached = false;
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns false for a null selection, so callers need no null check of their own.
     */
    public final boolean hasVideoSelected() {
        if (selectedPhotos == null) {
            return false;
        }
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).isVideo()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Same load as the permission-granted path, but leaves the permission view groups as they are;
     * the media observer uses it.
     */
    public static void loadPhotos(AlbumPhotoFragment fragment) {
        fragment.photoRecyclerView.setEnabled(false);
        new PhotoLoadThread(fragment).start();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            String selectJson = data.getExtras().getString("selectedPhotos");

            try {
                // Malformed JSON falls back to an empty selection. A missing extra makes Gson
                // return null, which skips the block below and leaves selectedPhotos null.
                selectedPhotos = new Gson().fromJson(selectJson, new TypeToken<ArrayList<PhotoInfo>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                selectedPhotos = new ArrayList<>();
            }

            if (selectedPhotos != null) {
                Collections.sort(selectedPhotos);

                // Clears every tile first, so photos the browser deselected lose their badges.
                for (int i = 0; i < photos.size(); i++) {
                    photos.get(i).setChecked(false);
                    photos.get(i).setChoose_index(0);
                }

                // Local flag for "result contains a video", separate from the hasVideo field; it
                // can only switch video select mode on here, never off.
                boolean hasVideo = false;
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (selectedPhotos.get(i).isVideo()) {
                        hasVideo = true;
                        break;
                    }
                }

                for (int i = 0; i < selectedPhotos.size(); i++) {
                    PhotoInfo photoInfo = selectedPhotos.get(i);

                    // Matching stops at the first tile with the same path. Picks from other
                    // folders find no tile and only stay in selectedPhotos.
                    for (int j = 0; j < photos.size(); j++) {
                        if (photoInfo.getPhotoPath().equals(photos.get(j).getPhotoPath())) {
                            photos.get(j).setChoose_index(photoInfo.getChoose_index());
                            photos.get(j).setChecked(photoInfo.isChecked());
                            break;
                        }
                    }
                }

                if (hasVideo) {
                    photoAdapter.setVideoSelectMode(true);
                }
                photoAdapter.notifyItemRangeChanged(0, photos.size(), "notify");
                refreshConfirmState();
            }
        }
    }

    /**
     * Stores the flag and also writes it into the data of the baskResponse JSON, so the origin
     * choice travels with the editor extras. If baskResponse does not parse, the JSON is left
     * unchanged.
     */
    public void setOrigin(boolean origin1) {
        this.origin = origin1;
        BaskCreateBean baskCreateBean = JsonUtils.fromJson(baskResponse, BaskCreateBean.class);
        if (baskCreateBean != null) {
            baskCreateBean.getData().setOrigin(this.origin);
            baskResponse = JsonUtils.toJson(baskCreateBean);
        }
    }

    @Override
    public void onPhotoClick(int position) {
        String selectJson = JsonUtils.toJson(selectedPhotos);
        PhotoInfo info = photos.get(position);

        if (info.isVideo() && info.getDuration() > 60999) {
            showConfirmDialog(getString(R.string.albume_video_max_duration));
            return;
        }

        if (info.isVideo() && info.getDuration() < 3000) {
            showConfirmDialog(getString(R.string.albume_video_min_duration));
            return;
        }


        ((RouterService) RouterManager.getRouter()).build("/editor/image_browser").postcard
                .withBoolean("isSingle", true)
                .withString("image", info.getPhotoPath())
                .withString("selectedPhotos", selectJson)
                .withBoolean("isAllPhoto", true)
                .withString("topic_id", topicId)
                .withString("bask_response", baskResponse)
                .withBoolean("hasVideo", hasVideo)
                .withInt("hasCount",hasCount)
                .withInt("album_enter_type", albumEnterType)
                .withInt("media_type", mediaType)
                .navigation(getActivity(), 4001);


    }

    @Override
    public void onIndexClick(View view, int position) {
        // Membership is decided by PhotoInfo's contains match, while removal further down matches
        // on photo path.
        PhotoInfo photoInfo = photos.get(position);
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        // 未选中
        if (!selectedPhotos.contains(photoInfo)) {
            // mediaType 2 checks only the count: up to maxCount with hasVideo, otherwise maxCount
            // - 1. It has no video duration checks.
            if (mediaType == 2) {
                if (selectedPhotos.size() >= (hasVideo ? maxCount : maxCount - 1)) {
                    showConfirmDialog(getString(R.string.albume_image_max_tips));
                    return;
                }
            } else if (mediaType == 3) {
                if (selectedPhotos.size() >= maxCount) {
                    showConfirmDialog(getString(R.string.albume_image_max_tips));
                    return;
                }
                if (photoInfo.isVideo() && (hasVideoSelected() || hasVideo)) {
                    showConfirmDialog(getString(R.string.albume_video_max_tips));
                    return;
                }
                if (photoInfo.isVideo() && photoInfo.getDuration() > 60999) {
                    showConfirmDialog(getString(R.string.albume_video_max_duration));
                    return;
                }

                if (photoInfo.isVideo() && photoInfo.getDuration() < 3000) {
                    showConfirmDialog(getString(R.string.albume_video_min_duration));
                    return;
                }
            }else {
                // Default type keeps one slot for a video. With maxCount 7 and no video selected,
                // 6 images block another image but still allow a video; once a video is in, images
                // may fill up to 7.
                if (hasVideoSelected()) {
                    if (photoInfo.isVideo()) {
                        showConfirmDialog(getString(R.string.albume_video_max_tips));
                        return;
                    } else {
                        if (selectedPhotos.size() >= maxCount) {
                            showConfirmDialog(getString(R.string.albume_image_max_tips));
                            return;
                        }
                    }
                } else {
                    int limit = photoInfo.isVideo() ? maxCount : maxCount - 1;
                    if (selectedPhotos.size() >= limit) {
                        showConfirmDialog(getString(R.string.albume_image_max_tips));
                        return;
                    }
                }

                if (photoInfo.isVideo() && (hasVideoSelected() || hasVideo)) {
                    showConfirmDialog(getString(R.string.albume_video_max_tips));
                    return;
                }
                if (photoInfo.isVideo() && photoInfo.getDuration() > 60999) {
                    showConfirmDialog(getString(R.string.albume_video_max_duration));
                    return;
                }

                if (photoInfo.isVideo() && photoInfo.getDuration() < 3000) {
                    showConfirmDialog(getString(R.string.albume_video_min_duration));
                    return;
                }
            }

            // A new video goes to the head with badge 1, or hasCount + 1 when the enter type is 1,
            // and every earlier pick moves up one. For example, with hasCount 2, images 3 and 4
            // become 4 and 5 when a video is added.
            if (photoInfo.isVideo()) {
                photoInfo.setChecked(true);
                if (albumEnterType == 1) {
                    photoInfo.setChoose_index(hasCount + 1);
                } else {
                    photoInfo.setChoose_index(1);
                }

                for (int i = 0; i < selectedPhotos.size(); i++) {
                    selectedPhotos.get(i).setChoose_index(selectedPhotos.get(i).getChoose_index() + 1);
                }
                photoAdapter.setVideoSelectMode(true);
                selectedPhotos.add(0, photoInfo);

                // Badge numbers on the grid tiles are copied from the selection by path, since the
                // shifted indexes live on the selection entries.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    PhotoInfo selectPhoto = selectedPhotos.get(i);
                    for (int j = 0; j < photos.size(); j++) {
                        if (selectPhoto.getPhotoPath().equals(photos.get(j).getPhotoPath())) {
                            photos.get(j).setChoose_index(selectPhoto.getChoose_index());
                            photos.get(j).setChecked(selectPhoto.isChecked());
                            break;
                        }
                    }
                }

                // Every video in the grid gets the cover flag once a video is picked; the deselect
                // branch and clearSelection clear it again for in-range videos.
                for (int i = 0; i < photos.size(); i++) {
                    PhotoInfo item = photos.get(i);
                    if (item.isVideo()) {
                        item.setCover(true);
                    }
                }
                photoAdapter.dataList = photos;
                photoAdapter.notifyDataSetChanged();
            } else {
                // An image takes the next number after hasCount and the current picks; for
                // example, hasCount 2 with 3 picks gives badge 6. Only its own tile is redrawn.
                photoInfo.setChoose_index(hasCount + selectedPhotos.size() + 1);
                selectedPhotos.add(photoInfo);
                photoAdapter.dataList.get(position).setChecked(true);
                photoAdapter.notifyItemRangeChanged(position, 1, "notify");
            }

            refreshConfirmState();
        } else {
            // Deselecting a video turns the adapter's video select mode off before the indexes are
            // renumbered.
            if (photoInfo.isVideo()) {
                photoAdapter.setVideoSelectMode(false);
            }
            // Closes the gap left by the removed badge. For example, removing 4 from 3, 4, 5
            // leaves 3 and 4; the removed entry keeps its own index because it is not greater than
            // itself.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (selectedPhotos.get(i).getChoose_index() > photoInfo.getChoose_index()) {
                    selectedPhotos.get(i).setChoose_index(selectedPhotos.get(i).getChoose_index() - 1);
                }
            }

            for (int j = 0; j < photos.size(); j++) {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if (photos.get(j).getPhotoPath().equals(selectedPhotos.get(i).getPhotoPath())) {
                        photos.get(j).setChoose_index(selectedPhotos.get(i).getChoose_index());
                    }
                }

                PhotoInfo item = photos.get(j);
                // Clears the cover flag on in-range videos, matching clearSelection.
                if (item.isVideo() && item.getDuration() >= 3000 && item.getDuration() <= 60999) {
                    item.setCover(false);
                }
            }

            try {
                // Removes only the first entry whose path matches, skipping null entries. Any
                // exception here is printed and the rest of the refresh still runs.
                Iterator<PhotoInfo> it = selectedPhotos.iterator();
                while (it.hasNext()) {
                    PhotoInfo x = it.next();
                    if (x == null) continue;
                    if (TextUtils.equals(x.getPhotoPath(), photoInfo.getPhotoPath())) {
                        it.remove();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            photos.get(position).setChecked(false);
            photoAdapter.dataList.get(position).setChecked(false);
            photoAdapter.notifyItemRangeChanged(position, 1, "notify");
            // Redraws the whole grid as well, because renumbering can change badges on tiles other
            // than the one tapped.
            photoAdapter.notifyItemRangeChanged(0, photos.size(), "notify");
            refreshConfirmState();
        }
    }
}
