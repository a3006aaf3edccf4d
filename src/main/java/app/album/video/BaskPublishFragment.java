/*
 * Edits and publishes one post made of photos or a video, a title, a rich-text body, a topic and
 * goods. onCreate fills the fields from a stored draft's JSON when the arguments carry one, else
 * from the creation arguments; onCreateView binds the views and routes every edit to
 * refreshEditor(0), which rewrites a local draft row keyed by user id and article hash id.
 * Publishing is a chain: submitPublish checks the post and sets publishing, then each
 * uploadAndPublish pass starts one pending upload and returns. A picture's reply calls
 * uploadAndPublish again, and the video step hands over to UploadResultListener. Once nothing is
 * pending, publish() posts everything, deletes the draft row and closes the page. The publishing
 * and uploadCancelled flags are shared with the page's listeners through the static accessors and
 * are checked whenever a reply arrives.
 */
package app.album.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.privinia.client.android.editor.BaskAddGoodsActivity;
import com.privinia.client.android.editor.BaskPublishTopicActivity;
import com.privinia.client.android.editor.EditorFragment;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskCreateBean;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.android.editor.view.RichTextToolbar;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.PhotoInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.UserAccount;
import app.album.video.upload.VideoUploader;
import app.base.common.util.StringUtils;
import app.bask.data.TextCount;
import app.cache.ApiClient;
import app.common.PathConfig;
import app.filter.util.SimpleTextWatcher;
import app.util.JsonUtils;
import app.util.ToastUtils;
import common.util.DensityUtil;
import device.KeyboardHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 晒物编辑页：图片/视频、标题（20 字）、正文（富文本工具条）、话题与商品；随改随存本地（status 0，异常退出后可恢复），
 * 退出时可存草稿（status 1）或放弃；发布时先传视频、再传图片，最后提交到服务端。
 */
public class BaskPublishFragment extends Fragment {
    /**
     * onActivityResult matches these two codes to tell the topic picker's result from the goods
     * picker's.
     */
    public static final int REQUEST_TOPIC = 1;
    public static final int REQUEST_GOODS = 2;
    public static final int REQUEST_COVER = 3;
    /**
     * checkPost rejects longer titles, and the hint under the title starts at this number.
     */
    public static final int TITLE_LIMIT = 20;
    public static final String UPLOAD_PIC_URL = "https://union-api.example/v1/cms/shequ/upload_shaiwu_pic";
    public static final String PUBLISH_URL = "https://union-api.example/v1/cms/shequ/publish_shaiwu";

    /**
     * The post's media in grid order; the adapter marks position 0 as the cover, and publish reads
     * video ids and uploaded picture urls from it.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    /**
     * Appended one at a time from the goods picker, stored in the draft as JSON and sent by sku
     * id, or by article id when there is no sku id.
     */
    public ArrayList<BaskGoodsProductBean.RowsBean> goods = new ArrayList<>();
    public String topicId;
    public String topicName;
    /**
     * The creation reply as JSON from the arguments; onCreate parses it only for its article hash
     * id.
     */
    public String baskResponse;
    /**
     * Keys the draft row (userId_articleHashId) and goes with each upload and with the publish
     * request; PathConfig.articleHashId is the fallback when neither the draft nor the reply gives
     * one.
     */
    public String articleHashId;
    public String title;
    /**
     * A file name under PathConfig.cacheDir until uploadAndPublish uploads it, then the returned
     * url; sent as video_cover.
     */
    public String videoCoverUrl;
    public String extraText;
    /** The draft this edit was opened from, as it was stored (null for a new post). */
    public BaskDraftBean draftBean;
    /**
     * True only when onCreate parsed a draft from the arguments.
     */
    public boolean editingDraft;
    /**
     * Set by submitPublish and cleared by a successful publish or by publishFailed; it blocks a
     * second submit and makes back ask whether to stop.
     */
    public boolean publishing;
    /**
     * Checked when each upload or publish reply arrives: when set, the reply only hides the
     * progress layout and the chain ends.
     */
    public boolean uploadCancelled;
    /**
     * Set when the stop-publishing dialog opens.
     */
    public boolean exiting;
    /** Set while the body text has the focus: only then does the keyboard bring up the toolbar row. */
    public boolean keyboardVisible;
    /**
     * Kept in a field so the listeners can reach the running upload through getVideoUploader.
     */
    public VideoUploader videoUploader;

    public View scrollView;
    public View bottomLayout;
    public ToggleButton toolbarToggle;
    public RichTextToolbar richTextToolbar;
    public TextView inputHintText;
    public View uploadLayout;
    public TextView uploadProgressText;
    public EditText titleEdit;
    public TextView topicText;
    public TextView goodsText;
    public RecyclerView photoList;
    public PhotoAdapter photoAdapter;
    public EditorFragment editorFragment;
    /**
     * Holds the picture upload and publish requests; onDestroy clears them so a late reply does
     * not run on a destroyed page.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null arguments become an empty bundle, so onCreate reads missing keys as null.
     */
    public static BaskPublishFragment newInstance(Bundle args) {
        BaskPublishFragment fragment = new BaskPublishFragment();
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment may have been created without newInstance and so without arguments.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String draft = args.getString("draft");
        String content = null;
        // When a draft parses, it wins and the creation arguments (selectedPhotos, topic_id,
        // bask_response) are not read.
        if (!TextUtils.isEmpty(draft)) {
            draftBean = JsonUtils.fromJson(draft, BaskDraftBean.class);
        }
        if (draftBean != null) {
            editingDraft = true;
            articleHashId = draftBean.getArticle_hash_id();
            title = draftBean.getTitle();
            content = draftBean.content;
            topicId = draftBean.topic_id;
            topicName = draftBean.topic_name;
            // image_ids holds the photo list as JSON, in the form refreshEditor stores it.
            setPhotos(draftBean.getImage_ids());
            if (!TextUtils.isEmpty(draftBean.goods)) {
                // goods were stored as a JSON list by refreshEditor; when parsing gives null the
                // list stays empty.
                List<BaskGoodsProductBean.RowsBean> saved = JsonUtils.fromJsonType(draftBean.goods,
                        new com.google.gson.reflect.TypeToken<List<BaskGoodsProductBean.RowsBean>>() {
                        }.getType());
                if (saved != null) {
                    goods.addAll(saved);
                }
            }
        } else {
            setPhotos(args.getString("selectedPhotos"));
            topicId = args.getString("topic_id");
            baskResponse = args.getString("bask_response");
            BaskCreateBean createBean = TextUtils.isEmpty(baskResponse) ? null : JsonUtils.fromJson(baskResponse, BaskCreateBean.class);
            if (createBean != null && createBean.getData() != null) {
                articleHashId = createBean.getData().getArticle_hash_id();
            }
        }
        // Reached when the draft has no hash id or the creation reply was empty or had no data.
        if (TextUtils.isEmpty(articleHashId)) {
            articleHashId = PathConfig.articleHashId;
        }
        // The loop does not stop at the first match, so with several videos the last one that has
        // a cover sets videoCoverUrl.
        for (PhotoInfo photo : photos) {
            if (photo.isVideo() && !TextUtils.isEmpty(photo.getVideoCover())) {
                videoCoverUrl = photo.getVideoCover();
            }
        }
        // The editor is made here with the restored HTML, and onCreateView then puts it into
        // fl_editor.
        editorFragment = new EditorFragment();
        editorFragment.setHtml(content);
        // Receives the media editor's TextCount events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces the whole list; empty or unparseable JSON leaves it empty. Callers notify the
     * adapter themselves.
     */
    public void setPhotos(String json) {
        photos.clear();
        if (!TextUtils.isEmpty(json)) {
            List<PhotoInfo> list = JsonUtils.fromJsonType(json, new FragmentPhotoListType(this).getType());
            if (list != null) {
                photos.addAll(list);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bask_publish, container, false);
        scrollView = view.findViewById(R.id.scroll_view);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        toolbarToggle = view.findViewById(R.id.tb_toolbar);
        richTextToolbar = view.findViewById(R.id.rich_text_toolbar);
        inputHintText = view.findViewById(R.id.tv_title_count);
        uploadLayout = view.findViewById(R.id.layout_upload);
        uploadProgressText = view.findViewById(R.id.tv_upload_progress);
        titleEdit = view.findViewById(R.id.et_title);
        topicText = view.findViewById(R.id.tv_topic);
        goodsText = view.findViewById(R.id.tv_goods);
        photoList = view.findViewById(R.id.recyclerview);

        photoAdapter = new PhotoAdapter(this);
        // Four thumbnails to a row.
        photoList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        photoList.setAdapter(photoAdapter);

        toolbarToggle.setOnCheckedChangeListener(new ToggleVisibilityListener(this));
        richTextToolbar.setOnRichTextToolbarClickListener(new RichTextToolbarListener(this));
        inputHintText.setText(String.valueOf(TITLE_LIMIT));
        // The restored title is set before the watcher is added, so restoring does not run
        // TextLimitWatcher.
        titleEdit.setText(title);
        titleEdit.addTextChangedListener(new TextLimitWatcher(this));
        // The toolbar formats only the body, so focus on the title hides the toolbar row and
        // clears keyboardVisible.
        titleEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                keyboardVisible = false;
                bottomLayout.setVisibility(View.GONE);
            }
        });
        // Shows the topic and goods restored in onCreate.
        showTopic();
        showGoods();

        // The back icon goes through the same check as the system back; when no dialog is needed
        // it finishes the activity.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (!onBackPressed() && getActivity() != null) {
                getActivity().finish();
            }
        });
        // Stores the edit as a draft (status 1), which also closes the page.
        view.findViewById(R.id.tv_save).setOnClickListener(v -> refreshEditor(1));
        view.findViewById(R.id.tv_publish).setOnClickListener(v -> submitPublish(this));
        view.findViewById(R.id.layout_topic).setOnClickListener(v -> BaskPublishTopicActivity.startForResult(this, REQUEST_TOPIC, false));
        view.findViewById(R.id.layout_goods).setOnClickListener(v -> BaskAddGoodsActivity.start(this, REQUEST_GOODS));

        // keyboardVisible follows the body's focus, so only the body brings up the toolbar row.
        editorFragment.setFocusListener((v, hasFocus) -> keyboardVisible = hasFocus);
        editorFragment.setContentWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the body rewrites the local row with status 0.
                refreshEditor(0);
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.fl_editor, editorFragment).commit();
        if (getActivity() != null) {
            // Keyboard changes are watched only while the fragment is attached to an activity.
            KeyboardHelper.observe(getActivity().getWindow(), new KeyboardVisibilityListener(this));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // disposables.clear() disposes the pending requests, so their replies no longer reach this
        // page.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }

    /** The media editor hands the edited photos back (enter type 1: opened from this page's grid). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEdited(TextCount result) {
        // An empty text is ignored, so the current photos stay as they are.
        if (TextUtils.isEmpty(result.text)) {
            return;
        }
        setPhotos(result.text);
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        refreshEditor(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing and stores nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TOPIC) {
            topicId = data.getStringExtra("topic_id");
            // A result without a topic id also clears the name, so showTopic goes back to the
            // add-topic prompt.
            topicName = TextUtils.isEmpty(topicId) ? null : data.getStringExtra("topic_name");
            showTopic();
        } else if (requestCode == REQUEST_GOODS) {
            // Each result appends one item, whether or not an equal one is already in the list.
            BaskGoodsProductBean.RowsBean item = (BaskGoodsProductBean.RowsBean) data.getSerializableExtra("add_goods");
            if (item != null) {
                goods.add(item);
                showGoods();
            }
        }
        // Stores the edit after either kind of change.
        refreshEditor(0);
    }

    /** The cover picked for the post's video. */
    public void onCoverSelected(String cover) {
        // An empty cover is ignored; otherwise every video in the list takes it, and the edit is
        // stored.
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        videoCoverUrl = cover;
        for (PhotoInfo photo : photos) {
            if (photo.isVideo()) {
                photo.setVideoCover(cover);
            }
        }
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        refreshEditor(0);
    }

    public void showTopic() {
        // For example, topic name "A" shows "#A"; no name shows the add-topic prompt.
        topicText.setText(TextUtils.isEmpty(topicName) ? getString(R.string.bask_add_topic) : "#" + topicName);
    }

    public void showGoods() {
        if (goods.isEmpty()) {
            goodsText.setText(R.string.bask_add_goods);
            return;
        }
        // Titles one per line: goods titled A and B show "A\nB".
        StringBuilder names = new StringBuilder();
        for (BaskGoodsProductBean.RowsBean item : goods) {
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(item.getArticle_title());
        }
        goodsText.setText(names);
    }

    /**
     * Keeps the edit in the local store under userId_articleHashId: status 0 while editing (what
     * the next publish offers to restore after an abnormal exit), status 1 when the user saves it as
     * a draft, which also leaves the page.
     */
    public void refreshEditor(int status) {
        // Without a hash id or a stored user id there is no key, so nothing is stored and the save
        // button does not close the page.
        if (TextUtils.isEmpty(articleHashId) || TextUtils.isEmpty(UserAccount.getUserId())) {
            return;
        }
        BaskDraftBean bean = new BaskDraftBean();
        // For user "42" and hash "abc" the key is "42_abc"; insertOrReplaceDraft makes each save
        // overwrite the same row.
        bean.id = UserAccount.getUserId() + "_" + articleHashId;
        bean.user_id = UserAccount.getUserId();
        // an edit of a saved draft stays in the drafts (status 1) until it is published
        bean.status = status == 0 && draftBean != null ? draftBean.status : status;
        bean.article_hash_id = articleHashId;
        bean.title = title;
        bean.image_ids = JsonUtils.toJson(photos);
        bean.image_scale_type = PathConfig.defaultPhotoRadio;
        bean.content = editorFragment.getHtml();
        bean.topic_id = topicId;
        bean.topic_name = topicName;
        bean.goods = JsonUtils.toJson(goods);
        bean.update_time = System.currentTimeMillis();
        BaskDraftsUtil.insertOrReplaceDraft(bean);
        // Only an explicit save shows the toast and leaves; status 0 saves are silent.
        if (status == 1) {
            ToastUtils.showToast(getContext(), getString(R.string.bask_draft_saved));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Back: while publishing, asks whether to stop; with something written, offers save or discard;
     * returns false when the page may simply close.
     */
    public boolean onBackPressed() {
        // Detached: nothing to show a dialog in, so the caller may close.
        if (getContext() == null) {
            return false;
        }
        // The first button exits and the second continues publishing; EditorExitListener acts on
        // the choice.
        if (publishing) {
            exiting = true;
            ConfirmDialogView dialog = StringUtils.createConfirmDialog(getContext(), 0, "", getString(R.string.bask_exit_uploading), null);
            dialog.setButtons(Arrays.asList("确定退出", getString(R.string.bask_continue_publish)));
            dialog.setListener(new EditorExitListener(this));
            dialog.show();
            return true;
        }
        // Topic and goods are not counted, so a page with only those closes without asking.
        if (photos.isEmpty() && TextUtils.isEmpty(title) && TextUtils.isEmpty(editorFragment.getPlainText())) {
            return false;
        }
        ConfirmDialogView dialog = StringUtils.createConfirmDialog(getContext(), 0, "", getString(R.string.bask_exit_save_draft), null);
        // EditorExitListener's counterpart here is DraftExitListener: save draft or discard the
        // edit.
        dialog.setButtons(Arrays.asList(getString(R.string.bask_save_draft), "放弃编辑"));
        dialog.setListener(new DraftExitListener(this));
        dialog.show();
        return true;
    }

    /** The first problem that keeps the post from going out, or null. */
    public String checkPost() {
        // The checks run in this order and the first failure is returned; with no photos and no
        // title the message is the need-photo one.
        if (photos.isEmpty()) {
            return getString(R.string.bask_need_photo);
        }
        // A title of only spaces counts as empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            return getString(R.string.bask_need_title);
        }
        // length() counts UTF-16 units, so a character outside the BMP counts as two.
        if (title.length() > TITLE_LIMIT) {
            return getString(R.string.bask_title_too_long);
        }
        // Uses the plain text, so a body that is only markup counts as empty.
        if (TextUtils.isEmpty(editorFragment.getPlainText())) {
            return getString(R.string.bask_need_content);
        }
        return null;
    }

    /** Uploads what is not yet uploaded (the video first), then publishes. */
    public void uploadAndPublish() {
        // Stops the chain once it is cancelled or publishing has been reset by a failure.
        if (uploadCancelled || !publishing) {
            return;
        }
        // Only a video without a video_id is uploaded; the method returns, and the chain goes on
        // from UploadResultListener.
        for (PhotoInfo photo : photos) {
            if (photo.isVideo() && TextUtils.isEmpty(photo.video_id)) {
                uploadProgressText.setText(R.string.bask_uploading_video);
                videoUploader = new VideoUploader();
                videoUploader.upload(articleHashId, DensityUtil.getPhotoPath(photo), new UploadResultListener(this, photo));
                return;
            }
        }
        // Pictures go up one per pass, in grid order; a picture that has an uploaded url is
        // skipped.
        for (PhotoInfo photo : photos) {
            if (!photo.isVideo() && TextUtils.isEmpty(photo.getUploaded_url())) {
                // Position counts the video too: with [video, p1, p2], uploading p1 reads 2 of 3.
                uploadProgressText.setText(getString(R.string.bask_uploading_photo, photos.indexOf(photo) + 1, photos.size()));
                // Storing the returned url is what makes the next pass skip this picture.
                uploadPicture(DensityUtil.getDisplayPath(photo), photo::setUploaded_url);
                return;
            }
        }
        // the video's cover (a file SelectCoverActivity or the album saved in PathConfig.cacheDir) goes up as a picture too
        if (!TextUtils.isEmpty(videoCoverUrl) && !videoCoverUrl.startsWith("http")) {
            // When the returned url starts with "http", the next pass skips this step and
            // publishes.
            uploadPicture(new File(PathConfig.cacheDir, videoCoverUrl).getPath(), url -> videoCoverUrl = url);
            return;
        }
        publish();
    }

    /** One picture up as Base64 JPEG/PNG bytes ("img"); its url is handed on, then on to the next step. */
    public void uploadPicture(String path, java.util.function.Consumer<String> uploaded) {
        // The whole file is read into memory and encoded with flag 0 (Base64.DEFAULT), which wraps
        // the text into lines.
        Map<String, String> params = new HashMap<>();
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            params.put("img", Base64.encodeToString(bytes, 0, bytes.length, 0));
        } catch (Exception e) {
            // An unreadable file ends publishing with the generic network error, since the message
            // is null.
            publishFailed(null);
            return;
        }
        params.put("article_hash_id", articleHashId);
        disposables.add(ApiClient.getInstance().requestCached(UPLOAD_PIC_URL, params, UploadPicBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A cancelled chain ends here, and the returned url is dropped.
                    if (uploadCancelled) {
                        hideUpload(this);
                    } else if (bean.isSuccess() && bean.data != null) {
                        // The consumer records the url, then the next pass picks the next pending
                        // item.
                        uploaded.accept(bean.data.url);
                        uploadAndPublish();
                    } else {
                        publishFailed(bean.getError_msg());
                    }
                }, e -> publishFailed(null)));
    }

    public void publish() {
        uploadProgressText.setText(R.string.bask_publishing);
        // Pictures' urls in grid order, skipping the video; videoId ends as the last video's id,
        // or "" with no video.
        JsonArray images = new JsonArray();
        String videoId = "";
        for (PhotoInfo photo : photos) {
            if (photo.isVideo()) {
                videoId = photo.video_id;
            } else {
                images.add(photo.getUploaded_url());
            }
        }
        JsonArray goodsIds = new JsonArray();
        for (BaskGoodsProductBean.RowsBean item : goods) {
            goodsIds.add(TextUtils.isEmpty(item.getSku_id()) ? item.getArticle_id() : item.getSku_id());
        }
        // images and goods go as JSON array strings; a null cover or topic id goes as "".
        Map<String, String> params = new HashMap<>();
        params.put("article_hash_id", articleHashId);
        params.put("title", title);
        params.put("content", editorFragment.getHtml());
        params.put("images", images.toString());
        params.put("video_id", videoId);
        params.put("video_cover", videoCoverUrl == null ? "" : videoCoverUrl);
        params.put("topic_id", topicId == null ? "" : topicId);
        params.put("goods", goodsIds.toString());
        disposables.add(ApiClient.getInstance().requestCached(PUBLISH_URL, params, BaseBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (uploadCancelled) {
                        hideUpload(this);
                    } else if (bean.isSuccess()) {
                        // Deletes the row under the same key refreshEditor writes, so no draft of
                        // this post stays.
                        BaskDraftsUtil.deleteById(UserAccount.getUserId() + "_" + articleHashId);
                        PathConfig.clearPath(articleHashId);
                        // Cleared before finishing, so a back press in between closes without the
                        // stop dialog.
                        publishing = false;
                        hideUpload(this);
                        ToastUtils.showToast(getContext(), getString(R.string.bask_publish_done));
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        publishFailed(bean.getError_msg());
                    }
                }, e -> publishFailed(null)));
    }

    /**
     * Resets publishing so the user can submit again; a null or empty message shows the generic
     * network error.
     */
    public void publishFailed(String message) {
        publishing = false;
        hideUpload(this);
        if (getContext() != null) {
            ToastUtils.showWarningToast(getContext(), TextUtils.isEmpty(message) ? getString(R.string.toast_network_error) : message);
        }
    }

    /** Asks before taking the photo or video at this position off the post. */
    public void confirmDelete(int position) {
        // getAdapterPosition gives -1 (NO_POSITION) for a holder no longer bound, which is ignored
        // here.
        if (position < 0 || getContext() == null) {
            return;
        }
        ConfirmDialogView dialog = StringUtils.createConfirmDialog(getContext(), 0, "", getString(R.string.bask_delete_media), null);
        dialog.setButtons(Arrays.asList(getString(R.string.bask_cancel), "删除"));
        // The listener gets the position the dialog was opened for.
        dialog.setListener(new DeletePhotoListener(new PhotoItemClickListener(this), position));
        dialog.show();
    }

    /** A one-time hint above the toolbar toggle that the body can be formatted. */
    public void showToolbarGuide() {
        SharedPreferences prefs = UserAccount.getPrefs();
        // Shown at most once per stored preferences, and only once the toggle is in a window,
        // since the popup anchors to it.
        if (getContext() == null || prefs.getBoolean("bask_toolbar_guide", false) || !toolbarToggle.isAttachedToWindow()) {
            return;
        }
        // The flag is written before showing, so a failed show is not retried.
        prefs.edit().putBoolean("bask_toolbar_guide", true).apply();
        View guide = LayoutInflater.from(getContext()).inflate(R.layout.pop_richtext_toolbar_guide, null);
        PopupWindow popup = new PopupWindow(guide, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // The y offset is three toggle heights upward: for a 40 px toggle the popup drops from
        // -120 px.
        popup.showAsDropDown(toolbarToggle, 0, -toolbarToggle.getHeight() * 3);
    }

    /**
     * The picture upload's reply; data.url is what uploadPicture hands on.
     */
    public static class UploadPicBean extends BaseBean {
        public Data data;

        public static class Data {
            public String url;
        }
    }

    // Accessors the page's listeners (app.album.video) and the rich text toolbar use.

    public static ArrayList<PhotoInfo> getPhotos(BaskPublishFragment f) {
        // Returns the live list, not a copy, so changes through it are what refreshEditor and
        // publish read.
        return f.photos;
    }

    public static List<PhotoInfo> getPhotoList(BaskPublishFragment f) {
        return f.photos;
    }

    public static int getPhotoCount(BaskPublishFragment f) {
        return f.photos.size();
    }

    public static Context getContext2(BaskPublishFragment f) {
        return f.getContext();
    }

    public static String getTopicId(BaskPublishFragment f) {
        return f.topicId;
    }

    public static String getBaskResponse(BaskPublishFragment f) {
        return f.baskResponse;
    }

    /**
     * Unlike onCoverSelected, this neither updates the videos' covers nor stores the edit.
     */
    public static void setVideoCoverUrl(BaskPublishFragment f, String url) {
        f.videoCoverUrl = url;
    }

    public static PhotoAdapter getPhotoAdapter(BaskPublishFragment f) {
        return f.photoAdapter;
    }

    public static boolean isEditingDraft(BaskPublishFragment f) {
        return f.editingDraft;
    }

    /** The page was opened from a draft the user saved (status 1). */
    public static boolean isDraft(BaskPublishFragment f) {
        return f.draftBean != null && f.draftBean.status == 1;
    }

    public static BaskDraftBean getDraftBean(BaskPublishFragment f) {
        return f.draftBean;
    }

    public static String getArticleHashId(BaskPublishFragment f) {
        return f.articleHashId;
    }

    public static void setUploadCancelled(BaskPublishFragment f, boolean cancelled) {
        f.uploadCancelled = cancelled;
    }

    public static boolean isUploadCancelled(BaskPublishFragment f) {
        return f.uploadCancelled;
    }

    public static void setPublishing(BaskPublishFragment f, boolean publishing) {
        f.publishing = publishing;
    }

    public static void hideUpload(BaskPublishFragment f) {
        // The layout is null before onCreateView runs.
        if (f.uploadLayout != null) {
            f.uploadLayout.setVisibility(View.GONE);
        }
    }

    public static VideoUploader getVideoUploader(BaskPublishFragment f) {
        return f.videoUploader;
    }

    public static void setExiting(BaskPublishFragment f, boolean exiting) {
        f.exiting = exiting;
    }

    /** Checks the post, then starts uploading and publishing it (once at a time). */
    public static void submitPublish(BaskPublishFragment f) {
        // Ignores a tap while a chain is running, and a tap on a detached page.
        if (f.publishing || f.getContext() == null) {
            return;
        }
        String problem = f.checkPost();
        if (problem != null) {
            ToastUtils.showWarningToast(f.getContext(), problem);
            return;
        }
        // The edit is stored first, so it survives leaving the page during the upload.
        f.refreshEditor(0);
        f.publishing = true;
        f.uploadCancelled = false;
        // The progress layout shows before the first step; hideUpload or publishFailed hides it
        // again.
        f.uploadLayout.setVisibility(View.VISIBLE);
        f.uploadAndPublish();
    }

    public static boolean isKeyboardVisible(BaskPublishFragment f) {
        return f.keyboardVisible;
    }

    public static View getBottomLayout(BaskPublishFragment f) {
        return f.bottomLayout;
    }

    public static View getScrollView(BaskPublishFragment f) {
        return f.scrollView;
    }

    public static ToggleButton getToolbarToggle(BaskPublishFragment f) {
        return f.toolbarToggle;
    }

    public static void callShowToolbarGuide(BaskPublishFragment f) {
        f.showToolbarGuide();
    }

    public static void setTitle(BaskPublishFragment f, String title) {
        f.title = title;
    }

    public static String getTitle(BaskPublishFragment f) {
        return f.title;
    }

    public static TextView getInputHintText(BaskPublishFragment f) {
        return f.inputHintText;
    }

    public static void setExtraText(BaskPublishFragment f, String text) {
        f.extraText = text;
    }

    public static String getExtraText(BaskPublishFragment f) {
        return f.extraText;
    }

    public static void callUploadAndPublish(BaskPublishFragment f) {
        f.uploadAndPublish();
    }

    public static View getUploadLayout(BaskPublishFragment f) {
        return f.uploadLayout;
    }

    public static RichTextToolbar getRichTextToolbar(BaskPublishFragment f) {
        return f.richTextToolbar;
    }

    public static EditorFragment getEditorFragment(BaskPublishFragment f) {
        return f.editorFragment;
    }

    /** The post's photos and video: the first is the cover; taps open the media editor. */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        public final BaskPublishFragment fragment;

        public PhotoAdapter(BaskPublishFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bask_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            // Positions index photos directly, so the list and the adapter must change together.
            PhotoInfo photo = fragment.photos.get(position);
            String path = BaskDraftsUtil.photoPathShow(photo);
            if (!TextUtils.isEmpty(path)) {
                // An http path loads as a url; any other path is resolved against
                // PathConfig.tempDir.
                Glide.with(holder.photoView).load(path.startsWith("http") ? path : new File(PathConfig.tempDir).toPath().resolve(path).toFile()).into(holder.photoView);
            }
            // Only the first item carries the cover label.
            holder.coverText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The position is read at click time, so a moved item reports where it is now.
            holder.itemView.setOnClickListener(v -> new PhotoItemClickListener(fragment).onItemClick(holder.getAdapterPosition()));
            holder.deleteView.setOnClickListener(v -> fragment.confirmDelete(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return fragment.photos.size();
        }

        public static class PhotoViewHolder extends RecyclerView.ViewHolder {
            public final PhotoAdapter adapter;
            public final ImageView photoView;
            public final TextView coverText;
            public final View deleteView;

            public PhotoViewHolder(PhotoAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                photoView = itemView.findViewById(R.id.iv_photo);
                coverText = itemView.findViewById(R.id.tv_cover);
                deleteView = itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}
