/*
 * Shows the signed-in user's nickname and avatar, and routes taps either to avatar selection or to
 * a web page for editing the nickname. The views are filled from the cached account info in
 * onCreate. Each onResume then asks the account layer for fresh info through an updater built from
 * this activity.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.account.UserAccount
import app.cache.RedirectHandler
import app.image.load.ImageLoader
import app.user.listener.PersonalInfoFinishClickListener
import app.user.listener.PersonalInfoUpdater
import app.user.listener.EmptyStringCallback
import avatar.upload.AvatarPicker
import avatar.upload.ShowAvatarSheetTask
import com.google.android.material.imageview.ShapeableImageView
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.views.SettingItemView
import com.privinia.zzkit.bean.RouterParams

class PersonalInfoSettingActivity : AppCompatActivity(), View.OnClickListener {


    lateinit var avatarImage: ShapeableImageView
    lateinit var nicknameItem: SettingItemView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val bar = supportActionBar
        bar?.setDisplayHomeAsUpEnabled(true)
        bar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(PersonalInfoFinishClickListener(this))

        findViewById<View>(R.id.v_container_avatar)?.setOnClickListener(
            this
        )
        avatarImage = findViewById(R.id.iv_user_avatar)
        nicknameItem = findViewById(R.id.menu_nickname)
        nicknameItem.setOnClickListener(this)

        // This fills the views from whatever user info is already cached, so the fields above must
        // be assigned first because updateUserInfo reads them.
        updateUserInfo()
    }

    override fun onResume() {
        super.onResume()
        UserAccount.requestUserInfo(
            PersonalInfoUpdater(
                this
            )
        )
    }

    /**
     * The method is public so it can be called from outside the class; when no user info is
     * cached, null is passed for both the subtitle and the avatar address, and the view and the
     * loader decide what to show.
     */
    fun updateUserInfo() {
        val bean = UserAccount.getUserInfo()
        nicknameItem.setSubTitle(bean?.nickname)

        ImageLoader.loadImage(
            avatarImage, UserAccount.getUserInfo()?.avatar, R.drawable.loading_avatar_default,
            R.drawable.loading_avatar_default
        )
    }

    override fun onClick(v: View?) {
        if (R.id.v_container_avatar == v?.id) {
            val helper = AvatarPicker(this, EmptyStringCallback)
            // The avatar sheet task is handed to runLoggedIn instead of being run directly, so
            // showing it goes through the account login check.
            UserAccount.runLoggedIn(helper.activity, ShowAvatarSheetTask(helper))
        } else if (R.id.menu_nickname == v?.id) {
            RedirectHandler.withParams(RouterParams()).openLink(
                this,
                "https://mobile.example/h5/setup/nickname"
            )
        }
    }
}
