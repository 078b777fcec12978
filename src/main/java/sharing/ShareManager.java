/*
 * Bundles several unrelated roles behind five untyped fields, and the constructor used decides
 * what each field holds: SharedPreferences-backed auth storage (the int constructor with 5), the
 * share sheet (Context plus ImagePickResult), a subtitle built from n2.c_2 timing data, a Flow
 * that wraps an upstream flow, a Binder query keyed by package signature, and a
 * BinaryMessenger-backed holder. Every method casts the fields to the types its own role expects,
 * so a method only works on an instance built by the matching constructor. Auth methods resolve
 * the getPrefs lazy and use the key strings in activity, extra and extraData. shareText and
 * shareFiles build a chooser Intent and pass it to launchIntent, which uses the Activity when one
 * is set. The subtitle constructor precomputes sorted event times that getCues and the Subtitle
 * index methods read.
 */
package sharing;

import app.asr.LazyValueSupplier;

import config.JsonConfigLambda;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.FileProvider;
import androidx.lifecycle.s_2;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.Subtitle;

import n2.f_2;

import auth.AuthSerializerFactory;
import auth.LoginResponseData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.android.core.d0_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import io.ktor.util.reflect.TypeInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;


public final class ShareManager implements Subtitle, Flow {

    /**
     * Role-dependent: the Json instance in auth mode, the Context in share mode, the n2.c_2 root
     * for subtitles, the upstream Flow in collect, the q3 service in getOpenId, or the d0_2
     * context.
     */
    public Object context;
    /**
     * Role-dependent: the token key in auth mode, an optional Activity in share mode, the sorted
     * long[] event times for subtitles, the BinaryMessenger, the package name cached by getOpenId,
     * or a byte array.
     */
    public Object activity;
    /**
     * Role-dependent: the login-data key in auth mode, the ImagePickResult in share mode, the
     * read-only styles map for subtitles, the Charset in collect, or the signature hex cached by
     * getOpenId.
     */
    public Object extra;
    /**
     * Role-dependent: the Lazy SharedPreferences in auth mode, the Lazy FileProvider authority in
     * share mode, the regions map for subtitles, the TypeInfo in collect, or the v7.h_2 cached by
     * getRepository.
     */
    public Object prefsHolder;
    /**
     * Role-dependent and never reassigned: the refresh-threshold key in auth mode, the Lazy
     * PendingIntent mutability flag in share mode, or the images map for subtitles.
     */
    public final Object extraData;

    /**
     * Any value except 5 takes the default branch, which builds the s3.a with this instance and
     * sets no auth fields.
     */
    public ShareManager(int i) {

        switch (i) {
            case 5:
                // Auth storage backed by SharedPreferences
                Object json = JsonKt.Json(Json.Default, new JsonConfigLambda(8));

                this.context = json;

                AuthSerializerFactory f = new AuthSerializerFactory(this);

                // Wrapped in a lazy, so the factory runs only on the first getPrefs call, and
                // every later call reuses that result.
                this.prefsHolder = LazyKt.lazy(f);

                // These three strings are SharedPreferences keys: token, login JSON and refresh
                // threshold, in that order.
                this.activity = "auth_token";

                this.extra = "login_data";

                this.extraData = "token_refresh_threshold_days";
                break;

            default:
                this.context = null;
                this.activity = null;
                this.extra = null;
                this.prefsHolder = new Object();
                this.extraData = new s3.a(this);
                break;
        }
    }

    /**
     * Returns the part before the first slash, for example "image/png" gives "image"; null or a
     * string without a slash gives "*". shareFiles compares these prefixes to merge MIME types.
     */
    public static String getBaseMimeType(String mimeType) {
        String baseType;
        if (mimeType != null && mimeType.contains("/")) {
            baseType = mimeType.substring(0, mimeType.indexOf("/"));
        } else {
            baseType = "*";
        }
        return baseType;
    }

    public static void logError(Throwable th) {
        Log.e("WebChromeClientImpl", th.getClass().getSimpleName() + ", Message: " + th.getMessage() + ", Stacktrace: " + Log.getStackTraceString(th));
    }

    /**
     * Fills the package name and the signature hash on first use and keeps them in activity and
     * extra, then sends both in a Binder call and returns the reply string, or "" when the reply
     * is null or empty.
     */
    public String getOpenId(Context context) throws RemoteException {
        if (TextUtils.isEmpty((String) this.activity)) {
            this.activity = context.getPackageName();
        }
        if (TextUtils.isEmpty((String) this.extra)) {
            PackageInfo packageInfo;
            String packageName = (String) this.activity;
            String hexString = null;
            Signature[] ps = null;
            try {
                // If the package is not found, packageInfo stays null, no hash is computed and
                // extra becomes null, so the next call tries again because TextUtils.isEmpty(null)
                // is true.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null) {
                ps = packageInfo.signatures;
            }
            if (ps != null && 0 < ps.length) {
                // Only the first signature is hashed.
                byte[] data = ps[0].toByteArray();

                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    if (md != null) {
                        byte[] digestData = md.digest(data);
                        StringBuilder sb = new StringBuilder();
                        for (byte digestItem : digestData) {
                            // Adding 0x100 forces three hex digits so that substring(1, 3) keeps
                            // two with a leading zero: byte 0x0A gives 0x10a, "10a" and then "0a";
                            // byte -1 masks to 255, giving 0x1ff and then "ff".
                            sb.append(Integer.toHexString(0x0100 + (digestItem & 0x00FF)).substring(1, 3));
                        }
                        hexString = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            this.extra = hexString;
        }

        // The q3.a must arrive through the context field; its b field is the remote binder that
        // receives the transaction below.
        q3.a openIdService = (q3.a) ((q3.c_2) this.context);
        String pkg = (String) this.activity;
        String key = (String) this.extra;
        openIdService.getClass();

        // Queries the OUID from the OpenID service over Binder
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String result = "";

        try {
            // The interface token and the three strings are written in the order the remote side
            // reads them; changing the order or count changes what it parses.
            _data.writeInterfaceToken("com.heytap.openid.IOpenID");
            _data.writeString(pkg);
            _data.writeString(key);
            _data.writeString("OUID");
            // Transaction code 1 with flags 0 is a blocking call that waits until the reply parcel
            // is filled.
            openIdService.b.transact(1, _data, _reply, 0);
            // Rethrows an exception reported by the remote side before the result string is read.
            _reply.readException();
            result = _reply.readString();
        } finally {
            // Both parcels return to the pool in finally, even when transact or readException
            // throws.
            _reply.recycle();
            _data.recycle();
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Removes the token key and uses commit, which writes synchronously and returns whether the
     * write succeeded; any exception, including one from getPrefs, is logged and turns into false.
     */
    public boolean clearAccessToken() {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.remove((String) this.activity);
            boolean success = editor.commit();

            if (success != false) {
                System.out.println("AuthStorage(Android): 清除认证令牌 -> ".concat("true"));
            } else {
                System.out.println("AuthStorage(Android): 清除认证令牌 -> ".concat("false"));
            }
            return success;

        } catch (Exception e) {
            String msg = m.a.e("AuthStorage(Android): 清除认证令牌失败: ", e.getMessage());
            System.out.println(msg);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same pattern as clearAccessToken, but it removes the login-data key held in extra.
     */
    public boolean clearLoginData() {

        try {
            SharedPreferences.Editor editor = getPrefs().edit();

            editor.remove((String) this.extra);
            boolean success = editor.commit();

            if (success != false) {
                System.out.println("AuthStorage(Android): 清除登录数据 -> ".concat("true"));
            } else {
                System.out.println("AuthStorage(Android): 清除登录数据 -> ".concat("false"));
            }

            return success;

        } catch (Exception e) {
            String msg = m.a.e("AuthStorage(Android): 清除登录数据失败: ", e.getMessage());
            System.out.println(msg);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the v7.h_2 the first time, stores it in prefsHolder and returns that same instance
     * on later calls; the messenger constructor leaves prefsHolder null, so the first call creates
     * it.
     */
    public final MessageCodec getRepository() {
        v7.h_2 obj = (v7.h_2) this.prefsHolder;
        if (obj == null) {
            obj = new v7.h_2(this);
            this.prefsHolder = obj;
        }
        return obj;
    }

    /**
     * With inclusive false, binarySearchCeil returns the first index whose time is strictly
     * greater than timeUs. For times [0, 1000, 2000], timeUs 1000 gives 2, and timeUs 2000 gives
     * 3, which is past the end and becomes -1.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] timestamps = (long[]) this.activity;
        int index = Util.binarySearchCeil(timestamps, timeUs, false, false);
        if (index >= timestamps.length) {
            index = -1;
        }
        return index;
    }

    public final SharedPreferences getPrefs() {
        // Forces the lazy; the getClass call throws NullPointerException if the factory produced
        // null.
        Object value = ((Lazy) this.prefsHolder).getValue();
        value.getClass();
        return (SharedPreferences) value;
    }

    /**
     * Prefers the Activity's cache directory and falls back to the Context; files staged for
     * sharing go in its "share_plus" subfolder.
     */
    public final File getShareCacheDir() {
        Context context = (Context) ((Activity) this.activity);
        if (context == null) {
            context = (Context) this.context;
        }
        return new File(context.getCacheDir(), "share_plus");
    }

    /**
     * No bounds check: an index outside 0..getEventTimeCount()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public long getEventTime(int index) {
        return ((long[]) this.activity)[index];
    }

    /**
     * Returns the stored token, or null when the key is missing or when reading throws.
     */
    public final String loadAccessToken() {

        try {

            String accessToken = getPrefs().getString((String) this.activity, null);

            if (accessToken != null) {
                System.out.println("AuthStorage(Android): 加载认证令牌成功");
            } else {
                System.out.println("AuthStorage(Android): 没有找到保存的认证令牌");
            }

            return accessToken;

        } catch (Exception e) {

            String msg = m.a.e("AuthStorage(Android): 加载认证令牌失败: ", e.getMessage());
            System.out.println(msg);

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the stored JSON with the Json held in context; if the stored text does not match
     * LoginResponseData, the exception is caught and null is returned.
     */
    public final LoginResponseData loadLoginData() {
        try {

            String loginDataJson = getPrefs().getString((String) this.extra, null);

            if (loginDataJson != null) {
                Json json = (Json) this.context;
                json.getClass();

                LoginResponseData loginData = (LoginResponseData) json.decodeFromString((DeserializationStrategy) LoginResponseData.Companion.serializer(), loginDataJson);

                System.out.println("AuthStorage(Android): 加载登录数据成功");

                return loginData;
            } else {
                System.out.println("AuthStorage(Android): 没有找到保存的登录数据");
                return null;
            }

        } catch (Exception e) {
            String msg = m.a.e("AuthStorage(Android): 加载登录数据失败: ", e.getMessage());
            System.out.println(msg);

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks contains first, so a missing key gives null, not the default of 30; a value stored
     * under another type makes getInt throw, and that also ends in null.
     */
    public final Integer loadRefreshThreshold() {

        String str = (String) this.extraData;

        try {

            if (getPrefs().contains(str)) {

                int days = getPrefs().getInt(str, 30);

                String msg = "AuthStorage(Android): 加载token刷新阈值成功: ".concat(days + "天");
                System.out.println(msg);

                return days;
            } else {
                System.out.println("AuthStorage(Android): 没有找到保存的token刷新阈值");
                return null;
            }

        } catch (Exception e) {

            String msg = m.a.e("AuthStorage(Android): 加载token刷新阈值失败: ", e.getMessage());
            System.out.println(msg);

            e.printStackTrace();
            return null;
        }
    }

    public final void runOnMainThread(Runnable runnable) {

        Context context = ((Context) this.context);

        // runOnUiThread runs the task at once when called on the UI thread, while the Handler
        // branch always queues the task on the main looper.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }

    }

    /**
     * Builds the cues active at timeUs from two sources: (region, image) pairs that root.g
     * collects into list, which become bitmap cues, and region-keyed Cue.Builders that root.i and
     * root.h fill into treeMap, which become text cues.
     */
    @Override
    public List getCues(long timeUs) {

        n2.c_2 root = (n2.c_2) this.context;

        Map styles = (Map) this.extra;
        HashMap regions = (HashMap) this.prefsHolder;
        HashMap images = (HashMap) this.extraData;

        ArrayList list = new ArrayList();

        root.g(timeUs, root.h, list);

        TreeMap treeMap = new TreeMap();

        root.i(timeUs, false, root.h, treeMap);

        root.h(timeUs, styles, regions, root.h, treeMap);

        ArrayList arrayList = new ArrayList();

        for (Pair pair : (ArrayList<Pair>) list) {

            // A pair whose image id has no entry in images is skipped.
            String str = (String) images.get(pair.second);

            if (str == null) {
                continue;
            }

            // Flag 0 is Base64.DEFAULT.
            byte[] decode = Base64.decode(str, 0);

            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            f_2 region = (f_2) regions.get(pair.first);

            // The region must exist in regions; a missing one throws NullPointerException here.
            region.getClass();

            float position = region.b;

            float line = region.c;

            int lineAnchor = region.e;

            float width = region.f;

            float height = region.g;

            int verticalType = region.j;
            // Position anchor 0 and line type 0 are Cue.ANCHOR_TYPE_START and
            // Cue.LINE_TYPE_FRACTION; bitmap cues get no text size, unlike text cues.
            arrayList.add(new Cue.Builder().setBitmap(decodeByteArray).setPosition(position).setPositionAnchor(0).setLine(line, 0).setLineAnchor(lineAnchor).setSize(width).setBitmapHeight(height).setVerticalType(verticalType).build());

        }

        // TreeMap iterates in key order, so text cues follow bitmap cues and are sorted by region
        // key.
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {

            f_2 other = (f_2) regions.get(entry.getKey());

            other.getClass();

            Cue.Builder cueBuilder = (Cue.Builder) entry.getValue();
            Object obj = cueBuilder.getText();

            obj.getClass();

            SpannableStringBuilder spannableStringBuilder1 = (SpannableStringBuilder) obj;

            // Deletes the text covered by each n2.a span before the whitespace is tidied.
            for (n2.a span : (n2.a[]) spannableStringBuilder1.getSpans(0, spannableStringBuilder1.length(), n2.a.class)) {

                spannableStringBuilder1.replace(spannableStringBuilder1.getSpanStart(span), spannableStringBuilder1.getSpanEnd(span), "");

            }

            // Collapse runs of spaces into a single space
            int i = 0;
            while (i < spannableStringBuilder1.length()) {

                if (spannableStringBuilder1.charAt(i) == ' ') {

                    int end;
                    int i2 = i + 1;

                    for (end = i2; end < spannableStringBuilder1.length() && spannableStringBuilder1.charAt(end) == ' '; end++) {
                    }

                    // Example: "a   b" with i at 1 gives i2 = 2, end = 4 and i3 = 2, so delete(1,
                    // 3) leaves "a b" with one space.
                    int i3 = end - i2;

                    if (i3 > 0) {
                        spannableStringBuilder1.delete(i, i3 + i);
                    }
                }
                i++;
            }

            // Runs of spaces are already single here, so removing one leading space is enough.
            if (spannableStringBuilder1.length() > 0 && spannableStringBuilder1.charAt(0) == ' ') {
                spannableStringBuilder1.delete(0, 1);
            }

            // Removes the single space that follows a newline; the loop stops before the last
            // character, so charAt(i5) stays in range.
            for (int i4 = 0; i4 < spannableStringBuilder1.length() - 1; i4++) {

                if (spannableStringBuilder1.charAt(i4) == '\n') {

                    int i5 = i4 + 1;
                    if (spannableStringBuilder1.charAt(i5) == ' ') {
                        spannableStringBuilder1.delete(i5, i4 + 2);
                    }
                }
            }

            if (spannableStringBuilder1.length() > 0 && spannableStringBuilder1.charAt(spannableStringBuilder1.length() - 1) == ' ') {
                spannableStringBuilder1.delete(spannableStringBuilder1.length() - 1, spannableStringBuilder1.length());
            }
            // Removes a single space that comes right before a newline.
            for (int i6 = 0; i6 < spannableStringBuilder1.length() - 1; i6++) {

                if (spannableStringBuilder1.charAt(i6) == ' ') {

                    int i7 = i6 + 1;

                    if (spannableStringBuilder1.charAt(i7) == '\n') {
                        spannableStringBuilder1.delete(i6, i7);
                    }
                }
            }
            if (spannableStringBuilder1.length() > 0 && spannableStringBuilder1.charAt(spannableStringBuilder1.length() - 1) == '\n') {
                spannableStringBuilder1.delete(spannableStringBuilder1.length() - 1, spannableStringBuilder1.length());
            }


            // Applies the region layout to the text cue, including the line type and text size
            // that bitmap cues do not get.
            float line = other.c;

            int lineType = other.d;
            cueBuilder.setLine(line, lineType);
            cueBuilder.setLineAnchor(other.e);
            cueBuilder.setPosition(other.b);
            cueBuilder.setSize(other.f);
            float textSize = other.i;

            int textSizeType = other.h;

            cueBuilder.setTextSize(textSize, textSizeType);
            cueBuilder.setVerticalType(other.j);

            arrayList.add(cueBuilder.build());
        }

        return arrayList;
    }

    /**
     * The first argument is put in EXTRA_TEXT and must not be null (getClass throws otherwise);
     * the second becomes EXTRA_SUBJECT only when it is non-null.
     */
    public final void shareText(String subject, String body) {

        Context context = (Context) this.context;

        subject.getClass();

        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", subject);

        if (body != null) {
            intent.putExtra("android.intent.extra.SUBJECT", body);
        }

        // The chooser reports the picked target by firing this broadcast to SharePlusPendingIntent
        // through the IntentSender passed to createChooser.
        Intent receiverIntent = new Intent(context, SharePlusPendingIntent.class);

        // FLAG_UPDATE_CURRENT plus the mutability flag from ImmutableFlagSupplier. Newer Android
        // versions require a PendingIntent to state its mutability.
        int receiverFlags = PendingIntent.FLAG_UPDATE_CURRENT | ((Number) ((Lazy) this.extraData).getValue()).intValue();

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated shares reuse and update one
        // PendingIntent rather than create new ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, receiverFlags);
        Intent chooserIntent = Intent.createChooser(intent, null, pendingIntent.getIntentSender());

        chooserIntent.getClass();
        launchIntent(chooserIntent);

    }

    /**
     * Empties the share cache, copies each source path into it, turns the copies into FileProvider
     * URIs and then shares them as a single SEND or a SEND_MULTIPLE with a merged MIME type.
     */
    public void shareFiles(List subfoldersList, List selectedSubfolders, String message, String emailDetails) throws IOException {

        Context context = (Context) this.context;
        File shareCacheDir = getShareCacheDir();
        File[] listFiles = shareCacheDir.listFiles();

        // Deletes the direct children and then the folder itself, so every share starts with a
        // fresh staging folder.
        if (shareCacheDir.exists() && listFiles != null && listFiles.length != 0) {

            for (File file : listFiles) {
                file.delete();
            }
            shareCacheDir.delete();
        }
        ArrayList arrayList = new ArrayList(subfoldersList.size());

        for (String str : (Iterable<String>) subfoldersList) {

            File file2 = new File(str);
            boolean z = false;

            try {
                String canonicalPath = file2.getCanonicalPath();
                canonicalPath.getClass();
                String canonicalPath2 = getShareCacheDir().getCanonicalPath();
                canonicalPath2.getClass();
                // A path whose canonical form already lies inside the cache folder stops the whole
                // share, since that folder was just emptied.
                z = StringsKt.startsWith(canonicalPath, canonicalPath2, false);
            } catch (IOException unused) {
            }
            if (!z) {
                File shareCacheDir1 = getShareCacheDir();
                if (!shareCacheDir1.exists()) {
                    shareCacheDir1.mkdirs();
                }
                File res = new File(shareCacheDir1, file2.getName());
                // Overwrite is true, so two source files with the same name end up as one staged
                // file, and both URIs point to the later copy.
                FilesKt.copyTo(file2, res, true, 8192);

                Context fileContext = (Activity) this.activity;
                if (fileContext == null) {
                    fileContext = context;
                }
                Lazy authorityLazy = (Lazy) this.prefsHolder;
                // The authority comes from the lazy in prefsHolder and must match a FileProvider
                // declared by the app, otherwise getUriForFile throws.
                Uri uriForFile = FileProvider.getUriForFile(fileContext, (String) authorityLazy.getValue(), res);

                arrayList.add(uriForFile);
            } else {
                // Reports the rejected location through s_2.g and returns without launching
                // anything.
                s_2.g(android.support.v4.media.session.a.n("Shared file can not be located in '", getShareCacheDir().getCanonicalPath(), "'"));
                return;
            }

        }

        Intent intent = new Intent();
        // Falls back to a text share only when there are no files and the message has text; with
        // no files and a null or blank message, the code goes on to the SEND_MULTIPLE branch with
        // an empty stream list.
        if (arrayList.isEmpty() && message != null && !StringsKt.isBlank(message)) {
            shareText(message, emailDetails);
            return;
        }

        String str4 = "*/*";

        if (arrayList.size() == 1) {
            if (selectedSubfolders != null && !selectedSubfolders.isEmpty()) {
                str4 = (String) CollectionsKt.first(selectedSubfolders);
            }

            intent.setAction("android.intent.action.SEND");
            intent.setType(str4);
            Object first = CollectionsKt.first(arrayList);
            intent.putExtra("android.intent.extra.STREAM", (Parcelable) first);
        } else {
            intent.setAction("android.intent.action.SEND_MULTIPLE");

            if (selectedSubfolders != null && !selectedSubfolders.isEmpty()) {
                if (selectedSubfolders.size() == 1) {
                    str4 = (String) CollectionsKt.first(selectedSubfolders);
                } else {
                    str4 = (String) CollectionsKt.first(selectedSubfolders);
                    int size = selectedSubfolders.size() - 1;
                    if (size >= 1) {

                        int i = 1;

                        while (true) {
                            if (!Intrinsics.areEqual(str4, selectedSubfolders.get(i))) {

                                if (getBaseMimeType(str4).equals(getBaseMimeType((String) selectedSubfolders.get(i)))) {
                                    str4 = getBaseMimeType((String) selectedSubfolders.get(i)).concat("/*");
                                } else {
                                    // Unrelated MIME types: fall back to the wildcard type
                                    str4 = "*/*";
                                    break;
                                }
                            }

                            // size is the last valid index, so the loop visits indexes 1 through
                            // size inclusive.
                            if (i == size) {
                                break;
                            }

                            i++;
                        }
                    }
                }
            }

            intent.setType(str4);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        }

        if (message != null) {
            intent.putExtra("android.intent.extra.TEXT", message);
        }
        if (emailDetails != null) {
            intent.putExtra("android.intent.extra.SUBJECT", emailDetails);
        }

        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION and applies to the stream URIs.
        intent.addFlags(1);

        Intent receiverIntent = new Intent(context, SharePlusPendingIntent.class);

        int receiverFlags = PendingIntent.FLAG_UPDATE_CURRENT | ((Number) ((Lazy) this.extraData).getValue()).intValue();

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, receiverFlags);

        Intent chooserIntent = Intent.createChooser(intent, null, pendingIntent.getIntentSender());
        Context packageContext = (Activity) this.activity;

        if (packageContext == null) {
            packageContext = context;
        }

        // 65536 is PackageManager.MATCH_DEFAULT_ONLY; the activities found are the targets that
        // receive explicit grants below.
        Iterable<ResolveInfo> iterable = packageContext.getPackageManager().queryIntentActivities(chooserIntent, 65536);

        iterable.getClass();


        // Grant read/write access to the shared URIs for every possible target
        for (ResolveInfo resInfo : iterable) {
            String packageName = resInfo.activityInfo.packageName;

            for (Uri uri : (ArrayList<Uri>) arrayList) {
                Context grantContext = (Activity) this.activity;

                if (grantContext == null) {
                    grantContext = context;
                }
                // Grant flag 3 is read plus write for one URI and package, given by the Activity
                // if set, else the Context.
                grantContext.grantUriPermission(packageName, uri, 3);
            }
        }

        chooserIntent.getClass();
        launchIntent(chooserIntent);

    }

    /**
     * With an Activity, the chooser starts for a result with request code 22643. Without one,
     * FLAG_ACTIVITY_NEW_TASK is needed to start from a plain Context.
     */
    public final void launchIntent(Intent intent) {

        Activity activity = (Activity) this.activity;
        if (activity != null) {
            activity.startActivityForResult(intent, 22643);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ImagePickResult imagePickResult;
            Object extraData = this.extra;

            imagePickResult = ((ImagePickResult) extraData);
            // compareAndSet lets only the first caller reply to the pending result with the
            // unavailable status; clearing the field prevents a second reply.
            if (imagePickResult.b.compareAndSet(false, true)) {

                MethodChannel.Result result = imagePickResult.a;
                if (result != null) {
                    result.success("dev.fluttercommunity.plus/share/unavailable");
                    imagePickResult.a = null;
                }
            }
            ((Context) this.context).startActivity(intent);
        }
    }


    /**
     * Number of distinct event times gathered by the subtitle constructor.
     */
    @Override
    public int getEventTimeCount() {
        return ((long[]) this.activity).length;
    }

    /**
     * Wraps the downstream collector in a c1.i_2 that carries the charset, type info and
     * extraData, then collects the upstream flow with it.
     */
    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {

        Object obj;

        Flow upstream = (Flow) this.context;
        Charset charset = (Charset) extra;
        TypeInfo typeInfo = (TypeInfo) prefsHolder;

        c1.i_2 collector = new c1.i_2();

        collector.b = flowCollector;
        collector.c = charset;
        collector.d = typeInfo;
        collector.a_3 = extraData;

        Object result = upstream.collect(collector, continuation);

        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other completed result
        // becomes Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            obj = result;

        } else {
            obj = Unit.INSTANCE;
        }
        return obj;
    }


    /**
     * Stores all five values exactly as given, with no type checks; each later method casts them
     * as its role needs.
     */
    public ShareManager(Object context, Object activity, Object extra, Object prefsHolder, Object extraData) {
        this.context = context;
        this.activity = activity;
        this.extra = extra;
        this.prefsHolder = prefsHolder;
        this.extraData = extraData;
    }

    /**
     * Share-mode setup: the Activity starts as null and is used once it is set. The authority and
     * the PendingIntent flag are lazies, so both are computed on first use.
     */
    public ShareManager(Context context, ImagePickResult imagePickResult) {
        context.getClass();
        imagePickResult.getClass();
        this.context = context;
        this.activity = null;
        this.extra = imagePickResult;

        // The supplier receives this instance; shareFiles resolves it as the FileProvider
        // authority string.
        LazyValueSupplier lazyValueSupplier = new LazyValueSupplier(1, this);

        prefsHolder = LazyKt.lazy(lazyValueSupplier);
        extraData = LazyKt.lazy(ImmutableFlagSupplier.INSTANCE);
    }

    public ShareManager(BinaryMessenger binaryMessenger, Context context, Object extraData) {
        binaryMessenger.getClass();
        this.activity = binaryMessenger;

        // Builds a chain: the messenger goes to v7.f_2, then p3.a, then v7.c_2, and the result is
        // stored in extra.
        v7.f_2 messengerWrapper = new v7.f_2(binaryMessenger);

        p3.a networkClient = new p3.a(messengerWrapper);
        v7.c_2 impl = new v7.c_2(networkClient);
        extra = impl;
        this.context = context;
        this.extraData = extraData;
    }

    /**
     * Gathers every event time from root into a TreeSet, so activity holds sorted, duplicate-free
     * timestamps for getNextEventTimeIndex, getEventTime and getEventTimeCount.
     */
    public ShareManager(n2.c_2 root, HashMap styles, HashMap regions, HashMap images) {

        this.context = root;
        this.prefsHolder = regions;
        this.extraData = images;
        // Styles become a read-only view, while regions and images stay the caller's own HashMaps.
        this.extra = Collections.unmodifiableMap(styles);

        TreeSet newSet = new TreeSet();
        // root.d adds its event times to the set; the TreeSet drops duplicates and keeps them in
        // ascending order.
        root.d(newSet, false);

        long[] jArr = new long[newSet.size()];
        Iterator iterator = newSet.iterator();

        // Copies the set in iteration order, so the array is sorted, which the binary search in
        // getNextEventTimeIndex requires.
        for (int i = 0; iterator.hasNext(); i++) {
            jArr[i] = ((Long) iterator.next()).longValue();
        }

        this.activity = jArr;

    }

    /**
     * Only the d0_2 is stored; all other fields stay null.
     */
    public ShareManager(d0_2 sentryContext) {
        this.context = sentryContext;
        this.activity = null;
        this.extra = null;
        this.prefsHolder = null;
        this.extraData = null;

    }

    /**
     * Stores the byte array in activity next to the d0_2; the remaining fields stay null.
     */
    public ShareManager(d0_2 sentryContext, byte[] bytes) {
        this.context = sentryContext;
        this.activity = bytes;
        this.extra = null;
        this.prefsHolder = null;
        this.extraData = null;
    }
}
