package pay.sdk.internal.core.model;

/**
 * Result codes handed to the pay result listener.
 */
public enum ResultCode {
    RESULT_CODE_SUCC(1),
    RESULT_CODE_FAIL(-1);

    /**
     * Reaches the listener as an int: 1 for success, -1 for failure.
     */
    private final int id;

    ResultCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
