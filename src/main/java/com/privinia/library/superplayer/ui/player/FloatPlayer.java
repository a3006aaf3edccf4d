/*
 * Inflates the float layout and wires only its close button, which asks the callback to switch
 * play mode with FLOAT. The other AbsPlayer hooks keep their empty base behaviour.
 */
package com.privinia.library.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.privinia.mediacore.R;

import app.lib.media.player.ZZPlayerCallback;
import core.media.player.base.ScreenMode;

/**
 * The small floating panel; its close button leaves the float mode.
 */
public class FloatPlayer extends AbsPlayer {

    public FloatPlayer(Context context) {
        this(context, null);
    }

    public FloatPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_player_float, this);
        // While no callback is set, the close button does nothing.
        findViewById(R.id.superplayer_iv_close).setOnClickListener(v -> {
            if (callback != null) {
                ((ZZPlayerCallback) callback).onSwitchPlayMode(ScreenMode.FLOAT);
            }
        });
    }
}
