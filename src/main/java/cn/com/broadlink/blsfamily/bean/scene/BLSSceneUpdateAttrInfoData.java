/*
 * Names a scene by its id and gives new values for its fields, keyed by field name, so only the
 * named fields are meant to change.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import java.util.Map;

/**
 * New values for fields of one scene, by field name.
 */
public class BLSSceneUpdateAttrInfoData {
    private String sceneId;
    /**
     * Values can be any Object; the setter stores the map reference, so later changes to that map
     * are seen here.
     */
    private Map<String, Object> attributes;

    public BLSSceneUpdateAttrInfoData() {
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
