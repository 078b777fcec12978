/*
 * Answers one Flutter method channel call using MainActivity's clipboard manager. Each branch
 * catches every Throwable and turns it into a false or null reply, and calls result.success
 * exactly once per run.
 */
package app.canvas;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

// Kind 0 clears an image from the clipboard and replies whether that worked; any other kind
// replies with the first clipboard image as PNG bytes, or null.
public final class ClipboardImageTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final MainActivity activity;

    public ClipboardImageTask(MethodChannel.Result result, MainActivity activity, int kind) {
        this.kind = kind;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MainActivity activity = this.activity;
        MethodChannel.Result result = this.result;
        switch (kind) {
            case 0:
                int i = MainActivity.ZERO_INT;
                Object cleared;
                try {
                    ClipDescription primaryClipDescription = activity.getClipboardManager().getPrimaryClipDescription();
                    // The clip is cleared only when its description lists an image MIME type.
                    if (primaryClipDescription != null && primaryClipDescription.hasMimeType("image/*")) {
                        activity.getClipboardManager().clearPrimaryClip();
                    }
                    // TRUE is also the reply when no image was present and nothing was cleared.
                    cleared = Boolean.TRUE;
                } catch (Throwable th) {
                    cleared = new kotlin.Result.Failure(th);
                }
                // Any failure while reading or clearing the clipboard becomes a FALSE reply.
                if (cleared instanceof kotlin.Result.Failure) {
                    cleared = Boolean.FALSE;
                }
                result.success((Boolean) cleared);
                return;
            default:
                int zero = MainActivity.ZERO_INT;
                Object outcome = null;
                try {
                    ClipDescription imageDescription = activity.getClipboardManager().getPrimaryClipDescription();
                    // Without an image MIME type in the description, outcome stays null and the
                    // reply is null.
                    if (imageDescription != null && imageDescription.hasMimeType("image/*")) {
                        ClipData primaryClip = activity.getClipboardManager().getPrimaryClip();
                        if (primaryClip != null) {
                            int itemCount = primaryClip.getItemCount();
                            // The first item that decodes to a bitmap wins.
                            for (int index = 0; index < itemCount; index++) {
                                ClipData.Item itemAt = primaryClip.getItemAt(index);
                                Uri uri = itemAt.getUri();
                                // An item without a URI falls back to its intent's data; items
                                // with neither are skipped.
                                if (uri == null) {
                                    Intent intent = itemAt.getIntent();
                                    if (intent != null) {
                                        uri = intent.getData();
                                    } else {
                                        uri = null;
                                    }
                                    if (uri == null) {
                                        continue;
                                    }
                                }
                                Bitmap bitmapDecodeStream = null;
                                InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                                if (inputStream != null) {
                                    // If decoding throws, closeFinally closes the stream with the
                                    // error attached, and the rethrow lands in the outer catch,
                                    // giving a null reply.
                                    try {
                                        bitmapDecodeStream = BitmapFactory.decodeStream(inputStream);
                                    } catch (Throwable decodeError) {
                                        kotlin.io.CloseableKt.closeFinally(inputStream, decodeError);
                                        throw decodeError;
                                    }
                                    inputStream.close();
                                }
                                if (bitmapDecodeStream != null) {
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the bytes.
                                    bitmapDecodeStream.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                    outcome = byteArrayOutputStream.toByteArray();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    outcome = new kotlin.Result.Failure(th);
                }
                byte[] clipboardImage = null;
                // A failure anywhere, or no item that decodes, both yield a null reply.
                if (!(outcome instanceof kotlin.Result.Failure)) {
                    clipboardImage = (byte[]) outcome;
                }
                result.success(clipboardImage);
                return;
        }
    }
}
