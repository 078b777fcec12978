package app.canvas;

import android.os.Build;
import android.os.HandlerThread;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

/**
 * One class serves five probes. kind selects the body, and each shared instance fixes one kind.
 */
public final class CanvasProbe extends t9.h_2 implements Function0 {
    public static final CanvasProbe renderThreadFactory = new CanvasProbe(0, 0);
    public static final CanvasProbe predictorCandidates = new CanvasProbe(0, 1);
    public static final CanvasProbe vivoPolicy = new CanvasProbe(0, 2);
    public static final CanvasProbe harmonyDetector = new CanvasProbe(0, 3);
    public static final CanvasProbe webViewFeatureProbe = new CanvasProbe(0, 4);
    public final int kind;

    public CanvasProbe(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        boolean flag = false;
        switch (kind) {
            case 0: {
                // Each call creates and starts a new thread, and nothing here stops it.
                HandlerThread handlerThread = new HandlerThread("eraser-ring-render");
                handlerThread.start();
                return handlerThread;
            }
            case 1:
                // Detector order is fixed here and differs from the numeric order of the
                // arguments.
                return d9.k_2.E(new FoldDetector[]{new FoldDetector(1), new FoldDetector(5), new FoldDetector(6), new FoldDetector(4), new FoldDetector(2), new FoldDetector(3), new FoldDetector(7), new FoldDetector(0), new FoldDetector(8)});
            case 2: {
                String brand = Build.BRAND;
                String manufacturer = Build.MANUFACTURER;
                int sdkInt = Build.VERSION.SDK_INT;
                // The platform predictor stays enabled unless the device is a vivo one.
                if (!ba.p_2.x(brand, "vivo") && !ba.p_2.x(manufacturer, "vivo")) {
                    flag = true;
                }
                Boolean enabled = Boolean.valueOf(flag);
                if (!flag) {
                    c9.e_2[] pairs = new c9.e_2[3];
                    pairs[0] = new c9.e_2("brand", brand);
                    pairs[1] = new c9.e_2("manufacturer", manufacturer);
                    pairs[2] = new c9.e_2("sdkInt", Integer.valueOf(sdkInt));
                    // Logs only when the predictor is disabled, with brand, manufacturer and SDK
                    // level as context.
                    AppLogger.info("motionPrediction: platform predictor disabled, reason=device_policy", d9.v_2.m(pairs), 4);
                }
                return enabled;
            }
            case 3: {
                String[] markers = new String[]{Build.DISPLAY, Build.FINGERPRINT};
                HarmonyOsBrandReader brandReader = HarmonyOsBrandReader.INSTANCE;
                HarmonyOsPlatformVersionReader platformVersionReader = HarmonyOsPlatformVersionReader.INSTANCE;
                String osBrand = HarmonyOsProps.read(brandReader);
                String platformVersion = HarmonyOsProps.read(platformVersionReader);
                for (Iterator iterator = d9.i_2.q(markers).iterator(); iterator.hasNext();) {
                    String marker = (String) iterator.next();
                    // Stops at the first of DISPLAY or FINGERPRINT that passes the check for
                    // either word.
                    if (ba.h_2.A(marker, "harmony", true) || ba.h_2.A(marker, "openharmony", true)) {
                        flag = true;
                        break;
                    }
                }
                String source;
                // Source priority is osBrand, then build marker, then platform version. Platform
                // version counts only when osBrand is null and a version was read.
                if (ba.p_2.x(osBrand, "harmony")) {
                    source = "osBrand";
                } else if (flag) {
                    source = "buildMarker";
                } else if (osBrand != null || platformVersion == null) {
                    source = "none";
                } else {
                    source = "platformVersion";
                }
                // Detection is true for every source except none.
                return new HarmonyOsDetection(osBrand, platformVersion, source, !source.equals("none"));
            }
            default:
                // True only when c4.a.Q holds for all three WebView features.
                if (c4.a.Q("WEB_MESSAGE_LISTENER") && c4.a.Q("DOCUMENT_START_SCRIPT") && c4.a.Q("VISUAL_STATE_CALLBACK")) {
                    flag = true;
                }
                return Boolean.valueOf(flag);
        }
    }
}
