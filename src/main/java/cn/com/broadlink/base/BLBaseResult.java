package cn.com.broadlink.base;

/**
 * Outcome of a cloud call. status is what the cloud answered, 0 for success; error is a local
 * failure found before or instead of an answer, such as -3001 for no reply or -3002 for a bad
 * parameter. msg says why.
 */
public class BLBaseResult {
    /**
     * Check both fields: the local test gets -3001 in error for Family calls but in status for
     * Group calls.
     */
    private int status;
    private int error;
    private String msg;

    public BLBaseResult() {
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getError() {
        return this.error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
