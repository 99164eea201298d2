package pay.sdk.internal.core.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the cashier's listener and the activity it runs in.
 */
public final class PaySdkManager {
    /**
     * Part of every request's sign: a change here changes every sign.
     */
    public static String sdkVersion = "1.0.0";
    private static PaySdkManager instance;

    /**
     * A single shared holder, so setting a listener replaces the one before.
     */
    public PayResultListener payResultListener;
    /**
     * Held weakly so a finished activity can still be collected.
     */
    public WeakReference<Activity> contextRef;

    /**
     * Synchronized so two threads cannot each make an instance.
     */
    public static synchronized PaySdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new PaySdkManager();
        }
        return instance;
    }

    /** Gets the outcome of a payment; resultCode is a ResultCode id, payType a PayType typeId. */
    public interface PayResultListener {
        void onPayResult(Context context, String outTradeNo, int resultCode, String msg, int payType, long amount, String tradeName);
    }
}
