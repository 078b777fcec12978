/*
 * Receives audio focus changes and ignores every one, so no focus change alters capture.
 */
package app.asr;

import android.media.AudioManager;

/**
 * 音频焦点变化监听器
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        // 当前实现不处理焦点变化
    }
}
