/*
 * Builds a comma-separated trace line from a local timestamp, the device model, a channel, a fixed
 * SDK tag and three ids; the public fields must be set before toString is called.
 */
package app.permission;

import android.os.Build;

import app.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TraceHeader {
        public String channel;
        public String requestId;
        public String sessionId;
        public String traceId;

        /**
         * Joins a timestamp, the device model, the channel and the SDK tag with the three ids,
         * each cut to its first 20 characters.
         */
        @Override // Object
        public final String toString() {
            // The local names are misleading: this one holds traceId and the next sessionId, and
            // the ids are appended in the order requestId, sessionId, traceId.
            String oakCoreModule = this.traceId;
            String cardDataCryptoEnabled = this.sessionId;
            // Each call formats the current time in the default time zone as 17 digits, from year
            // down to milliseconds.
            SimpleDateFormat cardDataCryptoProvider = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            StringBuffer maxCore = new StringBuffer(cardDataCryptoProvider.format(Calendar.getInstance().getTime()));
            maxCore.append("," + Build.MODEL);
            maxCore.append("," + this.channel);
            maxCore.append(",APPSecuritySDK-ALIPAYSDK,3.4.0.202507280853");
            String tuid = this.requestId;
            // An id of 20 characters or more is cut to 20, so a 32-character id keeps characters 0
            // to 19; shorter or blank values are appended whole.
            maxCore.append(
                    (Utils.isBlank(tuid) || tuid.length() < 20)
                            ? "," + tuid
                            : "," + tuid.substring(0, 20)
            );
            maxCore.append(
                    (Utils.isBlank(cardDataCryptoEnabled) || cardDataCryptoEnabled.length() < 20)
                            ? "," + cardDataCryptoEnabled
                            : "," + cardDataCryptoEnabled.substring(0, 20)
            );
            maxCore.append(
                    (Utils.isBlank(oakCoreModule) || oakCoreModule.length() < 20)
                            ? "," + oakCoreModule
                            : "," + oakCoreModule.substring(0, 20)
            );

            return maxCore.toString();
        }
    }
