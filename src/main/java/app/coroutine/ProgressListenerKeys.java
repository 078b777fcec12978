/*
 * Two distinct attribute keys, one for upload and one for download progress listeners, each
 * created once at class load.
 */
package app.coroutine;

import app.attributes.AttributeKey;

public abstract class ProgressListenerKeys {
   public static final AttributeKey uploadProgressKey = new AttributeKey("UploadProgressListenerAttributeKey");
   public static final AttributeKey downloadProgressKey = new AttributeKey("DownloadProgressListenerAttributeKey");
}
