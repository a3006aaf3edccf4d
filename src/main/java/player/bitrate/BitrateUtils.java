/*
 * Holds two static selectBitrate overloads, one per option type, each taking a listener, an option
 * and a position; neither body has statements.
 */
package player.bitrate;

import app.lib.media.player.core.model.BitrateOption;
import app.lib.media.player.core.model.BitrateOptionSecond;

public final class BitrateUtils {

    public static void selectBitrate(BitratePopup.OnBitrateSelectListener listener, BitrateOption bitrateOption, int sourcePosition) {

    }

    public static void selectBitrate(BitratePopup.OnBitrateSelectListener listener, BitrateOptionSecond bitrateOptionSecond, int sourcePosition) {

    }
}
