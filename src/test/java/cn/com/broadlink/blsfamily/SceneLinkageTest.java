/*
 * Tests the scene and linkage calls of BLSFamily within one family each: items are added, listed,
 * changed and deleted, and the ids taken from results are fed into later calls. A scene's id comes
 * back from its add call. Linkages are added with a null rule id, and their ids are read from the
 * list afterwards. Lists are checked by position, so the tests rely on items coming back in the
 * order they were added and keeping that order through updates.
 */
package cn.com.broadlink.blsfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import cn.com.broadlink.blsfamily.bean.linkage.BLSLinkageInfo;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneAddOrUpdateParam;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneAttrUpdateParam;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneDeleteParam;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneDevItemInfo;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneIdData;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneInfo;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneUpdateAttrInfoData;

public class SceneLinkageTest extends CloudTestBase {

    /**
     * Wraps a scene with a single device item into the add-or-update param. sceneId is null for an
     * add and the existing id for an update; the same endpoint-and-content shape is used both
     * ways.
     */
    private static BLSSceneAddOrUpdateParam scene(String sceneId, String name, String endpointId, String content) {
        BLSSceneInfo scene = new BLSSceneInfo();
        scene.setSceneId(sceneId);
        scene.setFriendlyName(name);
        BLSSceneDevItemInfo item = new BLSSceneDevItemInfo();
        item.setEndpointId(endpointId);
        item.setContent(content);
        scene.getScenedev().add(item);
        BLSSceneAddOrUpdateParam param = new BLSSceneAddOrUpdateParam();
        param.setSceneInfo(scene);
        return param;
    }

    /**
     * Builds a linkage bean. ruleid is null when adding, and extend holds the rule as a JSON
     * string that the list is expected to return unchanged.
     */
    private static BLSLinkageInfo linkage(String ruleid, String rulename, String extend) {
        BLSLinkageInfo linkage = new BLSLinkageInfo();
        linkage.setRuleid(ruleid);
        linkage.setRulename(rulename);
        linkage.setExtend(extend);
        return linkage;
    }

    @Test
    public void scenesAreAddedListedChangedRenamedAndDeleted() {
        String home = addFamily("Home");
        // Each add returns the new scene's id, and two adds must give two different ids.
        String morning = BLSFamily.Scene.add(home, scene(null, "Morning", "e1", "on")).getData().getSceneId();
        String night = BLSFamily.Scene.add(home, scene(null, "Night", "e2", "off")).getData().getSceneId();
        assertNotNull(morning);
        assertNotEquals(morning, night);
        List<BLSSceneInfo> scenes = BLSFamily.Scene.getList(home).getData().getScenes();
        assertEquals(morning, scenes.get(0).getSceneId());
        assertEquals("Morning", scenes.get(0).getFriendlyName());
        // The second scene's device item comes back with its endpoint and content, so nested items
        // survive storage and listing.
        assertEquals("e2", scenes.get(1).getScenedev().get(0).getEndpointId());
        assertEquals("off", scenes.get(1).getScenedev().get(0).getContent());

        // Update resends the whole scene under the same id; only the content changes, from on to
        // dim.
        assertEquals(0, BLSFamily.Scene.update(home, scene(morning, "Morning", "e1", "dim")).getStatus());
        assertEquals("dim", BLSFamily.Scene.getList(home).getData().getScenes().get(0).getScenedev().get(0).getContent());

        BLSSceneUpdateAttrInfoData rename = new BLSSceneUpdateAttrInfoData();
        rename.setSceneId(night);
        // updateAttrs changes a single field named by its map key, here friendlyName, without
        // resending the scene's device items.
        rename.setAttributes(Collections.<String, Object>singletonMap("friendlyName", "Late night"));
        BLSSceneAttrUpdateParam attrs = new BLSSceneAttrUpdateParam();
        attrs.getSceneList().add(rename);
        assertEquals(0, BLSFamily.Scene.updateAttrs(home, attrs).getStatus());
        assertEquals("Late night", BLSFamily.Scene.getList(home).getData().getScenes().get(1).getFriendlyName());

        BLSSceneIdData id = new BLSSceneIdData();
        id.setSceneId(morning);
        // Delete takes a list of id beans, so one call can name several scenes; here only morning
        // is removed and night remains.
        BLSSceneDeleteParam delete = new BLSSceneDeleteParam();
        delete.getSceneList().add(id);
        assertEquals(0, BLSFamily.Scene.delete(home, delete).getStatus());
        scenes = BLSFamily.Scene.getList(home).getData().getScenes();
        assertEquals(1, scenes.size());
        assertEquals(night, scenes.get(0).getSceneId());
    }

    @Test
    public void linkagesAreAddedListedRenamedAndDeleted() {
        String home = addFamily("Home");
        // A linkage add returns only a status, so the new rule ids are read from the list below.
        assertEquals(0, BLSFamily.Linkage.add(home, linkage(null, "Door opens", "{\"if\":\"door\"}")).getStatus());
        assertEquals(0, BLSFamily.Linkage.add(home, linkage(null, "Dusk", "{\"if\":\"dusk\"}")).getStatus());
        List<BLSLinkageInfo> linkages = BLSFamily.Linkage.getList(home).getData().getLinkages();
        assertEquals(2, linkages.size());
        assertEquals("{\"if\":\"door\"}", linkages.get(0).getExtend());
        String door = linkages.get(0).getRuleid();
        String dusk = linkages.get(1).getRuleid();
        assertNotNull(door);
        assertNotEquals(door, dusk);

        // Update resends the full linkage under the door rule id with a new name; dusk is then
        // deleted by its rule id alone.
        assertEquals(0, BLSFamily.Linkage.update(home, linkage(door, "Front door opens", "{\"if\":\"door\"}")).getStatus());
        assertEquals(0, BLSFamily.Linkage.delete(home, dusk).getStatus());
        linkages = BLSFamily.Linkage.getList(home).getData().getLinkages();
        assertEquals(1, linkages.size());
        assertEquals(door, linkages.get(0).getRuleid());
        assertEquals("Front door opens", linkages.get(0).getRulename());
    }
}
