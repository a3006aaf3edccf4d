/*
 * Opens a product-share article. It reads the article id and display flags from the launching
 * intent, copies them into the arguments of a BaskDetailFragment and hosts that fragment in the
 * detail_article container. When the activity is recreated, the fragment manager restores its own
 * fragment and the field is pointed at that one, so the newly built fragment is never attached.
 * Every finish reports result code 100 to the caller.
 */
package com.privinia.client.android.community.content;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.privinia.client.android.community.R;
import com.privinia.zzkit.base.BaseActivity;

import app.detail.bask.BaskDetailFragment;
import share.sheet.ui.AlertHelper;

@Route(path = "/shequ/detail_shaiwu")
public class BaskDetailActivity extends BaseActivity {
    public String articleId = "";
    public BaskDetailFragment detailFragment;
    public boolean fromPush = false;
    public int uhome;
    public int articleChannelId;
    public int intentType;
    public int fav;

    @Override
    public void finish() {
        // Code 100 is set on every exit path, including the early finish when the id is missing.
        setResult(100);
        super.finish();
    }

    @Override
    public AssetManager getAssets() {
        // Serves assets from the Resources this activity returns, rather than from the base
        // context.
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_article_layout);
        Intent intent = getIntent();
        // A missing or empty id leaves articleId at its "" default, which the check below treats
        // as an error.
        String id = intent.getStringExtra("id");
        fromPush = intent.getBooleanExtra("from_push", false);
        uhome = intent.getIntExtra("uhome", 0);
        articleChannelId = intent.getIntExtra("article_channel_id", 0);
        intentType = intent.getIntExtra("intent_type", 0);
        fav = intent.getIntExtra("fav", 0);
        if (!TextUtils.isEmpty(id)) {
            articleId = id;
        }

        // finish only schedules the close, so onCreate carries on and the fragment below is still
        // built.
        if (TextUtils.isEmpty(articleId)) {
            AlertHelper.showMessage(this, getString(R.string.article_id_error), 14);
            finish();
        }
        BaskDetailFragment fragment = new BaskDetailFragment();
        Bundle args = new Bundle();
        // The fragment gets the same values under the same keys as the intent, except that "id"
        // becomes "article_id".
        args.putString("article_id", articleId);
        args.putBoolean("from_push", fromPush);
        args.putInt("uhome", uhome);
        args.putInt("article_channel_id", articleChannelId);
        args.putInt("intent_type", intentType);
        args.putInt("fav", fav);
        fragment.setArguments(args);
        detailFragment = fragment;
        // Adds the detail fragment into the detail_article container with no tag; after a
        // recreation the fragment manager brings the one it had back itself.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.detail_article, detailFragment, null);
            transaction.commit();
        } else {
            // The cast expects the container to still hold a BaskDetailFragment after restoration.
            detailFragment = (BaskDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail_article);
        }
    }
}
