package cn.com.broadlink.blsfamily.bean.member;

/**
 * The verify code that confirms destroying the user's families.
 */
public class BLSVerifyCodeInfo {
    private String code;

    public BLSVerifyCodeInfo() {
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
