/*
 * Parses a 32-bit MPEG audio frame header into version, layer, sample rate, bitrate, samples per
 * frame, frame length and channel count, using lookup tables from MpegTables. Fields are written
 * only after every validity check passes, so a rejected header leaves earlier values in place.
 */
package app.imagedecode;

import app.media.MpegTables;

import java.io.Serializable;

public final class Mp3FrameHeader {
    public int version;
    public Serializable layer;
    public int frameLength;
    public int sampleRate;
    public int channels;
    public int bitrate;
    public int samplesPerFrame;

    /** Fills the fields from a 32-bit frame header; returns false when the header is not valid. */
    public boolean parse(int header) {
        // The top 11 bits, mask 0xFFE00000, must all be set as the frame sync.
        if ((header & (-2097152)) != -2097152) {
            return false;
        }
        int versionBits = (header >>> 19) & 3;
        if (versionBits == 1) {
            return false;
        }
        int layerBits = (header >>> 17) & 3;
        if (layerBits == 0) {
            return false;
        }
        int bitrateIndex = (header >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 15) {
            return false;
        }
        int sampleRateIndex = (header >>> 10) & 3;
        if (sampleRateIndex == 3) {
            return false;
        }
        this.version = versionBits;
        // Layer bits run downward, so bits 3 map to table index 0.
        this.layer = MpegTables.layers[3 - layerBits];
        int rate = MpegTables.sampleRates[sampleRateIndex];
        this.sampleRate = rate;
        // Version bits 3 keep the table rate, 2 halves it and 0 quarters it, e.g. 44100 becomes
        // 22050 or 11025.
        if (versionBits == 2) {
            this.sampleRate = rate / 2;
        } else if (versionBits == 0) {
            this.sampleRate = rate / 4;
        }
        int padding = (header >>> 9) & 1;
        int samples = 1152;
        // Layer bits 3 use 384 samples, layer bits 1 outside version 3 use 576, and all other
        // cases keep 1152.
        if (layerBits != 1) {
            if (layerBits != 2) {
                if (layerBits != 3) {
                    throw new IllegalArgumentException();
                }
                samples = 384;
            }
        } else if (versionBits != 3) {
            samples = 576;
        }
        this.samplesPerFrame = samples;
        if (layerBits == 3) {
            this.bitrate = versionBits == 3 ? MpegTables.bitratesV1Layer1[bitrateIndex - 1] : MpegTables.bitratesV2Layer1[bitrateIndex - 1];
            this.frameLength = (this.bitrate * 12 / this.sampleRate + padding) * 4;
        } else if (versionBits == 3) {
            this.bitrate = layerBits == 2 ? MpegTables.bitratesV1Layer2[bitrateIndex - 1] : MpegTables.bitratesV1Layer3[bitrateIndex - 1];
            // E.g. bitrate 128000, rate 44100, no padding: 128000*144/44100 = 417 by integer
            // division.
            this.frameLength = this.bitrate * 144 / this.sampleRate + padding;
        } else {
            this.bitrate = MpegTables.bitratesV2Layer2And3[bitrateIndex - 1];
            this.frameLength = (layerBits == 1 ? 72 : 144) * this.bitrate / this.sampleRate + padding;
        }
        this.channels = ((header >> 6) & 3) == 3 ? 1 : 2;
        return true;
    }
}
