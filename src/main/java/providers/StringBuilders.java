package providers;

/** Names of the push providers: 1 is FCM, 2 is HMS; anything else (0, auto-detect) is "null". */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String providerName(int provider) {
        switch (provider) {
            case 1:
                return "FCM";
            case 2:
                return "HMS";
            default:
                return "null";
        }
    }
}
