/*
 * Checks that scene beans survive being written to and read back from an Android Parcel, using
 * Robolectric so Parcel works on a plain JVM. A scene list is written, rewound and rebuilt through
 * CREATOR, then compared field by field; its two scenes hold different numbers of device items. A
 * delete param is then round-tripped the same way.
 */
package cn.com.broadlink.blsfamily;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.broadlink.blsfamily.bean.scene.BLSSceneDeleteParam;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneDevItemInfo;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneIdData;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneInfo;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneListData;

/**
 * Scene beans cross Android components as Parcelables.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneParcelTest {

    @Test
    public void sceneListAndDeleteParamKeepEveryFieldThroughAParcel() {
        BLSSceneListData list = new BLSSceneListData();
        list.setScenes(Arrays.asList(scene("s1", 1, "e1", "e2"), scene("s2", 2, "e3")));
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // The read must start from position 0; without the rewind, the creator would start reading
        // at the end of the written data.
        parcel.setDataPosition(0);
        BLSSceneListData read = BLSSceneListData.CREATOR.createFromParcel(parcel);

        assertEquals(2, read.getScenes().size());
        // Every field the helper sets is compared, including the nested device items, so a field
        // the parcel code skips or reads out of order shows up as a mismatch.
        for (int i = 0; i < 2; i++) {
            BLSSceneInfo want = list.getScenes().get(i);
            BLSSceneInfo got = read.getScenes().get(i);
            assertEquals(want.getSceneId(), got.getSceneId());
            assertEquals(want.getFriendlyName(), got.getFriendlyName());
            assertEquals(want.getIcon(), got.getIcon());
            assertEquals(want.getOrder(), got.getOrder());
            assertEquals(want.getFamilyId(), got.getFamilyId());
            assertEquals(want.getRoomId(), got.getRoomId());
            assertEquals(want.getExtend(), got.getExtend());
            assertEquals(want.getScenedev().size(), got.getScenedev().size());
            for (int j = 0; j < want.getScenedev().size(); j++) {
                assertEquals(want.getScenedev().get(j).getEndpointId(), got.getScenedev().get(j).getEndpointId());
                assertEquals(want.getScenedev().get(j).getContent(), got.getScenedev().get(j).getContent());
            }
        }

        BLSSceneDeleteParam delete = new BLSSceneDeleteParam();
        BLSSceneIdData id = new BLSSceneIdData();
        id.setSceneId("s1");
        delete.getSceneList().add(id);
        // A fresh parcel is used so the delete param is read from its own data rather than after
        // the list's.
        parcel = Parcel.obtain();
        delete.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("s1", BLSSceneDeleteParam.CREATOR.createFromParcel(parcel).getSceneList().get(0).getSceneId());
    }

    /**
     * Builds a scene whose fields are derived from id and order, so the two scenes differ in most
     * fields. For example, scene("s2", 2, "e3") gets room r2, extend {"x":2} and one item, e3,
     * with content "on e3".
     */
    private static BLSSceneInfo scene(String id, int order, String... endpointIds) {
        BLSSceneInfo scene = new BLSSceneInfo();
        scene.setSceneId(id);
        scene.setFriendlyName("name " + id);
        scene.setIcon("icon " + id);
        scene.setOrder(order);
        scene.setFamilyId("f1");
        scene.setRoomId("r" + order);
        scene.setExtend("{\"x\":" + order + "}");
        for (String endpointId : endpointIds) {
            BLSSceneDevItemInfo item = new BLSSceneDevItemInfo();
            item.setEndpointId(endpointId);
            item.setContent("on " + endpointId);
            scene.getScenedev().add(item);
        }
        return scene;
    }
}
