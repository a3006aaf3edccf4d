package com.privinia.client.android.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privinia.zzkit.base.BaseActivity;

import app.album.video.BaskPublishFragment;

/**
 * 晒物编辑发布页：承载 BaskPublishFragment。两个入口：从草稿打开（草稿 JSON），或从选图/编辑页带着已选媒体进入。
 */
public class BaskPublishActivity extends BaseActivity {

    public BaskPublishFragment fragment;

    /**
     * Opens a draft kept in the local store; draftJson is a BaskDraftBean as JSON.
     */
    public static void start(Context context, String draftJson) {
        Intent intent = new Intent(context, BaskPublishActivity.class);
        intent.putExtra("draft", draftJson);
        context.startActivity(intent);
    }

    /**
     * Opens the editor with the photos picked (a PhotoInfo list as JSON), the topic the publish
     * started from and the create_shaiwu_video_caogao reply (BaskCreateBean as JSON).
     */
    public static void start(Context context, String photos, String topicId, String baskResponse) {
        Intent intent = new Intent(context, BaskPublishActivity.class);
        intent.putExtra("selectedPhotos", photos);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("bask_response", baskResponse);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_publish);
        // After a recreation the restored fragment is reused. A new one with the intent's extras
        // is added only on a first start, so the editor is never doubled.
        fragment = (BaskPublishFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = BaskPublishFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * The cover picker is started from this activity (request code 3): its pick goes to the editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data reaches the editor; a cancel leaves the cover
        // unchanged.
        if (requestCode == BaskPublishFragment.REQUEST_COVER && resultCode == RESULT_OK && data != null && fragment != null) {
            fragment.onCoverSelected(data.getStringExtra("video_cover"));
        }
    }

    /**
     * Back asks the editor first: leaving while editing or publishing needs a choice in its dialog.
     */
    @Override
    public void onBackPressed() {
        // True from the editor means it handled back itself, for example with its dialog.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
