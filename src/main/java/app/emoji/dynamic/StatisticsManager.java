package app.emoji.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;
import com.privinia.core.zzcache.MCacheImpl;

import app.base.App;
import app.base.framework.text.emoji.EmojiTextExtension;
import app.network.ApiClient;
import app.thread.AppThreadPool;
import app.util.JsonUtils;
import comment.api.CommentApi;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The dynamic emoji: each group is a package (zip) of pictures kept under the app's files as
 * "<group>.zip"; a picture "name.png" is the emoji written "[name]" in a text. Created on first use
 * (the ComponentProvider the app registers hands it out): it loads the groups stored last time,
 * then asks the server for the current list (emoji/group) and downloads the groups that changed.
 */
public class StatisticsManager implements EmojiTextExtension {
    /**
     * "[" followed by one or more non-bracket characters and then "]"; group() keeps the brackets
     * to match the map keys. "a[smile]b" yields "[smile]", and "[]" matches nothing.
     */
    public static final Pattern EMOJI_CODE = Pattern.compile("\\[([^\\[\\]]+)]");

    public static StatisticsManager instance;

    /** "[name]" -> picture, from every group applied. */
    public final Map<String, Bitmap> emojis = new ConcurrentHashMap<>();
    public final Context context;

    /**
     * Synchronized, so concurrent first calls create and start only one instance.
     */
    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager(App.instance);
            instance.start();
        }
        return instance;
    }

    public StatisticsManager(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /** The stored groups first, then the server's list (both off the main thread, one after the other). */
    public final void start() {
        // The stored groups load on the pool thread while the server request runs on the io
        // scheduler.
        AppThreadPool.getQueuedPool().execute(this::loadLocalEmoji);
        syncDynamicEmoji();
    }

    public final void loadLocalEmoji() {
        // No stored list (default "") means nothing to load.
        String json = new MCacheImpl("emoji_config_follow_device_preference").getString("key_dynamic_emoji_info", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<DynamicEmojiBean> list = JsonUtils.fromJsonType(json, new EmojiBeanListType().getType());
        // Without a parsed list there is nothing to load.
        if (list == null) {
            return;
        }
        for (DynamicEmojiBean bean : list) {
            File file = getEmojiFile(bean.getGroup_name());
            // A listed group whose file is missing is skipped.
            if (file.isFile()) {
                applyEmojiFile(file, bean.getGroup_name());
            }
        }
    }

    public final void syncDynamicEmoji() {
        // subscribeOn(io) keeps the request and both consumers off the main thread.
        ApiClient.createService(CommentApi.class).getEmojiGroup()
                .subscribeOn(Schedulers.io())
                .subscribe(new EmojiResponseConsumer(this), new ErrorLogConsumerFallback(this));
    }

    public File getEmojiDir() {
        // Under the files dir, so groups persist across launches; downloads are staged in the
        // cache dir first.
        return new File(context.getFilesDir(), "dynamic_emoji");
    }

    public File getEmojiFile(String groupName) {
        // groupName becomes the file name as given, e.g. "cats" gives "cats.zip".
        return new File(getEmojiDir(), groupName + ".zip");
    }

    /** The group's package, downloaded into the cache and handed on as that file. */
    public Observable<File> downloadEmoji(DynamicEmojiBean bean) {
        return ApiClient.createService(CommentApi.class).getByUrl(bean.getUrl())
                .map(new EmojiFileMapper(this, bean));
    }

    public static File getCacheFile(StatisticsManager store, String groupName) {
        return new File(new File(store.context.getCacheDir(), "dynamic_emoji"), groupName + ".zip");
    }

    /** A downloaded package replaces the group's file and its pictures are taken in. */
    public static void onEmojiDownloaded(StatisticsManager store, File downloaded, String groupName) {
        File target = store.getEmojiFile(groupName);
        target.getParentFile().mkdirs();
        // What renameTo does onto an existing file depends on the platform, so the old file is
        // deleted first.
        if (target.exists()) {
            target.delete();
        }
        // Pictures are read only when the move succeeds.
        if (downloaded.renameTo(target)) {
            store.applyEmojiFile(target, groupName);
        }
    }

    /** Reads the group's pictures: each entry "name.ext" becomes the emoji "[name]". */
    public void applyEmojiFile(File file, String groupName) {
        // Any failure is logged for the group; pictures already taken in from it stay.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Directory parts are stripped: "faces/smile.png" becomes "smile.png".
                String name = new File(entry.getName()).getName();
                // Directories and names without an extension are skipped.
                if (entry.isDirectory() || !name.contains(".")) {
                    continue;
                }
                // Decodes the current entry; getNextEntry then moves past whatever is unread.
                // Entries that are not images give null and are skipped.
                Bitmap bitmap = BitmapFactory.decodeStream(zip);
                if (bitmap != null) {
                    // Only the last extension is cut: "a.b.png" becomes "[a.b]". A name found in
                    // two groups keeps the picture put last.
                    emojis.put("[" + name.substring(0, name.lastIndexOf('.')) + "]", bitmap);
                }
            }
        } catch (Exception e) {
            app.common.Logger.e("DynamicEmojiUtil", groupName + ": " + e.getMessage());
        }
    }

    /** The text with each known "[name]" drawn as its picture, sizePx square. */
    public SpannableString createSpannable(Context context, String text, int sizePx) {
        // Null text becomes empty, so the result is never null.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = EMOJI_CODE.matcher(spannable);
        while (matcher.find()) {
            Bitmap bitmap = emojis.get(matcher.group());
            // Names with no picture stay as plain text.
            if (bitmap == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Forced square, so a picture that isn't square is stretched.
            drawable.setBounds(0, 0, sizePx, sizePx);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public void setEmojiText(TextView textView, String text) {
        // 1.2x the text size, e.g. 40 px text gives 48 px emoji.
        textView.setText(createSpannable(textView.getContext(), text, (int) (textView.getTextSize() * 1.2f)));
    }
}
