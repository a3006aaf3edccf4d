/*
 * Walks through the avatar change on PersonalInfoSettingActivity: the bottom sheet's gallery
 * choice, the gallery pick, the crop, the upload and the account read again. No real activities
 * are started here, so the test answers each startActivityForResult itself with receiveResult. It
 * supplies the cropped bytes by registering an input stream for the crop's output Uri. Native
 * graphics mode lets Bitmap.compress produce a real JPEG, and the server keeps it under the
 * uploaded avatar's key.
 */
package com.privinia.client.android.module_user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;

import com.privinia.client.android.module_user.ui.PersonalInfoSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.account.UserAccount;
import app.util.ToastUtils;

/** Personal info: the nickname shown, and a new avatar from the gallery, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoTest extends UserCentreTestSupport {

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndShown() throws Exception {
        signIn("9002");
        // Both storage permissions are granted beforehand, so any permission check on the gallery
        // path passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PersonalInfoSettingActivity> controller = Robolectric.buildActivity(PersonalInfoSettingActivity.class).setup();
        PersonalInfoSettingActivity activity = controller.get();
        assertEquals("数码老张", activity.nicknameItem.getSubTitle());

        activity.findViewById(R.id.v_container_avatar).performClick();
        // The sheet is a fragment added after a looper pass, so the test waits for its tag before
        // looking it up.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ChangeAvatarBottomSheetDialog") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChangeAvatarBottomSheetDialog");
        sheet.getDialog().findViewById(R.id.tv_gallery).performClick();

        // the gallery answers with a picture, the crop screen with the cropped JPEG at its output
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued and the get on the next line removes it, so the later wait
        // at the crop step sees only the newer request.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setDataAndType(picked, "image/jpeg"));
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        // A 240 by 240 red square compressed at quality 90 gives a small, valid JPEG. Beyond its
        // first two bytes, its content is never checked.
        Bitmap cropped = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The activity reads the cropped image from the crop's output Uri through its content
        // resolver, so the bytes must be registered there before the crop result is delivered.
        shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(jpeg.toByteArray()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitFor(() -> server.userCentre.avatars.containsKey("9002"));
        waitFor(() -> "提交成功，审核通过后可正常显示".equals(ToastUtils.lastMessage));
        byte[] uploaded = server.userCentre.avatarImages.get(server.userCentre.avatars.get("9002"));
        // avatars maps a user id to an image key, and avatarImages maps that key to the uploaded
        // bytes. 0xff 0xd8 is the JPEG start-of-image marker, so the upload's head matches what
        // compress wrote.
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, new byte[]{uploaded[0], uploaded[1]});

        // back on the screen: the account is read again and shows the new avatar
        controller.pause().resume();
        // The wait holds until the cached user info, read again on resume, carries the avatar
        // value the server stored for 9002.
        waitFor(() -> server.userCentre.avatars.get("9002").equals(UserAccount.getUserInfo().getAvatar()));
    }
}
