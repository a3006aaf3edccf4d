package com.privinia.zzkit.view.image_browser;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privinia.client.android.library.LoadingView;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.ProgressDialog;

import app.base.common.util.StringUtils;
import app.dialog.task.DialogConfig;
import app.account.UserAccount;
import app.network.ApiClient;
import app.core.kit.qrcode.decode.BitmapLuminanceSource;
import app.share.ShareDialogHelper;
import app.core.kit.task.DownloadTask;
import app.core.kit.task.ThreadManager;
import app.bask.imagevideo.AppSettingsClickListener;
import app.bask.imagevideo.ImageLoadThread;
import app.bask.imagevideo.LoadingHideListener;
import app.bask.imagevideo.PhotoInfoListToken;
import app.bask.imagevideo.PhotoLongClickListener;
import app.bask.imagevideo.QrDecodeCallback;
import app.bask.imagevideo.QrInfoCallback;
import app.bask.imagevideo.UrlApi;
import permission.dialog.PermissionRequester;
import app.core.kit.view.sheet.action.ActionSheet;
import app.util.ToastUtils;
import device.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserActivity extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener, DragPhotoView.OnExitListener,
        DragPhotoView.OnAlphaChangeListener, PhotoViewAttacher.OnPhotoTapListener {

    public ArrayList<String> imageUrls;
    public ArrayList<PhotoInfo> selectedPhotos;//从图片选择器已选择
    public ArrayList<PhotoInfo> photoInfos = new ArrayList<>();//需要显示的列表
    public ViewPager viewPager;
    public ImageBrowserAdapter adapter;
    public TextView pageText, pageTextAlt, photoIndexText;
    public ImageView downloadButton;
    public ImageView shareButton;
    public ProgressDialog loadingDialog;
    public String singleImage;
    public Context context;
    public RelativeLayout topView;
    public View blackMask;
    public TextView bottomNumText;
    public int currentIndex = 0; // 当前选中的index下标
    public String shareUrl;
    public String share_content;
    public String goodTitle, price;
    public boolean isSingle;

    public boolean showDelete;//显示删除按钮
    public boolean showShare = true;//是否显示分享按钮

    public ActivityHandler handler = new ActivityHandler(this);

    public static ArrayList<String> getImageUrls(ImageBrowserActivity activity) {
        return activity.imageUrls;
    }

    public static ArrayList<PhotoInfo> getPhotoInfos(ImageBrowserActivity activity) {
        return activity.photoInfos;
    }

    public static String getImage(ImageBrowserActivity activity) {
        return activity.singleImage;
    }

    public static ActivityHandler getHandler(ImageBrowserActivity activity) {
        return activity.handler;
    }

    public static Context getContext(ImageBrowserActivity activity) {
        return activity.context;
    }

    public static int getCurrentIndex(ImageBrowserActivity activity) {
        return activity.currentIndex;
    }

    public static int setCurrentIndex(ImageBrowserActivity activity, int index) {
        activity.currentIndex = index;
        return index;
    }

    public static void downloadFromActivity(ImageBrowserActivity activity, String imagePath) {
        activity.downloadImage(imagePath);
    }

    public static final class ActivityHandler extends Handler {
        public final WeakReference<ImageBrowserActivity> activityRef;

        public ActivityHandler(ImageBrowserActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is held weakly so a pending message cannot keep a finished activity
            // alive. If it has already been collected, get() returns null here and the message is
            // dropped.
            ImageBrowserActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ImageBrowserActivity.setupViewPager(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fade-in is set before super.onCreate so the entry animation applies to this launch.
        overridePendingTransition(R.anim.fade_in, 0);
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_imagebrowser);
        Intent intent = this.getIntent();
        isSingle = intent.getBooleanExtra("isSingle", false);
        showShare = intent.getBooleanExtra("showshare", true);
        shareType = intent.getIntExtra("share_type", 1);
        shareUrl = intent.getStringExtra("shareUrl");
        share_content = intent.getStringExtra("share_content");
        goodTitle = intent.getStringExtra("goodtitle");
        price = intent.getStringExtra("price");
        // A missing "imglist" extra becomes an empty list, so later code never sees null from this
        // path.
        if (intent.hasExtra("imglist")) {
            imageUrls = intent.getStringArrayListExtra("imglist");
        } else {
            imageUrls = new ArrayList<>();
        }
        singleImage = intent.getStringExtra("image");
        showDelete = intent.getBooleanExtra("show_delete", false);
        intent.getBooleanExtra("isAllPhoto", false);
        intent.getStringExtra("exposeId");
        intent.getStringExtra("articleId");
        intent.getStringExtra("articleChannelId");
        intent.getIntExtra("soureActivity", 0);
        intent.getStringExtra("huatiid");
        intent.getStringExtra("bask_response");
        intent.getBooleanExtra("isAdd", false);
        getIntent().getIntExtra("hasCount", 0);//已经存在的图片
        // When the "selectedPhotos" extra is absent, Gson returns null for a null string rather
        // than throwing. In that case selectedPhotos stays null, which markSelectedPhoto checks
        // for. Only malformed JSON falls back to an empty list.
        String selectedPhotosJson = intent.getStringExtra("selectedPhotos");
        try {
            selectedPhotos = new Gson().fromJson(selectedPhotosJson, new PhotoInfoListToken(this).getType());
        } catch (JsonSyntaxException e) {
            selectedPhotos = new ArrayList<>();
        }

        RelativeLayout rlRoot = (RelativeLayout) this.findViewById(R.id.rl_root);
        pageText = (TextView) findViewById(R.id.tv_page);
        pageTextAlt = (TextView) findViewById(R.id.tv_page1);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        blackMask = findViewById(R.id.black);
        bottomNumText = (TextView) findViewById(R.id.tv_bottom_num);
        topView = (RelativeLayout) findViewById(R.id.top_view);
        LinearLayout layoutPhotoIndex = (LinearLayout) findViewById(R.id.layout_photo_index);
        photoIndexText = (TextView) findViewById(R.id.tv_photo_index);

        loadingDialog = new ProgressDialog(this);
        // A single image hides both buttons. In delete mode the share button is reused as the
        // delete button. With share turned off, download keeps a 3dp end margin.
        if (isSingle) {
            shareButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        } else {
            if (showDelete) {//显示删除按钮
                downloadButton.setVisibility(View.GONE);
                shareButton.setImageResource(R.drawable.ic_img_delete);
            } else {
                if (!showShare) {//不显示分享按钮,只留下载
                    shareButton.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
                    params.setMarginEnd(DeviceInfo.dpToPx(this, 3.0F));
                    downloadButton.setLayoutParams(params);
                }
            }
        }

        viewPager.addOnPageChangeListener(this);
        int pageMargin = (int) getResources().getDimension(R.dimen.image_browser_page_margin);
        viewPager.setPageMargin(pageMargin);
        viewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        layoutPhotoIndex.setOnClickListener(this);
        bottomNumText.setOnClickListener(this);
        // The dialog stays up until setupViewPager cancels it after ImageLoadThread posts to the
        // handler.
        loadingDialog.show();
        new ImageLoadThread(this).start();
    }

    /**
     * Runs on the main thread from ActivityHandler once the loading thread posts. The adapter can
     * only be attached after photoInfos is filled. With no photos the activity finishes without
     * setting a result.
     */
    public static void setupViewPager(ImageBrowserActivity activity) {
        activity.loadingDialog.cancel();
        activity.adapter = activity.new ImageBrowserAdapter();
        // Keeps one page on each side of the current page in memory.
        activity.viewPager.setOffscreenPageLimit(1);
        activity.viewPager.setAdapter(activity.adapter);
        // The current index is set before the page counters, so the "n/total" text matches the
        // selected page. The text is 1-based, e.g. index 0 of 5 shows "1/5".
        activity.viewPager.setCurrentItem(activity.currentIndex);
        activity.adapter.notifyDataSetChanged();
        switch (activity.photoInfos.size()) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.pageText.setVisibility(View.GONE);
                activity.pageTextAlt.setVisibility(View.GONE);
                break;
            default:
                activity.pageText.setText(String.format("%s/%s", activity.currentIndex + 1,
                        activity.photoInfos.size()));
                activity.pageTextAlt.setText(String.format("%s/%s", activity.currentIndex + 1,
                        activity.photoInfos.size()));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share) { //分享
            if (showDelete) {//显示删除按钮
                // Deleting is only done while the index is still in range. After the removal the
                // index is pulled back to the new last item, e.g. size 3 with index 2 leaves size
                // 2 and index 1. If the list becomes empty the index becomes -1 and the activity
                // returns its result.
                if (currentIndex < photoInfos.size()) {
                    photoInfos.remove(currentIndex);
                    if (currentIndex >= photoInfos.size()) {
                        currentIndex = photoInfos.size() - 1; // 当前选中的index下标
                    }
                    // This works because getItemPosition returns POSITION_NONE, which makes the
                    // pager drop and rebuild every page, not only the removed one.
                    adapter.notifyDataSetChanged();

                    switch (photoInfos.size()) {
                        case 0:
                            finishWithResult();
                            break;
                        case 1:
                            pageText.setVisibility(View.GONE);
                            pageTextAlt.setVisibility(View.GONE);
                            break;
                        default:
                            pageText.setText(String.format("%s/%s", currentIndex + 1, photoInfos.size()));
                            pageTextAlt.setText(String.format("%s/%s", currentIndex + 1, photoInfos.size()));
                            break;
                    }
                }
            } else {
                if (price == null) {
                    price = "";
                }
                if (shareType == 1) {
                    ShareOnLineBean shareBean = new ShareOnLineBean();
                    shareBean.setShare_pic(photoInfos.get(currentIndex).getPhotoPath());
                    // A null price was replaced by "" above so that "null" does not end up in the
                    // title. A null goodTitle is not replaced and is concatenated as "null".
                    shareBean.setShare_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                    shareBean.setArticle_url(shareUrl);
                    shareBean.setShare_title_separate(goodTitle);
                    shareBean.setShare_sub_title(getString(R.string.imgshar_above) + "【" + goodTitle + price + "】");
                    shareBean.setOnlySharePic(true);
                    ShareDialogHelper.Holder.INSTANCE
                            .helper.showShareDialog(this, shareBean);
                } else {
                    try {
                        // Unlike the shareType 1 branch, this branch checks the index against the
                        // list size before reading it. Any exception from building the share
                        // dialog is swallowed.
                        if (photoInfos != null && photoInfos.size() > 0 && currentIndex < photoInfos.size()) {
                            ShareOnLineBean shareBean = new ShareOnLineBean();
                            shareBean.setShare_pic(photoInfos.get(currentIndex).getPhotoPath());
                            shareBean.setShare_title(share_content);
                            shareBean.setArticle_url(shareUrl);
                            shareBean.setShare_title_separate(share_content);
                            shareBean.setOnlySharePic(true);
                            ShareDialogHelper.Holder.INSTANCE
                                    .helper.showShareDialog(this, shareBean);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (id == R.id.iv_download) { //下载
            com.yanzhenjie.permission.AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new PermissionRequester())
                    .onGranted(permissions -> {
                        // The save is wrapped in an emitter so it runs on the scheduler given to
                        // `.subscribeOn(...)` and not on the click thread. The index is read when the
                        // emitter runs, not when the button was pressed.
                        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                            String photoPath = photoInfos.get(currentIndex).getPhotoPath();
                            Context context = getApplicationContext();
                            // The current time in milliseconds is used as the base file name, so
                            // two saves in the same millisecond get the same name.
                            String system = System.currentTimeMillis() + "";
                            String name;
                            // Paths containing ".gif_" are saved as "gif". The extension taken
                            // from the URL would not be "gif" for them, so the animation would be
                            // saved under the wrong type.
                            if (photoPath.contains(".gif_")) {
                                name = "gif";
                            } else {
                                name = MimeTypeMap.getFileExtensionFromUrl(photoPath);
                                // MimeTypeMap returns an empty string for a URL with no
                                // recognizable extension. "jpg" is the fallback so the file always
                                // has a suffix.
                                if (TextUtils.isEmpty(name)) {
                                    name = "jpg";
                                }
                            }
                            emitter.onNext(UserAccount.saveImage(context, photoPath, system, name));
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(saved -> {
                                    if (saved) {
                                        ToastUtils.showToast(ImageBrowserActivity.this, "已保存");
                                    } else {
                                        ToastUtils.showToast(ImageBrowserActivity.this, "保存失败!");
                                    }
                                });
                    })
                    .onDenied(permissions -> {
                        DialogConfig screenConfig = new DialogConfig(ImageBrowserActivity.this);
                        List<String> menus = Arrays.asList("去授权");
                        AppSettingsClickListener listener = new AppSettingsClickListener(ImageBrowserActivity.this);
                        ConfirmDialogView dialog = StringUtils.createConfirmDialog(ImageBrowserActivity.this,
                                0, null,
                                "需要\"文件和媒体\"权限才可以保存图片哦\uFF5E",
                                null);
                        dialog.setButtons(menus);
                        dialog.setPopupInfo(screenConfig);
                        dialog.setListener(listener);
                        dialog.show();
                    })
                    .start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // currentIndex follows the pager here, and the delete and share actions rely on it. The
        // selection badge shows the photo's choose index only when it is checked.
        pageText.setText(String.format("%s/%s", index + 1, photoInfos.size()));
        pageTextAlt.setText(String.format("%s/%s", index + 1, photoInfos.size()));
        currentIndex = index;
        if (photoInfos.get(index).isChecked()) {
            photoIndexText.setBackgroundResource(R.drawable.shape_choose_photo_index);
            photoIndexText.setText(String.valueOf(photoInfos.get(index).getChoose_index()));
        } else {
            photoIndexText.setBackgroundResource(R.drawable.shape_choose_photo_index_no);
            photoIndexText.setText("");
        }
    }

    // 与已选图片路径相同时，标记为已选并带上其序号
    public static void markSelectedPhoto(ImageBrowserActivity activity, PhotoInfo info) {
        ArrayList<PhotoInfo> list = activity.selectedPhotos;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < activity.selectedPhotos.size(); i++) {
                if (new StringBuilder("file://").append(activity.selectedPhotos.get(i).getPhotoPath()).toString()
                        .equals(info.getPhotoPath())) {
                    info.setChecked(true);
                    activity.selectedPhotos.get(i).setPhotoPath(info.getPhotoPath());
                    info.setChoose_index(activity.selectedPhotos.get(i).getChoose_index());
                }
            }
        }
    }

    public final void downloadImage(final String imagePath) {
        try {
            QrDecodeCallback callback = new QrDecodeCallback(this);
            ThreadManager.executor.execute(new DownloadTask(callback, imagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPopupMenu(ImageBrowserActivity activity, final String result) {
        final ActionSheet.Builder builder = ActionSheet.createBuilder(activity, activity.getSupportFragmentManager());
        builder.menuArrayRes = R.array.popup_menu_with_qr;
        builder.setOnItemClickListener((index, dialog) -> {
            dialog.dismiss();
            if (index == 0) {
                ApiClient.createService(UrlApi.class)
                        .queryUrlInfo(result)
                        .enqueue(new QrInfoCallback(activity));
            }
        });
        builder.show();
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, then decodes it at half width and height in
     * RGB_565 to cut memory before QR decoding, e.g. 1080x1920 becomes 540x960. Returns null if
     * the reader throws.
     */
    public static String decodeQrCode(Bitmap bitmap) {
        Hashtable<com.google.zxing.DecodeHintType, Object> hashtable = new Hashtable<>();
        // Treats decoded text as UTF-8.
        hashtable.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "utf-8");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss as low as possible so edges stay sharp for the decoder.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到bos中
        int be = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = be * 2;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        // 以一半的宽高读入图片
        Bitmap bitmap1 = BitmapFactory.decodeByteArray(bos.toByteArray(), 0,
                bos.toByteArray().length, options);
        int w = bitmap1.getWidth();
        int hh = bitmap1.getHeight();
        // The pixel array is filled but never read; the luminance source reads the bitmap itself.
        int[] pixels = new int[w * hh];
        bitmap1.getPixels(pixels, 0, bitmap1.getWidth(), 0, 0,
                bitmap1.getWidth(), bitmap1.getHeight());

        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap1);
        com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(source));
        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        String result;
        try {
            result = reader.decode(binaryBitmap, hashtable).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 解析结果
        return result;
    }

    /**
     * 1 uses the goods title and price format. Any other value shares share_content.
     */
    public int shareType = 1;

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * In delete mode the remaining photos are returned as one comma-joined string under "imglist".
     * Every entry uses getPhotoPath.
     * Otherwise the selection list goes back as JSON. Either way the result is RESULT_OK.
     */
    public final void finishWithResult() {
        Intent returnIntent = new Intent();
        // An empty list in delete mode returns an empty string, not null.
        if (showDelete) {
            StringBuilder photos = new StringBuilder();
            if (photoInfos.size() > 0) {
                photos = new StringBuilder(photoInfos.get(0).getPhotoPath());
                for (int i = 1; i < photoInfos.size(); i++) {
                    photos.append(",");
                    photos.append(photoInfos.get(i).getPhotoPath());
                }
            }
            returnIntent.putExtra("imglist", photos.toString());
            setResult(RESULT_OK, returnIntent);
        } else {
            String kk = new Gson().toJson(selectedPhotos);
            returnIntent.putExtra("selectedPhotos", kk);
            setResult(RESULT_OK, returnIntent);
        }
        finish();
        // Called after finish() so that the fade-out replaces the default exit animation.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onExit(DragPhotoView view, float location_x,
                       float location_y, float imgWidth, float imgHeight) {
        finishWithResult();
    }

    @Override
    public void onAlphaChange(float alpha) {
        // The dragged photo's alpha is applied to the chrome and the black backdrop so they fade
        // together. onRestore sets them back to fully opaque.
        setViewAlpha(pageText, alpha);
        setViewAlpha(topView, alpha);
        setViewAlpha(downloadButton, alpha);
        setViewAlpha(shareButton, alpha);
        setViewAlpha(blackMask, alpha);
        setViewAlpha(bottomNumText, alpha);
    }

    /**
     * Views that are hidden or gone keep their alpha, so a drag never affects buttons that setup
     * has turned off.
     */
    public final void setViewAlpha(View view, float alpha) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        view.setAlpha(alpha);
    }

    @Override
    public void onRestore() {
        setViewAlpha(pageText, 1.0F);
        setViewAlpha(topView, 1.0F);
        setViewAlpha(downloadButton, 1.0F);
        setViewAlpha(shareButton, 1.0F);
        setViewAlpha(blackMask, 1.0F);
        setViewAlpha(bottomNumText, 1.0F);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finishWithResult();
    }

    public class ImageBrowserAdapter extends PagerAdapter {
        public final ImageBrowserActivity activity = ImageBrowserActivity.this;

        @Override
        public int getCount() {
            return photoInfos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imgUrl = photoInfos.get(position).getPhotoPath();
            // A null path is treated as "" so that the contains check and the loader never receive
            // null.
            if (imgUrl == null) {
                imgUrl = "";
            }
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_big_img, null);
            DragPhotoView imageView = (DragPhotoView) itemView
                    .findViewById(R.id.drag_photoview);
            imageView.setOnPhotoTapListener(ImageBrowserActivity.this);
            imageView.setOnExitListener(ImageBrowserActivity.this);
            imageView.setOnAlphaChangeListener(ImageBrowserActivity.this);
            // Long-press, which leads to the save/QR menu, is not attached to GIF pages.
            if (!imgUrl.contains(".gif_")) {
                imageView.setOnLongClickListener(new PhotoLongClickListener(this, position));
            }
            LoadingView progressBar = (LoadingView) itemView
                    .findViewById(R.id.cpgressbar_loading);
            progressBar.setVisibility(View.VISIBLE);

            com.bumptech.glide.Glide.with(context)
                    .asDrawable().load(imgUrl)
                    .placeholder(R.drawable.loading_image_default)
                    .error(R.drawable.loading_image_default)
                    .listener(new LoadingHideListener(this, progressBar))
                    .into(imageView);
            imageView.setUrl(imgUrl);
            // Added at index 0, under any views already in the container. The same view is
            // returned as the page key that isViewFromObject compares against.
            container.addView(itemView, 0);

            return itemView;
        }
    }
}
