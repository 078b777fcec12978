/*
 * Packs five parameterless probes into one Function0, chosen by the kind fixed at construction:
 * kind 0 starts and returns a new HandlerThread, 1 returns a list of nine FoldDetector objects, 2
 * decides whether the platform motion predictor may run, 3 builds a HarmonyOsDetection from build
 * markers and two property reads, and any other kind reports WebView feature support. The five
 * shared instances carry kinds 0 to 4. Each invoke recomputes its value, so a caller that needs
 * one stable result must keep it.
 */
package app.canvas;

import android.os.Build;
import android.os.HandlerThread;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

public final class CanvasProbe extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final CanvasProbe renderThreadFactory = new CanvasProbe(0, 0);
    public static final CanvasProbe predictorCandidates = new CanvasProbe(0, 1);
    public static final CanvasProbe vivoPolicy = new CanvasProbe(0, 2);
    public static final CanvasProbe harmonyDetector = new CanvasProbe(0, 3);
    public static final CanvasProbe webViewFeatureProbe = new CanvasProbe(0, 4);
    /**
     * Picks the branch in invoke; any value other than 0 to 3 lands in the WebView branch, not
     * only 4.
     */
    public final int kind;

    public CanvasProbe(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Shared result for kinds 2, 3 and the default branch; it starts false and each branch
        // sets it true only on its positive condition.
        boolean flag = false;
        switch (kind) {
            case 0: {
                HandlerThread handlerThread = new HandlerThread("eraser-ring-render");
                // The thread is already running when returned, and every call of this kind starts
                // another one.
                handlerThread.start();
                return handlerThread;
            }
            case 1:
                // The list keeps this fixed order of constructor arguments: 1, 5, 6, 4, 2, 3, 7,
                // 0, 8.
                return kotlin.collections.CollectionsKt.listOf(new FoldDetector[]{new FoldDetector(1), new FoldDetector(5), new FoldDetector(6), new FoldDetector(4), new FoldDetector(2), new FoldDetector(3), new FoldDetector(7), new FoldDetector(0), new FoldDetector(8)});
            case 2: {
                String brand = Build.BRAND;
                String manufacturer = Build.MANUFACTURER;
                int sdkInt = Build.VERSION.SDK_INT;
                // The platform predictor stays enabled unless the device is a vivo one.
                if (!kotlin.text.StringsKt.equals(brand, "vivo", true) && !kotlin.text.StringsKt.equals(manufacturer, "vivo", true)) {
                    flag = true;
                }
                Boolean enabled = Boolean.valueOf(flag);
                // Only the disabled outcome is logged, with brand, manufacturer and SDK level as
                // fields.
                if (!flag) {
                    kotlin.Pair[] pairs = new kotlin.Pair[3];
                    pairs[0] = new kotlin.Pair("brand", brand);
                    pairs[1] = new kotlin.Pair("manufacturer", manufacturer);
                    pairs[2] = new kotlin.Pair("sdkInt", Integer.valueOf(sdkInt));
                    AppLogger.info("motionPrediction: platform predictor disabled, reason=device_policy", kotlin.collections.MapsKt.mapOf(pairs), 4);
                }
                return enabled;
            }
            case 3: {
                String[] markers = new String[]{Build.DISPLAY, Build.FINGERPRINT};
                HarmonyOsBrandReader brandReader = HarmonyOsBrandReader.instance;
                HarmonyOsPlatformVersionReader platformVersionReader = HarmonyOsPlatformVersionReader.instance;
                String osBrand = HarmonyOsProps.read(brandReader);
                String platformVersion = HarmonyOsProps.read(platformVersionReader);
                // Null markers are dropped first, and the loop stops at the first marker that
                // contains a match in any case.
                for (Iterator iterator = kotlin.collections.ArraysKt.filterNotNull(markers).iterator(); iterator.hasNext();) {
                    String marker = (String) iterator.next();
                    if (kotlin.text.StringsKt.contains(marker, "harmony", true) || kotlin.text.StringsKt.contains(marker, "openharmony", true)) {
                        flag = true;
                        break;
                    }
                }
                String source;
                // Priority is osBrand, then buildMarker, then platformVersion, which is chosen
                // only when osBrand is null and a version was read. Example: osBrand "other", no
                // marker and any version gives "none", because osBrand is not null.
                if (kotlin.text.StringsKt.equals(osBrand, "harmony", true)) {
                    source = "osBrand";
                } else if (flag) {
                    source = "buildMarker";
                } else if (osBrand != null || platformVersion == null) {
                    source = "none";
                } else {
                    source = "platformVersion";
                }
                // The detected flag is true for every source except none.
                return new HarmonyOsDetection(osBrand, platformVersion, source, !source.equals("none"));
            }
            default:
                // True only when all three WebView features are supported.
                if (androidx.webkit.WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER") && androidx.webkit.WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT") && androidx.webkit.WebViewFeature.isFeatureSupported("VISUAL_STATE_CALLBACK")) {
                    flag = true;
                }
                return Boolean.valueOf(flag);
        }
    }
}
