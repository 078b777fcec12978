package common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Install-channel reader and permission-group table.
 *
 * The channel is written into the APK Signing Block (the block between the zip entries and the
 * central directory) as an ID-value pair with id 0x71777777, whose value is a UTF-8 JSON object
 * with a "channel" key.
 */
public final class PlatformUtils {
  private static final int CHANNEL_BLOCK_ID = 0x71777777;
  private static final int EOCD_SIGNATURE = 0x06054b50;
  private static final int EOCD_MIN_SIZE = 22;
  private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
  private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

  private PlatformUtils() {}

  /** Returns the install channel of this APK, or defaultChannel when the file, block or key is absent. */
  public static String readChannel(Context context, String defaultChannel) {
    String sourceDir;
    try {
      sourceDir = context.getApplicationInfo().sourceDir;
    } catch (RuntimeException e) {
      return defaultChannel;
    }
    if (sourceDir == null) return defaultChannel;
    File apk = new File(sourceDir);
    if (!apk.isFile()) return defaultChannel;
    try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
      byte[] value = findSigningBlockValue(file, CHANNEL_BLOCK_ID);
      if (value == null) return defaultChannel;
      JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
      if (!json.has("channel") || json.isNull("channel")) return defaultChannel;
      return json.getString("channel");
    } catch (IOException | JSONException | RuntimeException e) {
      return defaultChannel;
    }
  }

  /** The Android permissions behind a permission group the Dart side names; empty for an unknown group. */
  public static List<String> permissionsForGroup(String group) {
    switch (group) {
      case "microphone":
        return Collections.singletonList("android.permission.RECORD_AUDIO");
      case "camera":
        return Collections.singletonList("android.permission.CAMERA");
      case "notification":
        return Collections.singletonList("android.permission.POST_NOTIFICATIONS");
      default:
        return Collections.emptyList();
    }
  }

  private static byte[] findSigningBlockValue(RandomAccessFile file, int id) throws IOException {
    long length = file.length();
    if (length < EOCD_MIN_SIZE) return null;
    // The end-of-central-directory record is followed by a comment of at most 0xffff bytes.
    int maxCommentLength = (int) Math.min(0xffff, length - EOCD_MIN_SIZE);
    byte[] tail = new byte[maxCommentLength + EOCD_MIN_SIZE];
    long tailStart = length - tail.length;
    file.seek(tailStart);
    file.readFully(tail);
    ByteBuffer tailBuffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
    int eocd = -1;
    for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
      int pos = tail.length - EOCD_MIN_SIZE - commentLength;
      if (tailBuffer.getInt(pos) == EOCD_SIGNATURE
          && (tailBuffer.getShort(pos + 20) & 0xffff) == commentLength) {
        eocd = pos;
        break;
      }
    }
    if (eocd < 0) return null;
    long centralDirOffset = tailBuffer.getInt(eocd + 16) & 0xffffffffL;
    if (centralDirOffset < 32 || centralDirOffset > tailStart + eocd) return null;

    // Footer of the signing block: size of block (8 bytes) then the 16-byte magic.
    ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
    file.seek(centralDirOffset - 24);
    file.readFully(footer.array());
    if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
      return null;
    }
    long blockSize = footer.getLong(0);
    if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) return null;
    long blockStart = centralDirOffset - blockSize - 8;
    if (blockStart < 0) return null;
    ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
    file.seek(blockStart);
    file.readFully(block.array());
    if (block.getLong(0) != blockSize) return null;

    // ID-value pairs sit between the leading size field and the footer.
    int pos = 8;
    int pairsEnd = block.capacity() - 24;
    while (pos + 12 <= pairsEnd) {
      long pairLength = block.getLong(pos);
      if (pairLength < 4 || pairLength > pairsEnd - pos - 8) return null;
      int pairId = block.getInt(pos + 8);
      if (pairId == id) {
        byte[] value = new byte[(int) pairLength - 4];
        block.position(pos + 12);
        block.get(value);
        return value;
      }
      pos += 8 + (int) pairLength;
    }
    return null;
  }
}
