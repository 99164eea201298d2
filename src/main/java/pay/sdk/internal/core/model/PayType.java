package pay.sdk.internal.core.model;

/**
 * Pay methods, with the payType the cashier's server takes.
 */
public enum PayType {
    TR_PAY_TYPE_ALIPAY(1),
    TR_PAY_TYPE_WEIXIN(2);

    /**
     * This number goes to the server and to the listener, so keep each value as it is.
     */
    public final int typeId;

    PayType(int typeId) {
        this.typeId = typeId;
    }
}
