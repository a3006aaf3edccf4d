/*
 * Shows one article: it reads the "id" extra from the launching intent and puts an
 * ArticleDetailFragment built from it into the detail_article container. If the id is missing or
 * empty, it shows an error toast and closes instead.
 */
package com.privinia.client.android.community.detail

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.privinia.client.android.community.R
import app.community.detail.util.ArticleDetailFragment
import app.util.ToastUtils

@Route(path = "/shequ/detail_shequ", extras = 4)
class ArticleDetailActivity : AppCompatActivity() {
    private var detailFragment: ArticleDetailFragment? = null
    private var articleId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_detail_article)
        articleId = intent.getStringExtra("id")
        // TextUtils.isEmpty is true for both null and "", so the non-null assertions further down
        // cannot throw once this check passes.
        if (TextUtils.isEmpty(articleId)) {
            ToastUtils.showToast(this, getString(R.string.article_id_error))
            finish()
            return
        }
        detailFragment = ArticleDetailFragment.newInstance(articleId!!)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.detail_article, detailFragment!!)
        transaction.commit()
    }
}
