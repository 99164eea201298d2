package pay.sdk.internal.core.model;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2.
 */
public class PayResult {
    public String resultStatus;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        // A key that is missing from the map leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }
}
