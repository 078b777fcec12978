/*
 * Static Android helpers that do not depend on each other. They keep a persisted counter, read a
 * system property by reflection, merge JSON, and build an OpenGL program for drawing a textured
 * quad. They also copy streams, build Sentry replay view-hierarchy nodes with visibility and
 * masking decisions, read a Flutter manifest flag and log a skipped freeze frame. Only a few
 * methods call each other: createTextureProgram compiles through compileShader, and copyStream
 * rethrows through sneakyThrow. Shared state appears only in incrementCounter, which is serialized
 * on the class lock.
 */
package app.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.VectorDrawable;
import android.opengl.GLES20;
import android.os.BaseBundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevio.gaganote.R;

import kotlin.Pair;

import io.flutter.plugin.common.MethodChannel;
import io.sentry.SentryReplayOptions;
import io.sentry.android.replay.util.AndroidTextLayout;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.log.AppLogger;

import app.media.MediaUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ink.render.QuadDrawer;


public  abstract class AndroidUtils {
    /**
     * Reads the stored value, adds one and writes it back. Because the method is static and
     * synchronized, callers in the same process cannot read the same old value. A missing, empty
     * or unparsable value counts as 0, so the first call returns 1. A stored "41" returns 42 and
     * stores "42". If the write throws, the incremented value is still returned but is not kept.
     */
    public static synchronized long incrementCounter(Context context, String prefKey) {
        long count = 0;
        try {
            String encryptedStr = MediaUtils.getDecryptedPreference(context, null, prefKey, null);
            if (!TextUtils.isEmpty(encryptedStr)) {
                count = Long.parseLong(encryptedStr);
            }
        } catch (Throwable ignored) { }
        count += 1;
        try {
            MediaUtils.encryptAndStore(context, null, prefKey, Long.toString(count));
        } catch (Throwable ignored) { }
        return count;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, "") through reflection. Any failure,
     * from class lookup to invocation, yields "". The receiver passed to invoke is ignored because
     * get is static.
     */
    public static String getSystemProperty(final String key) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(systemProperties, key, "");
        } catch (Exception e) { return ""; }
    }

    /**
     * Copies every key of a, then every key of b, into a new object, so b wins on a duplicate key.
     * For example, {"x":1,"y":2} and {"y":3} give {"x":1,"y":3}. A null argument is skipped, and
     * two nulls give an empty object. Nested values are put by reference, not copied. On a
     * JSONException, whatever was merged so far is returned.
     */
    public static JSONObject mergeJson(JSONObject a, JSONObject b) {
        JSONObject result = new JSONObject();
        try {
            for (JSONObject source : new JSONObject[]{a, b}) {
                if (source == null) { continue; }
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = source.get(key);
                    result.put(key, value);
                }
            }
        } catch (JSONException e) { FilePickerUtils.stackTraceToString(e); }
        return result;
    }

    /**
     * A null value removes the key instead of storing JSON null, so readers see the key as absent.
     */
    public static void putNullableBoolean(JSONObject json, String key, Boolean value)  throws JSONException {
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value.booleanValue());
        }
    }

    /**
     * Returns a compiled shader handle, or null on failure. It must run on a thread with a current
     * GL context. A handle of 0 from glCreateShader means creation failed. On any failure the
     * shader is deleted, so callers only ever own handles that compiled.
     */
    public static Integer compileShader(int shaderType, String shaderSource) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader == 0) { return null; }
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);

        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // Any pending GL error is treated as a compile failure, as is a false compile status.
        if (status[0] == 0 || GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            GLES20.glDeleteShader(shader);
            return null;
        }
        return shader;
    }

    /**
     * Copies in 8 KB chunks until read returns -1 at end of stream and returns the byte count.
     * Neither stream is closed here.
     */
    public static final long copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[8192];
            long total = 0L;
            int bytes = input.read(buffer);
            while (bytes >= 0) {
                output.write(buffer, 0, bytes);
                total += bytes;
                bytes = input.read(buffer);
            }
            return total;
        } catch (Throwable e) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // original exception, checked or not, escapes unchanged.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a GLSL ES 3.00 program whose vertex stage passes the position and texture coordinate
     * through and whose fragment stage samples u_texture. Every failure path deletes what was
     * already created and returns null. On success, the program, the vertex buffer and the three
     * locations go to a QuadDrawer.
     */
    public static QuadDrawer createTextureProgram() {
        String vertexSource =
                "#version 300 es\n" +
                        "            in vec2 a_position;\n" +
                        "            in vec2 a_texCoord;\n" +
                        "            out vec2 v_texCoord;\n" +
                        "            void main() {\n" +
                        "                v_texCoord = a_texCoord;\n" +
                        "                gl_Position = vec4(a_position, 0.0, 1.0);\n" +
                        "            }\n" +
                        "        ";
        String fragmentSource =
                "#version 300 es\n" +
                        "            precision highp float;\n" +
                        "            uniform sampler2D u_texture;\n" +
                        "            in vec2 v_texCoord;\n" +
                        "            out vec4 fragColor;\n" +
                        "            void main() {\n" +
                        "                fragColor = texture(u_texture, v_texCoord);\n" +
                        "            }\n" +
                        "        ";

        Integer vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == null) { return null; }

        Integer fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // The vertex shader already exists here, so it is deleted before returning to avoid
        // leaking it.
        if (fragmentShader == null) {
            GLES20.glDeleteShader(vertexShader);
            return null;
        }

        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Deleting the shaders right after linking is allowed. GL only flags them, and they are
        // freed once the program no longer uses them, while the linked program keeps its compiled
        // code.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // glCreateProgram returns 0 on failure. A program of 0 is rejected here together with a
        // failed link or a pending GL error.
        if (program == 0 || linkStatus[0] == 0 || GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            if (program != 0) { GLES20.glDeleteProgram(program); }
            return null;
        }

        int positionHandle = GLES20.glGetAttribLocation(program, "a_position");
        int texCoordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        int samplerHandle = GLES20.glGetUniformLocation(program, "u_texture");
        // A location of -1 means the name was not found in the linked program. The drawer needs
        // all three, so any missing one aborts.
        if (positionHandle < 0 || texCoordHandle < 0 || samplerHandle < 0) {
            GLES20.glDeleteProgram(program);
            return null;
        }

        int[] vbos = new int[1];
        GLES20.glGenBuffers(1, vbos, 0);
        if (vbos[0] == 0 || GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            GLES20.glDeleteProgram(program);
            return null;
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        // Reserves 96 bytes with no initial data. The contents must be uploaded before drawing.
        // GL_STREAM_DRAW hints that the data is replaced often. The buffer stays bound to
        // GL_ARRAY_BUFFER after return.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 96, null, GLES20.GL_STREAM_DRAW);
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            GLES20.glDeleteBuffers(1, vbos, 0);
            GLES20.glDeleteProgram(program);
            return null;
        }

        return new QuadDrawer(program, vbos[0], positionHandle, texCoordHandle, samplerHandle);
    }

    /**
     * Null-safe equality: two nulls are equal, and a null against a non-null is not.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Decides visibility and the visible rectangle first, then whether to mask, then picks the
     * node subtype by view class. Each node's elevation is its own plus the parent node's, which
     * already holds its ancestors' sum. A parent at 4 and a view at 2 give 6.
     */
    public static ViewHierarchyNode buildViewNode(View view, ViewHierarchyNode parent, SentryReplayOptions privacy) {
        Pair pair = null;
        // A window visibility of 0 is View.VISIBLE. A detached view or a hidden window makes the
        // view invisible with no rectangle.
        if (view.isAttachedToWindow() && view.getWindowVisibility() == 0) {
            // Hidden if the view or any of its ancestors is transparent or not visible
            for (Object current = view; current instanceof View; current = ((View) current).getParent()) {
                // The walk stops at the first parent that is not a View, such as the window root.
                View node = (View) current;
                float transitionAlpha = node.getTransitionAlpha();
                // A visibility other than 0 means INVISIBLE or GONE.
                if (node.getAlpha() <= 0.0f || transitionAlpha <= 0.0f || node.getVisibility() != 0) {
                    pair = new Pair(Boolean.FALSE, null);
                    break;
                }
            }
            if (pair == null) {
                Rect rect = new Rect();
                // Fills rect with the view's visible part in root coordinates and returns false
                // when the view is fully clipped.
                Boolean globalVisible = view.getGlobalVisibleRect(rect, new Point());
                pair = new Pair(globalVisible, rect);
            }
        } else {
            pair = new Pair(Boolean.FALSE, null);
        }
        boolean isVisible = (Boolean) pair.getFirst();
        Rect visibleRect = (Rect) pair.getSecond();

        // Masking is only decided for visible views, so invisible views never get shouldMask set.
        boolean shouldMask = false;
        if (isVisible) {
            Object tag = view.getTag();
            String string = tag instanceof String ? (String) tag : null;
            // Rules are tried in a fixed order: unmask tags, mask tags, the parent container rule,
            // unmask classes, then mask classes. An earlier match stops the later ones. Tag
            // strings are lowercased with Locale.ROOT and matched by substring, so "SENTRY-MASK"
            // masks. Each tag-based match calls trackCustomMasking.
            if (string != null && string.toLowerCase(Locale.ROOT).contains("sentry-unmask")) {
                privacy.trackCustomMasking();
            } else if (Intrinsics.areEqual(view.getTag(R.id.sentry_privacy), "unmask")) {
                privacy.trackCustomMasking();
            } else {
                Object maskTag = view.getTag();
                String maskString = maskTag instanceof String ? (String) maskTag : null;
                if ((maskString != null && maskString.toLowerCase(Locale.ROOT).contains("sentry-mask"))
                        || Intrinsics.areEqual(view.getTag(R.id.sentry_privacy), "mask")) {
                    privacy.trackCustomMasking();
                    shouldMask = true;
                } else {
                    String maskViewContainerClass = privacy.getMaskViewContainerClass();
                    boolean unmaskedByContainer = false;
                    // The container rule checks only the direct parent's exact class name, not its
                    // superclasses. It is skipped when the view's own class is the configured mask
                    // container.
                    if ((maskViewContainerClass == null || !view.getClass().getName().equals(maskViewContainerClass))
                            && view.getParent() != null) {
                        ViewParent viewParent = view.getParent();
                        String unmaskViewContainerClass = privacy.getUnmaskViewContainerClass();
                        unmaskedByContainer = unmaskViewContainerClass != null
                                && viewParent.getClass().getName().equals(unmaskViewContainerClass);
                    }
                    if (!unmaskedByContainer) {
                        // Class rules also match any superclass of the view
                        boolean unmaskedByClass = false;
                        Set<String> unmaskViewClasses = privacy.getUnmaskViewClasses();
                        // The unmask class list is searched up the whole class chain before the
                        // mask list. A view whose class is unmasked stays unmasked even if a
                        // superclass is in the mask list.
                        for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
                            if (unmaskViewClasses.contains(type.getName())) {
                                unmaskedByClass = true;
                                break;
                            }
                        }
                        if (!unmaskedByClass) {
                            Set<String> maskViewClasses = privacy.getMaskViewClasses();
                            for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
                                if (maskViewClasses.contains(type.getName())) {
                                    shouldMask = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Layout layout = textView.getLayout();
            // getLayout is null before the text has been laid out, and the node then gets no
            // layout.
            AndroidTextLayout layoutHolder = layout != null ? new AndroidTextLayout(layout) : null;
            // OR with -16777216 sets the top eight bits of the ARGB color int, so the reported
            // text color is always fully opaque.
            Integer textColor = textView.getCurrentTextColor() | -16777216;
            int paddingLeft = textView.getTotalPaddingLeft();
            int paddingTop;
            try {
                paddingTop = textView.getTotalPaddingTop();
            }
            catch (NullPointerException e) {
                // If computing the total top padding throws a NullPointerException, the extended
                // top padding is used instead.
                paddingTop = textView.getExtendedPaddingTop();
            }
            Integer color = textColor;
            textView.getX();
            textView.getY();
            int width = textView.getWidth();
            int height = textView.getHeight();
            float parentElevation = parent != null ? parent.getElevation() : 0.0f;
            float elevation = textView.getElevation() + parentElevation;
            return new ViewHierarchyNode.TextViewHierarchyNode(layoutHolder, color, paddingLeft, paddingTop, textView.getX(), textView.getY(), width, height, elevation, 0, parent, shouldMask, false, isVisible, visibleRect);
        }

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.getX();
            imageView.getY();
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            float parentElevation = parent != null ? parent.getElevation() : 0.0f;
            float elevation = imageView.getElevation() + parentElevation;
            boolean imageDrawable = false;
            // The drawable flag can only be true for a masked image. Inset, color, vector and
            // gradient drawables give false. A BitmapDrawable needs a non-recycled bitmap wider
            // and taller than 10 pixels, so an 8×40 bitmap gives false. Any other drawable type
            // gives true.
            if (shouldMask) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    boolean validBitmap;
                    if ((drawable instanceof InsetDrawable)
                            || (drawable instanceof ColorDrawable)
                            || (drawable instanceof VectorDrawable)
                            || (drawable instanceof GradientDrawable)) {
                        validBitmap = false;
                    } else {
                        boolean bitmapReady = true;
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bitmap1 = ((BitmapDrawable) drawable).getBitmap();
                            bitmapReady = false;
                            if (bitmap1 != null) {
                                bitmapReady = (!bitmap1.isRecycled() && bitmap1.getHeight() > 10 && bitmap1.getWidth() > 10);
                            }
                        }
                        validBitmap = bitmapReady;
                    }
                    imageDrawable = validBitmap;
                }
            }
            return new ViewHierarchyNode.ImageViewHierarchyNode(imageView.getX(), imageView.getY(), width, height, elevation, 0, parent, imageDrawable, false, isVisible, visibleRect);
        }

        if (view instanceof SurfaceView) {
            // The SurfaceView is held weakly, so the node does not keep the view alive after it is
            // removed.
            WeakReference weakReference = new WeakReference<View>(view);
            View surfaceView = view;
            surfaceView.getX();
            surfaceView.getY();
            int width = surfaceView.getWidth();
            int height = surfaceView.getHeight();
            float parentElevation = parent != null ? parent.getElevation() : 0.0f;
            float elevation = surfaceView.getElevation() + parentElevation;
            return new ViewHierarchyNode.SurfaceViewHierarchyNode(weakReference, surfaceView.getX(), surfaceView.getY(), width, height, elevation, 0, parent, shouldMask, false, isVisible, visibleRect);
        }

        // Any view that is not a TextView, ImageView or SurfaceView gets a generic node with the
        // same geometry, elevation and masking fields.
        view.getX();
        view.getY();
        int width = view.getWidth();
        int height = view.getHeight();
        float parentElevation = parent != null ? parent.getElevation() : 0.0f;
        float elevation = view.getElevation() + parentElevation;
        return new ViewHierarchyNode.GenericViewHierarchyNode(view.getX(), view.getY(), width, height, elevation, 0, parent, shouldMask, false, isVisible, visibleRect);
    }

    /**
     * Reads a boolean from the application's manifest meta-data. The result is false when the
     * package info cannot be found, when there is no meta-data or when the key is absent.
     */
    public static boolean isContentSizingEnabled(Context context) {
        Context applicationContext = context.getApplicationContext();
        BaseBundle metaData;
        try {
            metaData = applicationContext
                        .getPackageManager()
                        .getApplicationInfo(
                                        applicationContext.getPackageName(),
                                        PackageManager.GET_META_DATA)
                        .metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ContentSizingFlag", "Could not get metadata", e);
            metaData = null;
        }
        return metaData != null
            ? metaData.getBoolean("io.flutter.embedding.android.EnableContentSizing", false)
            : false;
    }

    public static final void reportFreezeFrameSkipped(String reason) {
        MethodChannel channel = AppLogger.channel;
        // Logs at info level with the CrashTrace tag and an immutable one-entry map holding the
        // reason.
        AppLogger.log("info", "canvasUnderlay: freeze frame skipped", "CrashTrace",
                Collections.singletonMap("reason", reason));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler sees no checked
        // exception. The cast is erased at runtime, so the thrown object is the original
        // exception.
        throw (T) thrown;
    }
}
