/*
 * Shows whether the app holds the camera and storage permissions as two switches, and sends the
 * user to the system app details page to change them. A click on either switch or its row opens
 * that page. Both switches are re-read from the actual grant state in onResume, so any change the
 * user made there shows up on return.
 */
package com.privinia.client.android.module_user.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.user.listener.PermissionsFinishClickListener
import com.privinia.client.android.module_user.R
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

class PermissionsSettingsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Both switches are set in onCreate and read in onResume, which always runs after onCreate, so
     * they are initialized before use.
     */
    lateinit var cameraSwitch: SwitchCompat
    lateinit var storageSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val bar = supportActionBar
        bar?.setDisplayHomeAsUpEnabled(true)
        bar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(PermissionsFinishClickListener(this))

        cameraSwitch = findViewById(R.id.switch_camera)
        cameraSwitch.setOnClickListener(this)
        storageSwitch = findViewById(R.id.switch_storage)
        storageSwitch.setOnClickListener(this)
        findViewById<View>(R.id.v_container_camera)?.setOnClickListener(this)
        findViewById<View>(R.id.v_container_storage)?.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Clicking a switch flips it before the settings page opens; overwriting both switches on
        // every resume discards that flip and shows the real grant state instead.
        storageSwitch.isChecked = AndPermission.hasPermissions(this, Permission.Group.STORAGE)
        cameraSwitch.isChecked =
            AndPermission.hasPermissions(this, Manifest.permission.CAMERA)
    }

    // Permissions are changed on the system's app details page
    override fun onClick(v: View?) {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName)
            )
        )
    }
}
