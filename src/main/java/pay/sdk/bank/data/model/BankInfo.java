package pay.sdk.bank.data.model;

import java.io.Serializable;

/**
 * A bank of the cashier's bank list.
 */
public class BankInfo implements Serializable {
    /**
     * Serializable so a picked bank can go back in a result Intent.
     */
    public long id;
    public int border;
    public String code;
    public String name;
}
