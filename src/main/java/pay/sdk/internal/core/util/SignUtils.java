package pay.sdk.internal.core.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The time and sign that every cashier request carries.
 */
public final class SignUtils {

    /** time: now in ms; sign: MD5 (hex) of time and sdk version. */
    public static Map<String, String> getSignParams() {
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        try {
            // The sign covers time followed by the version, as UTF-8.
            byte[] digest = MessageDigest.getInstance("MD5").digest((time + PaySdkManager.sdkVersion).getBytes(StandardCharsets.UTF_8));
            // %032x keeps the leading zeros that BigInteger drops: a digest starting 0x0f gives
            // "0f...", not "f...". Signum 1 keeps the value positive.
            params.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms always provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        return params;
    }

    /** The sign params as the start of a form body. */
    public static String getCommonParams() {
        Map<String, String> params = getSignParams();
        // time and sign come from one map so they match; two getSignParams calls could carry
        // different times. Both are digits or hex, so they need no encoding.
        return "time=" + params.get("time") + "&sign=" + params.get("sign");
    }
}
