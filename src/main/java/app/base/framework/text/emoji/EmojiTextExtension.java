package app.base.framework.text.emoji;

import android.widget.TextView;

import app.webbridge.registry.spi.Extension;

/**
 * Shows a text with its emoji codes drawn as the emoji pictures.
 */
public interface EmojiTextExtension extends Extension {
    /**
     * Writes the result into textView itself; nothing is returned.
     */
    void setEmojiText(TextView textView, String text);
}
