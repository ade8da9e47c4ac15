package cn.com.broadlink.base;

/**
 * What the account module hands to the login listener once a user has signed in.
 */
public class BLLoginResult {
    /**
     * The example and tests fill both fields by hand before passing this to the login listener.
     */
    private String userid;
    private String loginsession;

    public BLLoginResult() {
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginsession() {
        return this.loginsession;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }
}
