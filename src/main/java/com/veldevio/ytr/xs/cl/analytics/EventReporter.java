/*
 * Sends one analytics event to Umeng, carrying a single target value under a fixed key, and writes
 * debug or error log lines through Ut for each call. All text used as keys, log prefixes and paths
 * comes from Cipher.decode, run once when the class loads. A static initializer sets a flag from
 * whether one path exists on external storage. Callers must set trackingEnabled to true before
 * trackEvent does anything beyond logging that it skipped the event.
 */
package com.veldevio.ytr.xs.cl.analytics;

import android.content.Context;
import android.os.Environment;

import com.hn.union.ad.sdk.Ut;
import com.veldevio.ytr.xs.cl.StringDecoder.Cipher;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static methods, so every caller shares the same flags and decoded
 * strings.
 */
public class EventReporter {

    // region encoded strings
    public static final String encodedConstant01 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant02 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant03 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant04 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant05 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    /**
     * Placed between the origin and target values in the debug line that trackEvent writes after a
     * successful report.
     */
    public static final String logSeparator = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant07 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant08 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant09 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant10 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant11 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant12 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant13 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant14 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant15 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant16 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant17 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant18 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant19 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant20 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant21 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant22 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant23 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant24 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant25 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant26 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant27 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant28 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant29 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant30 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant31 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant32 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant33 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant34 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant35 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant36 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant37 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant38 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant39 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant40 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant41 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant42 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant43 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant44 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant45 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant46 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant47 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant48 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant49 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant50 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant51 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant52 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant53 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant54 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    public static final String encodedConstant55 = Cipher.decode(
            new byte[]{},
            new byte[]{});

    // endregion

    public static final String[] emptyStringArray = new String[0];

    // region setup tracking
    public static boolean trackingEnabled = false;
    /**
     * Set only by the static block below. It is true exactly when the decoded path exists under
     * the external storage root at class load, and it is not rechecked later.
     */
    public static boolean isDebugBuild;

    static {
        // Assigned before the try, so any failure inside the block leaves the flag false.
        isDebugBuild = false;
        // the flag is set when a marker entry exists on external storage
        try {
            String desc = Cipher.decode(new byte[]{},
                    new byte[]{});
            File sdcardDir = Environment.getExternalStorageDirectory();
            // The decoded string is resolved relative to the external storage root, not the app's
            // own directory.
            File folder = new File(sdcardDir, desc);
            // exists() returns true for either a file or a directory at that path.
            isDebugBuild = folder.exists();
        } catch (Exception e) {
            // The exception is only printed. Class loading continues and the flag stays false.
            e.printStackTrace();
        }
    }

    // endregion

    public static void trackEvent(Context context, String origin, String target) {
        // The whole body is wrapped, so a failure in decoding, building the map or the Umeng call
        // is logged and swallowed. The caller gets no signal that the event was lost.
        try {
            // While tracking is off, the call only writes one debug line and returns, so nothing
            // reaches Umeng.
            if (!trackingEnabled) {
                Ut.logD(Cipher.decode(
                        new byte[]{},
                        new byte[]{}));
                return;
            }
            // A new map is built per call, so calls never share or leak each other's attributes.
            Map<String, Object> data = new HashMap<String, Object>();

            // The map always has exactly one entry: a fixed decoded key mapped to target. HashMap
            // accepts a null target here.
            data.put(Cipher.decode(
                    new byte[]{},
                    new byte[]{}), target);

            // origin is passed as the Umeng event id, and the map becomes that event's attributes.
            MobclickAgent.onEventObject(context, origin, data);
            // Written only after onEventObject returns without throwing. For example, origin
            // "home" and target "buy" give the decoded prefix, then "home", the separator and
            // "buy".
            Ut.logD(Cipher.decode(
                    new byte[]{},
                    new byte[]{}) + origin + logSeparator + target);

        } catch (Exception ex) {
            // The message is a decoded prefix followed by the exception's toString, which holds
            // its class name and message.
            Ut.logE(Cipher.decode(
                    new byte[]{},
                    new byte[]{}) + ex);
            // The stack trace goes to standard error as well, separately from the Ut log line
            // above.
            ex.printStackTrace();
        }
    }
}
