/*
 * Holds one device as plain string fields, each with a getter and setter and no checks, so a null
 * or empty value passes through as is. The tests build it for Endpoint.add and read it back from
 * Endpoint.getList.
 */
package cn.com.broadlink.blsfamily.bean.endpoint;

/**
 * A device (endpoint) of a family.
 */
public class BLSEndpointInfo {
    /**
     * The endpoint calls in the tests pick a device by this value.
     */
    private String endpointId;
    private String friendlyName;
    private String productId;
    private String gatewayId;
    /**
     * Endpoint.updateAttrs can change this through the "roomId" attribute key, as the tests show.
     */
    private String roomId;

    public BLSEndpointInfo() {
    }

    public String getEndpointId() {
        return this.endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGatewayId() {
        return this.gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
