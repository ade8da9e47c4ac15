/*
 * Holds the list of per-scene attribute updates for one request; the list starts empty rather than
 * null, and the setter replaces it outright, null included.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import java.util.ArrayList;
import java.util.List;

public class BLSSceneAttrUpdateParam {
    private List<BLSSceneUpdateAttrInfoData> sceneList;

    public BLSSceneAttrUpdateParam() {
        this.sceneList = new ArrayList<>();
    }

    public List<BLSSceneUpdateAttrInfoData> getSceneList() {
        return this.sceneList;
    }

    public void setSceneList(List<BLSSceneUpdateAttrInfoData> sceneList) {
        this.sceneList = sceneList;
    }
}
