package cn.com.broadlink.blsfamily.bean.groupdev;

/**
 * A virtual device id handed out by the cloud.
 */
public class BLSVirtualDidInfo {
    /**
     * A new did on each applyVirtualDid call, even with the same arguments.
     */
    private String did;

    public BLSVirtualDidInfo() {
    }

    public String getDid() {
        return this.did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
