package pay.sdk.internal.core.model;

import java.io.Serializable;

/**
 * What the cashier is asked to charge. amount is in fen (1999 is ￥19.99).
 */
public class PayParam implements Serializable {
    public String tradeName;
    public String outTradeNo;
    /**
     * In fen as a long: 500 is ￥5.00.
     */
    public long amount;
    public String backParams;
    public String channel;
    public String appKey;
    public String notifyUrl;
    public String payUserId;
    /**
     * Serializable so the whole param can travel as an Intent extra.
     */
    public String packageName;
}
