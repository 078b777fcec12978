/*
 * Copies a picked content URI into a fresh per-pick directory under the app's files directory and
 * returns a PickedImageFile describing the copy. pickMedia reads the display name and MIME type,
 * then sends videos (when allowed) to a plain copy and images to a copy followed by processImage;
 * other media are rejected. processImage measures the image, checks for HEIC sources, size and
 * container completeness, and then either returns the copy unchanged or decodes, orients,
 * downscales and re-encodes it in the format chosen by chooseCompressFormat. The extension helpers
 * map names and MIME types to lowercase extensions, checked against the PickerState lists.
 * Failures while copying or processing delete the per-pick directory and are rethrown unchanged
 * through sneakyThrow.
 */
package app.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.s_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.log.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public abstract class ImagePickerUtils {
   /**
    * processImage compares the first eight bytes of the file with this array to decide whether the
    * PNG chunk walk applies.
    */
   public static final byte[] pngSignature = new byte[]{(byte)0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};

   /**
    * Copies the picked URI into filesDir/note_detail_image_picker/&lt;random id&gt;/ under a sanitized
    * form of its display name. Videos are kept as they are when allowed, images go through
    * {@link #processImage}; anything else is rejected.
    */
   public static PickedImageFile pickMedia(Context context, Uri uri, boolean allowVideo) {
      try {
         // getDisplayName falls back to the URI's last path segment or a fixed name, so the trim
         // and extension checks below always get a string.
         String mediaName = ImagePickerUtils.getDisplayName(context, uri);
         Object mediaType;
         try {
            mediaType = context.getContentResolver().getType(uri);
         } catch (Throwable throwable) {
            mediaType = new Result.Failure(throwable);
         }
         // A resolver that throws is treated like one that reports no type: mediaType becomes
         // null, and only the name's extension can classify the media.
         if (mediaType instanceof Result.Failure) {
            mediaType = null;
         }
         // When allowVideo is true, either a video/ MIME type (case-insensitive) or a supported
         // video extension is enough. When it is false, video files fall through to the image
         // check and are rejected unless their type or name looks like an image.
         boolean shouldCaptureVideo = allowVideo && (mediaType != null && StringsKt.startsWith((String) mediaType, "video/", true) || ImagePickerUtils.getSupportedVideoExtension(mediaName) != null);
         if (shouldCaptureVideo) {
            String videoId = UUID.randomUUID().toString();
            videoId.getClass();
            // A fresh lowercase UUID names the per-pick directory, so two picks of files with the
            // same name go to different directories.
            String videoLowerCase = videoId.toLowerCase(Locale.ROOT);
            videoLowerCase.getClass();
            File videoDir = new File(new File(context.getApplicationContext().getFilesDir(), "note_detail_image_picker"), videoLowerCase);
            String videoBaseName = StringsKt.trim(mediaName).toString();
            if (StringsKt.isBlank(videoBaseName)) {
               videoBaseName = "selected_media_".concat(videoLowerCase);
            }
            Pattern videoPattern = Pattern.compile("[\\\\/:*?\"<>|]");
            videoPattern.getClass();
            // Each backslash and slash, and each of : * ? " < > |, becomes an underscore, so
            // "clip:1/a.mp4" becomes "clip_1_a.mp4" and the name stays a single path segment.
            videoBaseName = videoPattern.matcher(videoBaseName).replaceAll("_");
            videoBaseName.getClass();
            String videoName;
            if (ImagePickerUtils.getSupportedImageExtension(videoBaseName) == null && ImagePickerUtils.getSupportedVideoExtension(videoBaseName) == null) {
               String extension = ImagePickerUtils.getExtensionFromMime((String) mediaType);
               if (extension == null) {
                  extension = "mp4";
               }
               // The stem is cut to 159 minus the extension length, so the whole name is at most
               // 160 characters; with "mp4" that leaves 156 characters, then the dot and three
               // letters.
               videoName = StringsKt.take(videoBaseName, 159 - extension.length()) + "." + extension;
            } else {
               // The name already carries a supported image or video extension, so it is only cut
               // to 160 characters.
               videoName = StringsKt.take(videoBaseName, 160);
            }
            File videoFile = new File(videoDir, videoName);
            Object videoCopy;
            try {
               // The result of mkdirs is not checked; if the directory is missing, the
               // FileOutputStream below throws and the failure path cleans up.
               videoDir.mkdirs();
               InputStream inputStream = context.getContentResolver().openInputStream(uri);
               if (inputStream == null) {
                  // openInputStream can return null, and turning that into an exception sends it
                  // through the same cleanup as a failed copy.
                  throw new IllegalStateException("Unable to open media stream");
               }
               long copied;
               try {
                  FileOutputStream outputStream = new FileOutputStream(videoFile);
                  try {
                     copied = ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                  } catch (Throwable t) {
                     // closeFinally closes the stream and attaches any close error to t as
                     // suppressed, so the copy error is the one rethrown; on success the output is
                     // closed before the input.
                     CloseableKt.closeFinally(outputStream, t);
                     throw t;
                  }
                  outputStream.close();
               } catch (Throwable t) {
                  CloseableKt.closeFinally(inputStream, t);
                  throw t;
               }
               inputStream.close();
               videoCopy = copied;
            } catch (Throwable t) {
               videoCopy = new Result.Failure(t);
            }
            // Any failure while creating the directory, opening or copying ends up here. The
            // per-pick directory is deleted before the error is rethrown.
            Throwable videoError = videoCopy instanceof Result.Failure ? ((Result.Failure) videoCopy).exception : null;
            if (videoError != null) {
               FilesKt.deleteRecursively(videoDir);
               throw videoError;
            }
            // A null MIME type is reported as video/mp4, even when the extension in videoName came
            // from the name.
            return new PickedImageFile(videoFile.getAbsolutePath(), videoName, mediaType == null ? "video/mp4" : (String) mediaType);
         }
         // Image branch: the name and type are read from the resolver again, with the same
         // fallbacks as above.
         String displayName = ImagePickerUtils.getDisplayName(context, uri);
         Object mimeType;
         try {
            mimeType = context.getContentResolver().getType(uri);
         } catch (Throwable throwable) {
            mimeType = new Result.Failure(throwable);
         }
         if (mimeType instanceof Result.Failure) {
            mimeType = null;
         }
         boolean notImageMime = mimeType == null || !StringsKt.startsWith((String) mimeType, "image/", true);
         // An image needs either an image/ MIME type or a supported image extension. Otherwise the
         // message goes to s_2.n and null is returned, with nothing written to disk.
         if (notImageMime && ImagePickerUtils.getSupportedImageExtension(displayName) == null) {
            s_2.n("Only image files are supported");
            return null;
         }
         String string = UUID.randomUUID().toString();
         string.getClass();
         String lowerCase = string.toLowerCase(Locale.ROOT);
         lowerCase.getClass();
         File cacheDir = new File(context.getApplicationContext().getFilesDir(), "note_detail_image_picker");
         File targetDir = new File(cacheDir, lowerCase);
         String baseName = StringsKt.trim(displayName).toString();
         if (StringsKt.isBlank(baseName)) {
            baseName = "selected_image_".concat(lowerCase);
         }
         Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");
         pattern.getClass();
         baseName = pattern.matcher(baseName).replaceAll("_");
         baseName.getClass();
         String name;
         // Same naming rule as for videos, but only image extensions count and the fallback is
         // jpg; for example "scan" with type image/png becomes "scan.png".
         if (ImagePickerUtils.getSupportedImageExtension(baseName) != null) {
            name = StringsKt.take(baseName, 160);
         } else {
            String extension = ImagePickerUtils.getExtensionFromMime((String) mimeType);
            if (extension == null) {
               extension = "jpg";
            }
            name = StringsKt.take(baseName, 159 - extension.length()) + "." + extension;
         }
         File file = new File(targetDir, name);
         Object object;
         try {
            targetDir.mkdirs();
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
               throw new IllegalStateException("Unable to open image stream");
            }
            long copied;
            try {
               FileOutputStream outputStream = new FileOutputStream(file);
               try {
                  copied = ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
               } catch (Throwable t) {
                  CloseableKt.closeFinally(outputStream, t);
                  throw t;
               }
               outputStream.close();
            } catch (Throwable t) {
               CloseableKt.closeFinally(inputStream, t);
               throw t;
            }
            inputStream.close();
            object = copied;
         } catch (Throwable t) {
            object = new Result.Failure(t);
         }
         Throwable throwable = object instanceof Result.Failure ? ((Result.Failure) object).exception : null;
         if (throwable != null) {
            // A failed copy removes targetDir, including any partial file, before the error is
            // rethrown.
            FilesKt.deleteRecursively(targetDir);
            throw throwable;
         }
         Object processed;
         try {
            // processImage either returns the copy as it is or writes a re-encoded file beside it
            // and deletes the copy.
            processed = ImagePickerUtils.processImage(file, name, (String) mimeType);
         } catch (Throwable t) {
            processed = new Result.Failure(t);
         }
         Throwable processError = processed instanceof Result.Failure ? ((Result.Failure) processed).exception : null;
         if (processError != null) {
            // A decode or encode failure also deletes the whole per-pick directory recursively,
            // including any output already written.
            FilesKt.deleteRecursively(targetDir);
            throw processError;
         }
         ResultKt.throwOnFailure(processed);
         return (PickedImageFile) processed;
      } catch (Throwable undeclared) {
         // Checked exceptions from the resolver or the streams leave the method unchanged, not
         // wrapped.
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Takes the _display_name column from the first row of the provider's cursor. An empty cursor,
    * a missing column, or a null or blank value falls back to the URI's last path segment after
    * its last '/', and to "selected_image" when the URI has no path segment.
    */
   public static String getDisplayName(Context context, Uri uri) {
      try {
         Cursor query = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
         if (query != null) {
            Closeable closeable = query;
            label:
            {
               String result;
               try {
                  Cursor c = query;
                  if (!c.moveToFirst()) break label;
                  int columnIndex = c.getColumnIndex("_display_name");
                  if (columnIndex < 0) break label;
                  result = c.getString(columnIndex);
                  if (result == null) break label;
                  if (StringsKt.isBlank(result)) break label;
               } catch (Throwable t) {
                  CloseableKt.closeFinally(closeable, t);
                  throw t;
               }
               // The cursor is closed on every exit: before returning the name, when falling
               // through to the path fallback, and with the error attached when reading throws.
               closeable.close();
               return result;
            }
            closeable.close();
         }
         String path = uri.getLastPathSegment();
         return path != null ? StringsKt.substringAfterLast(path, '/', path) : "selected_image";
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Lowercases the text after the last dot and returns it only if PickerState.IMAGE_EXTENSIONS
    * contains it, so "Photo.JPG" is looked up as "jpg". A name without a dot gives an empty string
    * and therefore null.
    */
   public static String getSupportedImageExtension(String name) {
      String ext = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
      ext.getClass();
      return !StringsKt.isBlank(ext) && PickerState.IMAGE_EXTENSIONS.contains(ext) ? ext : null;
   }

   /**
    * Same rule as the image version, checked against PickerState.VIDEO_EXTENSIONS.
    */
   public static String getSupportedVideoExtension(String name) {
      String ext = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
      ext.getClass();
      return !StringsKt.isBlank(ext) && PickerState.VIDEO_EXTENSIONS.contains(ext) ? ext : null;
   }

   /**
    * A null or blank type, or one MimeTypeMap does not know, gives null; a known type gives its
    * extension in lowercase.
    */
   public static String getExtensionFromMime(String mimeType) {
      if (mimeType != null && !StringsKt.isBlank(mimeType)) {
         String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
         if (ext != null) {
            String lower = ext.toLowerCase(Locale.ROOT);
            lower.getClass();
            if (!StringsKt.isBlank(lower)) {
               return lower;
            }
         }
         return null;
      }
      return null;
   }

   /**
    * Returns the copied image as it is when its longest edge is at most 4500 px, it is not one of
    * the listed HEIC types, its PNG/WebP container looks complete and it is at most 50 MiB.
    * Otherwise decodes it with a sample size, applies the EXIF orientation, scales the longest
    * edge down to 4500 px and re-encodes it next to the source, deleting the source.
    */
   public static PickedImageFile processImage(File sourceFile, String displayName, String mimeType) {
      try {
         BitmapFactory.Options options = new BitmapFactory.Options();
         // A bounds-only decode reads the dimensions without allocating pixels, so even very large
         // files can be measured.
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
         int originalWidth = options.outWidth;
         int originalHeight = options.outHeight;
         // BitmapFactory leaves the dimensions non-positive when it cannot read the format. This
         // raises UndecodableImageException, which pickMedia turns into cleanup and a rethrow.
         if (originalWidth <= 0 || originalHeight <= 0) {
            throw new UndecodableImageException("Unable to decode image bounds");
         }
         // Only the longer edge counts: 4000x6000 is oversized, while 4500x4500 is not.
         boolean oversized = Math.max(originalWidth, originalHeight) > 4500;
         String mimeType_ = mimeType;
         if (mimeType != null) {
            mimeType_ = mimeType.toLowerCase(Locale.ROOT);
            mimeType_.getClass();
         }
         // The MIME type is lowercased before the lookup, and the display name's extension is
         // checked separately; a match on either one forces a re-encode.
         boolean isHeicSource = CollectionsKt.contains(PickerState.HEIC_MIME_TYPES, mimeType_)
                 || CollectionsKt.contains(PickerState.HEIC_EXTENSIONS, ImagePickerUtils.getSupportedImageExtension(displayName));

         // PNG: walk the chunks up to IEND; WebP: compare the RIFF size with the file length.
         // Anything else, or a read error, counts as complete.
         Object integrityResult;
         try {
            RandomAccessFile raf = new RandomAccessFile(sourceFile, "r");
            boolean integrityPassed;
            try {
               long length = raf.length();
               byte[] header = new byte[12];
               // A file shorter than twelve bytes cannot hold the header read below, so it counts
               // as complete.
               if (length < 12) {
                  integrityPassed = true;
               } else {
                  raf.readFully(header);
                  byte[] pngSignatureBytes = ImagePickerUtils.pngSignature;
                  boolean header_png = true;
                  IntProgression headerScanRange = new IntRange(0, 7);
                  Iterator iterator = headerScanRange.iterator();
                  while (((IntIterator) iterator).hasNext()) {
                     int index = ((IntIterator) iterator).nextInt();
                     if (header[index] != pngSignatureBytes[index]) {
                        header_png = false;
                        break;
                     }
                  }

                  if (header_png) {
                     byte[] chunkHdr = new byte[8];
                     // Chunks start right after the eight-byte signature. Each one is a four-byte
                     // big-endian length, a four-byte type, the data and a four-byte CRC, so the
                     // next chunk starts at chunkPos + 12 + length; a 13-byte chunk at 8 is
                     // followed by one at 33.
                     long chunkPos = 8L;

                     while (true) {
                        long chunkSize;
                        // If a chunk header, or a chunk's declared end, runs past the file, the
                        // file is incomplete. Reaching an in-bounds IEND chunk marks it complete.
                        if (chunkPos + 12L <= length) {
                           raf.seek(chunkPos);
                           raf.readFully(chunkHdr);
                           // Masking each byte with 0xFFL keeps it unsigned, so a length up to
                           // 2^32-1 fits in a long without going negative.
                           chunkSize = (chunkHdr[0] & 0xFFL) << 24
                                   | (chunkHdr[1] & 0xFFL) << 16
                                   | (chunkHdr[2] & 0xFFL) << 8
                                   | chunkHdr[3] & 0xFFL;
                           long end = chunkPos + 12L + chunkSize;
                           if (end > length) {
                              integrityPassed = false;
                              break;
                           }

                           Charset charset = Charsets.US_ASCII;
                           String type = new String(chunkHdr, 4, 4, charset);
                           if (type.equals("IEND")) {
                              integrityPassed = true;
                              break;
                           }

                           chunkPos = end;
                        } else {
                           integrityPassed = false;
                           break;
                        }
                     }
                  } else {
                     Charset charset = Charsets.US_ASCII;
                     String riff = new String(header, 0, 4, charset);
                     String webp = new String(header, 8, 4, charset);
                     // A header that is neither PNG nor RIFF/WEBP is not checked and stays
                     // complete.
                     integrityPassed = true;
                     if (riff.equals("RIFF") && webp.equals("WEBP")) {
                        // The RIFF size is little-endian in bytes 4 to 7 and counts everything
                        // after the first eight bytes. A complete file therefore has at least size
                        // + 8 bytes; a size of 1000 needs 1008 or more, and extra trailing bytes
                        // still pass.
                        long riffSizeMinusBody = (header[4] & 0xFFL)
                                | ((header[5] & 0xFFL) << 8)
                                | ((header[6] & 0xFFL) << 16)
                                | ((header[7] & 0xFFL) << 24);
                        if (!(length >= riffSizeMinusBody + 8L)) {
                           integrityPassed = false;
                        }
                     }
                  }
               }
            } catch (Throwable t) {
               CloseableKt.closeFinally(raf, t);
               throw t;
            }
            raf.close();
            integrityResult = integrityPassed;
         } catch (Throwable t) {
            integrityResult = new Result.Failure(t);
         }

         boolean integrityOk = (Boolean) (integrityResult instanceof Result.Failure ? Boolean.TRUE : integrityResult);

         if (!integrityOk) {
            // The warning only logs; it is the integrityOk flag that forces the re-encode below.
            AppLogger.warnDefaults(
                    "imagePicker: incomplete image container, re-encoding",
                    Collections.singletonMap("bytes", sourceFile.length()),
                    null,
                    12
            );
         }

         if (!isHeicSource && !oversized && integrityOk && sourceFile.length() <= 52428800L) {
            String absolutePath = sourceFile.getAbsolutePath();
            absolutePath.getClass();
            String normalizedMime;
            if (mimeType == null) {
               normalizedMime = "image/*";
            } else {
               normalizedMime = mimeType;
            }

            return new PickedImageFile(absolutePath, displayName, normalizedMime);
         }

         BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
         // Doubles the sample size while the decoded longest edge would still be at least 4500, so
         // the decode never drops below the target. For 10000 px: 10000/2 = 5000 keeps 2, 10000/4
         // = 2500 stops, so inSampleSize is 2. Images up to 8999 px keep 1.
         int sampleSize = 1;
         while (true) {
            int largestSide = Math.max(originalWidth, originalHeight);

            int nextSampleSize = sampleSize * 2;
            if (largestSide / nextSampleSize < 4500) {
               break;
            }

            sampleSize = nextSampleSize;
         }
         decodeOptions.inSampleSize = sampleSize;

         Bitmap rawBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), decodeOptions);
         // decodeFile returns null when it cannot decode the pixels, even after the bounds read
         // succeeded.
         if (rawBitmap == null) {
            throw new UndecodableImageException("Unable to decode image");
         }

         Object orientationResult;
         try {
            ExifInterface exif = new ExifInterface(sourceFile.getAbsolutePath());
            orientationResult = exif.getAttributeInt("Orientation", 1);
         } catch (Throwable t) {
            orientationResult = new Result.Failure(t);
         }

         // A missing tag or an unreadable EXIF block defaults to 1, which falls to the default
         // case and keeps the bitmap as decoded.
         int orientation = ((Number) (orientationResult instanceof Result.Failure ? Integer.valueOf(1) : orientationResult)).intValue();
         Matrix exifMatrix = new Matrix();
         Bitmap resized;
         // Cases follow the EXIF orientation values: 2 and 4 mirror, 3 rotates 180, 6 and 8 rotate
         // ±90, and 5 and 7 rotate and then mirror.
         switch (orientation) {
            case 2:
               exifMatrix.preScale(-1.0F, 1.0F);
               resized = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), exifMatrix, true);
               resized.getClass();
               break;
            case 3:
               exifMatrix.postRotate(180.0F);
               resized = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), exifMatrix, true);
               resized.getClass();
               break;
            case 4:
               exifMatrix.preScale(1.0F, -1.0F);
               resized = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), exifMatrix, true);
               resized.getClass();
               break;
            case 5:
               exifMatrix.postRotate(90.0F);
               exifMatrix.postScale(-1.0F, 1.0F);
               resized = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), exifMatrix, true);
               resized.getClass();
               break;
            case 6:
               exifMatrix.postRotate(90.0F);
               resized = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), exifMatrix, true);
               resized.getClass();
               break;
            case 7:
               exifMatrix.postRotate(-90.0F);
               exifMatrix.postScale(-1.0F, 1.0F);
               resized = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), exifMatrix, true);
               resized.getClass();
               break;
            case 8:
               exifMatrix.postRotate(-90.0F);
               resized = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), exifMatrix, true);
               resized.getClass();
               break;
            default:
               resized = rawBitmap;
         }

         // The size is measured after rotation, so the limit applies to the displayed orientation.
         // 5000x3000 gives ratio 0.9 and 4500x2700, and each side stays at least 1 px.
         int scaleSize = Math.max(resized.getWidth(), resized.getHeight());
         Bitmap scaled;
         if (scaleSize <= 4500) {
            scaled = resized;
         } else {
            float ratio = (float)4500 / (float)scaleSize;
            int newW = Math.max((int)((float)resized.getWidth() * ratio), 1);
            int newH = Math.max((int)((float)resized.getHeight() * ratio), 1);
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(resized, newW, newH, true);
            createScaledBitmap.getClass();
            scaled = createScaledBitmap;
         }

         // The reference checks recycle a bitmap only when a later stage produced a different one,
         // so the bitmap compressed below is not freed before use.
         if (resized != rawBitmap) {
            rawBitmap.recycle();
         }

         if (scaled != resized) {
            resized.recycle();
         }

         File parent = sourceFile.getParentFile();
         // The format depends on the final bitmap's alpha and on the original MIME type and name;
         // the same call is made again below for the actual compress.
         OutputImageFormat target = ImagePickerUtils.chooseCompressFormat(scaled, mimeType, displayName);
         int dotIndex = displayName.lastIndexOf('.');
         String stem;
         if (dotIndex != -1) {
            stem = displayName.substring(0, dotIndex);
         } else {
            stem = displayName;
         }

         // The stem is the display name before its last dot, with "selected_image" when that is
         // blank; ".png" gives a blank stem.
         if (StringsKt.isBlank(stem)) {
            stem = "selected_image";
         }

         // The output goes in the same per-pick directory as the stem cut to 150 characters plus
         // "_canvas" and the new extension; "IMG_1.heic" without alpha becomes "IMG_1_canvas.jpg".
         File outputFile = new File(
                 parent,
                 StringsKt.take(stem, 150) + "_canvas." + target.extension
         );

         OutputImageFormat outputTarget = ImagePickerUtils.chooseCompressFormat(scaled, mimeType, displayName);
         FileOutputStream outputStream = new FileOutputStream(outputFile);
         try {
            // compress reports failure by returning false, not by throwing. Turning that into an
            // exception makes the caller delete the directory, and the stream is closed with the
            // error attached.
            if (!scaled.compress(outputTarget.compressFormat, 100, outputStream)) {
               throw new IllegalStateException("Failed to encode image");
            }
         } catch (Throwable t) {
            CloseableKt.closeFinally(outputStream, t);
            throw t;
         }

         outputStream.close();

         scaled.recycle();
         // The source is deleted only after the output is fully written, and only when it is a
         // different file; a failed encode leaves it for the caller's cleanup.
         if (!outputFile.equals(sourceFile)) {
            sourceFile.delete();
         }

         String absolutePath = outputFile.getAbsolutePath();
         absolutePath.getClass();
         String displayNamePart = outputFile.getName();
         displayNamePart.getClass();
         String mimeTypePart = outputTarget.mimeType;
         // The returned name and MIME type describe the re-encoded file, not the original pick.
         return new PickedImageFile(absolutePath, displayNamePart, mimeTypePart);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * A bitmap with alpha always becomes PNG. Otherwise a PNG type or extension keeps PNG, a WebP
    * type or extension gives WebP, and anything else, HEIC included, becomes JPEG. MIME strings
    * are compared exactly, so case matters; the extension is already lowercase.
    */
   public static OutputImageFormat chooseCompressFormat(Bitmap bitmap, String mimeType, String displayName) {
      String extension = ImagePickerUtils.getSupportedImageExtension(displayName);
      if (!bitmap.hasAlpha()) {
         if (!Intrinsics.areEqual(mimeType, "image/png")) {
            if (!Intrinsics.areEqual(extension, "png")) {
               String jpgMime;
               if (!Intrinsics.areEqual(mimeType, "image/webp")) {
                  if (!Intrinsics.areEqual(extension, "webp")) {
                     jpgMime = "image/jpeg";
                     return new OutputImageFormat(Bitmap.CompressFormat.JPEG, "jpg", jpgMime);
                  }
               }
               Bitmap.CompressFormat webpFormat;
               // WEBP_LOSSLESS exists only from API 30, so older devices get the older WEBP
               // constant.
               if (Build.VERSION.SDK_INT >= 30) {
                  webpFormat = Bitmap.CompressFormat.WEBP_LOSSLESS;
               } else {
                  webpFormat = Bitmap.CompressFormat.WEBP;
               }
               return new OutputImageFormat(webpFormat, "webp", "image/webp");
            }
         }
      }
      return new OutputImageFormat(Bitmap.CompressFormat.PNG, "png", "image/png");
   }

   /** Rethrows any throwable without declaring it. */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as it is. The
      // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
      throw (T) thrown;
   }
}
