package cn.com.broadlink.blsfamily.bean.groupdev;

import java.util.List;

/**
 * A group device: the virtual endpointId that merges the devices' endpoint ids; action is add or del.
 */
public class BLSGroupDevInfo {
    /**
     * Only "add" and "del" are used; after "del", queryGroupDev on the id no longer gives status
     * 0.
     */
    private String action;
    /**
     * A did from Group.applyVirtualDid.
     */
    private String endpointId;
    private List<String> devices;

    public BLSGroupDevInfo() {
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEndpointId() {
        return this.endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public List<String> getDevices() {
        return this.devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }
}
