/*
 * Holds the endpoint list of a reply without paging; the paged user list extends it with a total.
 */
package cn.com.broadlink.blsfamily.bean.endpoint;

import java.util.List;

/**
 * A list of endpoints.
 */
public class BLSEndpointListData {
    /**
     * Null until set; the setter keeps the given list by reference.
     */
    private List<BLSEndpointInfo> endpoints;

    public BLSEndpointListData() {
    }

    public List<BLSEndpointInfo> getEndpoints() {
        return this.endpoints;
    }

    public void setEndpoints(List<BLSEndpointInfo> endpoints) {
        this.endpoints = endpoints;
    }
}
