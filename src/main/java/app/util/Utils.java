/*
 * Static helpers: null-tolerant string checks and map lookup, trimming index scans that
 * parseKeyValue uses to cut one key/value item out of a larger string, and zip extraction that
 * rejects entries resolving outside the target folder. There are also SHA-1 hex and
 * gzip-plus-Base64 encoding, index range checks, proxy creation and a byte copy between two b_2
 * buffers. Apart from the three static fields, no state is kept between calls.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.s_2;

import d9.r;

import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.n_2;

import j9.c_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import a9.b_2;

import app.crash.HashMix;
import app.media.CharClasses;
import app.webview2.SessionHost;

import buffers.BufferUtils;

import request.ExpungeUserRequestCompanion;

import strings.StringBuilders;

public abstract class Utils {
    /**
     * Marked volatile so that a value written by one thread is seen by other threads without
     * locking; defaultInstance lacks this.
     */
    public static volatile String secondaryTag = null;
    public static SessionHost defaultInstance = null;
    public static volatile String primaryTag = null;
    
    /**
     * Returns "" when the map is null, the key is absent or the key maps to null. A non-String
     * value throws ClassCastException.
     */
    public static String lookupOrEmpty(String str, Map map) {
        if (map != null &&
                (str = (String) map.get(str)) != null) {
            return str;
        }
    
        return "";
    }
    
    public static void unzip(String zipFilePath, String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        if (!destDir.exists() && !destDir.mkdirs()) {
            // If the folder cannot be made, the message goes to s_2.g and the archive is never
            // opened.
            s_2.g(StringBuilders.concat("Failed to create destination directory: ", destDirPath));
            return;
        }
        
        
        try (
                FileInputStream fis = new FileInputStream(zipFilePath);
                ZipInputStream zis = new ZipInputStream(fis)) {
            ZipEntry zipEntry;
            
            while ((zipEntry = zis.getNextEntry()) != null) {
                File file = new File(destDir, zipEntry.getName());
                
                
                // Comparing canonical paths with a trailing separator rejects names like "../x"
                // that resolve outside destDir. It also rejects an entry that resolves to destDir
                // itself.
                if (!file.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    throw new IOException(
                            "Zip entry is trying to escape the target directory: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    if (!file.isDirectory() && !file.mkdirs()) {
                        throw new IOException("Failed to create directory: " + file.getAbsolutePath());
                    }
                } else {
                    
                    File parentDir = file.getParentFile();
                    if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                        throw new IOException(
                                "Failed to create parent directory: " + parentDir.getAbsolutePath());
                    }
                    
                    
                    try (
                            FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // read returns -1 at the end of the current entry, so each file is copied
                        // in chunks of up to 1024 bytes.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
                
                zis.closeEntry();
            }
        }
    }
    
    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String str) {
        if (str != null) {
            int length = str.length();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    public static boolean equalsNullSafe(String obj1, String obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }
    
    /**
     * Handles text[startIndex, endIndex) as one item; a delimiterIndex of -1 means the trimmed
     * span is a bare key, added with r.a_3. Otherwise the key is the trimmed part before the
     * delimiter and the value is the trimmed part after it. An empty key drops the item, while an
     * empty value is kept. Example, if CharClasses.isTrimmable accepts spaces: " a = b " with
     * start 0, delimiter 3 and end 7 gives key "a" (1..2) and value "b" (5..6).
     */
    public static final void parseKeyValue(ExpungeUserRequestCompanion builder, String text, int startIndex, int delimiterIndex, int endIndex) {
        if (delimiterIndex == -1) {
            int keyStart = trimStart(startIndex, text, endIndex);
            int keyEnd = trimEnd(keyStart, text, endIndex);
            if (keyEnd > keyStart) {
                String key = text.substring(keyStart, keyEnd);
                
                builder.appendAll(key, r.a_3);
            }
        } else {
            int keyStart = trimStart(startIndex, text, delimiterIndex);
            int keyEnd = trimEnd(keyStart, text, delimiterIndex);
            if (keyEnd > keyStart) {
                String key = text.substring(keyStart, keyEnd);
                int valueStart = trimStart(delimiterIndex + 1, text, endIndex);
                int valueEnd = trimEnd(valueStart, text, endIndex);
                // trimEnd never returns less than its start, so this substring is at worst empty.
                String value = text.substring(valueStart, valueEnd);
                builder.append(key, value);
            }
        }
    }
    
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
    
    /**
     * A null handler gives null. Otherwise cls must be an interface, or newProxyInstance throws
     * IllegalArgumentException.
     */
    public static Object createProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        Object casted = Proxy.newProxyInstance(Utils.class.getClassLoader(), new Class[]{cls},
                invocationHandler);
        return cls.cast(casted);
    }
    
    /**
     * Finite values cause no call; only NaN or an infinity passes a message to s_2.n.
     */
    public static void checkFinite(String name, float value) {
        if (Float.isNaN(value)) {
            s_2.n(name.concat(" must not be NaN"));
        } else if (Float.isInfinite(value)) {
            s_2.n(name.concat(" must not be infinite"));
        }
    }
    
    /**
     * Bounds are tested first, so start 5, end 3 and size 4 passes them and then reaches the start
     * > end branch.
     */
    public static void checkStartEndIndex(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size) {
            
            throw new IndexOutOfBoundsException(StringBuilders.joinToBuilder(
                    startIndex,
                    "startIndex: ",
                    endIndex,
                    ", endIndex: ",
                    ", size: "
            ).append(size).toString());
        }
        if (startIndex > endIndex) {
            s_2.n(HashMix.rangeMessage(startIndex, endIndex, "startIndex: ", " > endIndex: "));
        }
    }
    
    /**
     * Same checks as checkStartEndIndex, worded with fromIndex and toIndex.
     */
    public static void checkFromToIndex(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size) {
            
            throw new IndexOutOfBoundsException(StringBuilders.joinToBuilder(startIndex,
                    "fromIndex: ",
                    endIndex,
                    ", toIndex: ",
                    ", size: "
            ).append(size).toString());
        }
        if (startIndex > endIndex) {
            
            s_2.n(HashMix.rangeMessage(startIndex,
                    endIndex,
                    "fromIndex: ",
                    " > toIndex: ")
            );
        }
    }
    
    /**
     * Gives null for blank input or on any exception. Otherwise it gives 40 lowercase hex
     * characters, since %02x prints each of the 20 digest bytes, negative ones included, as two
     * unsigned digits.
     */
    public static String sha1Hex(String data) {
        String hex = null;
        try {
            if (!isBlank(data)) {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(data.getBytes("UTF-8"));
                byte[] hashBytes = digest.digest();
                StringBuilder hexString = new StringBuilder();
                for (int i = 0; i < hashBytes.length; i++) {
                    hexString.append(String.format("%02x", hashBytes[i]));
                }
                hex = hexString.toString();
            }
        } catch (Exception ignored) {
        }
        return hex;
    }
    
    // Output: 4-byte little-endian length of the input followed by the gzip data, Base64 encoded.
    public static String gzipBase64(String data) {
        try {
            // The prefix holds data.length(), which counts UTF-16 chars, not UTF-8 bytes. "é"
            // gives a prefix of 1, yet it compresses 2 bytes.
            byte[] header = ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(data.length())
                    .array();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length());
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            gzip.write(data.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer, so it must happen before baos is read.
            gzip.close();
            baos.close();
            byte[] compressed = new byte[4 + baos.toByteArray().length];
            System.arraycopy(header, 0, compressed, 0, 4);
            System.arraycopy(baos.toByteArray(), 0, compressed, 4, baos.toByteArray().length);
            // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'. NO_WRAP is not set,
            // so long output is split into lines.
            return Base64.encodeToString(compressed, 8);
        } catch (Exception unused) {
            // Null input fails at data.length() and also ends here with "".
            return "";
        }
    }
    
    public static Object readRemaining(ByteReadChannel byteReadChannel, c_2 continuation) {
        // The cast fails with ClassCastException for any channel that is not an n_2.
        return ((n_2) byteReadChannel).y(Long.MAX_VALUE, continuation);
    }
    
    /**
     * Walks end leftward while the char before it is trimmable, never past start, and returns the
     * new exclusive end.
     */
    public static final int trimEnd(int start, String text, int end) {
        while (end > start && CharClasses.isTrimmable(
                text.charAt(end - 1))) {
            end--;
        }
        return end;
    }
    
    /**
     * If every char is trimmable this returns end, and a following trimEnd then returns the same
     * index, giving an empty span.
     */
    public static final int trimStart(int startIndex, String text, int end) {
        while (startIndex < end && CharClasses.isTrimmable(text.charAt(startIndex))) {
            startIndex++;
        }
        return startIndex;
    }
    
    public static ArrayList errorDetails(Throwable th) {
        // Always three entries in this order; a missing cause prints as "null".
        ArrayList details = new ArrayList(3);
        details.add(th.toString());
        details.add(th.getClass().getSimpleName());
        details.add("Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th));
        return details;
    }
    
    // Moves up to minLimit readable bytes of srcBuffer to the end of dstBuffer.
    public static final int appendBuffer(b_2 dstBuffer, b_2 srcBuffer, int minLimit) {
        // len is the smaller of srcBuffer.c - srcBuffer.b and minLimit.
        int len = Math.min(srcBuffer.c - srcBuffer.b, minLimit);
        int writeRemaining = dstBuffer.e - dstBuffer.c;
        if (writeRemaining <= len) {
            // This simplifies to dstBuffer.f - dstBuffer.c. With c=10, e=12, f=20 and len=5:
            // writeRemaining is 2, size is 10 and fits, and 15 > 12 so e becomes 20.
            int size = dstBuffer.f - (dstBuffer.e - writeRemaining);
            if (size < len) {
                // When size < len nothing is copied and 0 is returned after s_2.n gets the
                // message.
                s_2.n("Can't append buffer: not enough free space at the end");
                return 0;
            } else if ((dstBuffer.c + len) - dstBuffer.e > 0) {
                dstBuffer.e = dstBuffer.f;
            }
        }
        BufferUtils.copyBytes(srcBuffer.a_3,
                dstBuffer.a_3,
                srcBuffer.b,
                len,
                dstBuffer.c
        );
        // Both buffers are advanced by len only after the copy.
        srcBuffer.d(len);
        dstBuffer.b(len);
        return len;
    }
}
