package app.client.module.user.ui.profile;

import avatar.upload.AvatarPicker;

/**
 * Told the url of the avatar just uploaded.
 */
public interface AvatarUpdateListener extends AvatarPicker.PickResultListener {
    /**
     * Gets the uploaded avatar's url as a string.
     */
    void onValue(String url);
}
