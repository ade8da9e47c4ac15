/*
 * Names one endpoint and the fields to change on it as a name-to-value map, so one object can
 * change several fields at once. Endpoint.updateAttrs takes a list of these.
 */
package cn.com.broadlink.blsfamily.bean.endpoint;

import java.util.Map;

/**
 * New values for fields of one endpoint, by field name.
 */
public class BLSEndpointUpdateAttrParam {
    private String endpointId;
    /**
     * Keys are endpoint field names such as "roomId"; the setter stores the map reference, so
     * later changes to that map are seen here.
     */
    private Map<String, Object> attributes;

    public BLSEndpointUpdateAttrParam() {
    }

    public String getEndpointId() {
        return this.endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
