package media;

import java.util.Locale;

/**
 * MIME types of the image files the app shares, chosen by file extension.
 */
public final class ImageMimeTypes {
    private ImageMimeTypes() {
    }

    /** The image MIME type for the file name's extension (any case), or null if it is not an image. */
    public static String fromFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        switch (fileName.substring(dot + 1).toLowerCase(Locale.ROOT)) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "webp":
                return "image/webp";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "heic":
                return "image/heic";
            case "heif":
                return "image/heif";
            default:
                return null;
        }
    }
}
