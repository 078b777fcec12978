package app.recording;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AAC settings of one M4A recording. They are kept in the recording's metadata file while it
 * runs, so that its recovery file can be muxed again after a crash.
 */
public final class PaywallSessionSlot {
    public final int sampleRate;
    public final int channelCount;
    public final int bitRate;

    public PaywallSessionSlot(int sampleRate, int channelCount, int bitRate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
    }

    /** The AAC-LC format; with codec-specific data it is what the muxer needs for a track. */
    public MediaFormat toFormat(boolean withCodecData) {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        if (withCodecData) {
            // AudioSpecificConfig: object type 2 (AAC LC), sampling frequency index, channels.
            int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
            int index = 4;
            for (int i = 0; i < rates.length; i++) {
                if (rates[i] == sampleRate) {
                    index = i;
                }
            }
            format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {
                (byte) ((2 << 3) | (index >> 1)), (byte) (((index & 1) << 7) | (channelCount << 3))}));
        }
        return format;
    }

    public void write(File file) throws IOException, JSONException {
        JSONObject json = new JSONObject().put("sampleRate", sampleRate).put("channelCount", channelCount)
            .put("bitRate", bitRate);
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static PaywallSessionSlot read(File file) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return new PaywallSessionSlot(json.getInt("sampleRate"), json.getInt("channelCount"), json.getInt("bitRate"));
    }
}
