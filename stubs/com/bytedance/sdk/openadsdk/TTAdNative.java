// Stand-in for the Pangle ad SDK's TTAdNative: it shows no ad, every request ends in onError.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(-1, "no ad for " + slot.codeId);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
