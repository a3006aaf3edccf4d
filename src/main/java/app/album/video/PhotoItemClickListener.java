/*
 * Opens the matching editor when a media tile on the publish page is tapped. A video opens a
 * processing dialog that starts cover selection for the shared current video once it is done. A
 * photo sends the first getPhotoCount items as JSON to the media edit screen, starting at the
 * tapped position.
 */
package app.album.video;

import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.SelectCoverActivity;

import app.bask.callback.BaskMarker;
import app.bask.editor.SingleVideoProcessDialog;
import app.common.PathConfig;
import app.util.JsonUtils;

public class PhotoItemClickListener implements BaskMarker {
    public final BaskPublishFragment fragment;

    public PhotoItemClickListener(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (BaskPublishFragment.getPhotos(fragment).get(position).isVideo()) {
            SingleVideoProcessDialog dialog = SingleVideoProcessDialog.newInstance(BaskPublishFragment.getPhotos(fragment).get(position));
            dialog.setOnProcessDoneListener(() -> {
                // PathConfig.currentVideo is read when processing finishes, not when the tile was
                // tapped.
                SelectCoverActivity.startForResult(fragment.getActivity(), PathConfig.currentVideo, 3);
            });
            dialog.show(fragment.getChildFragmentManager(), "video_import");
        } else {
            // subList's end is exclusive, so getPhotoCount must not exceed the list size or an
            // IndexOutOfBoundsException is thrown.
            String mediaListJson = JsonUtils.toJson(BaskPublishFragment.getPhotos(fragment).subList(0, BaskPublishFragment.getPhotoCount(fragment)));
            fragment.startActivity(BaskMediaEditActivity.createIntent(
                    BaskPublishFragment.getContext2(fragment),
                    mediaListJson,
                    BaskPublishFragment.getTopicId(fragment),
                    BaskPublishFragment.getBaskResponse(fragment),
                    position,
                    1,
                    false,
                    0));
        }
    }
}
