/*
 * Drives the endpoint and group calls against the server that CloudTestBase starts and signs in
 * to. One test takes a family's devices through add, filtered listing, rename, attribute change
 * and delete. One test checks the user-wide paged list with and without a family joined by QR
 * code. One test checks virtual id handout and storing and removing a group.
 */
package cn.com.broadlink.blsfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import cn.com.broadlink.blsfamily.bean.BLSBaseDataResult;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointInfo;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointListData;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointListPageData;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointUpdateAttrParam;
import cn.com.broadlink.blsfamily.bean.groupdev.BLSGroupDevInfo;
import cn.com.broadlink.blsfamily.constant.BLSFamilyConstants;

public class EndpointGroupTest extends CloudTestBase {

    /**
     * Builds a test device whose friendly name comes from its id, for example "e2" gives "name
     * e2", and whose room is always r1.
     */
    private static BLSEndpointInfo endpoint(String endpointId, String productId) {
        BLSEndpointInfo endpoint = new BLSEndpointInfo();
        endpoint.setEndpointId(endpointId);
        endpoint.setProductId(productId);
        endpoint.setFriendlyName("name " + endpointId);
        endpoint.setRoomId("r1");
        return endpoint;
    }

    /**
     * Reduces any endpoint list result, paged or not, to its ids in reply order.
     */
    private static List<String> ids(BLSBaseDataResult<? extends BLSEndpointListData> result) {
        List<String> ids = new ArrayList<>();
        for (BLSEndpointInfo endpoint : result.getData().getEndpoints()) {
            ids.add(endpoint.getEndpointId());
        }
        return ids;
    }

    @Test
    public void familyDevicesAreAddedQueriedUpdatedAndDeleted() {
        String home = addFamily("Home");
        assertEquals(0, BLSFamily.Endpoint.add(home, Arrays.asList(
                endpoint("e1", "p1"), endpoint("e2", "p1"), endpoint("e3", "p2"))).getStatus());
        assertEquals(List.of("e1", "e2", "e3"), ids(BLSFamily.Endpoint.getList(home)));
        List<String> p1 = Collections.singletonList("p1");
        // select keeps only devices of the listed products (e1 and e2 have p1), while filter drops
        // them and leaves e3.
        assertEquals(List.of("e1", "e2"), ids(BLSFamily.Endpoint.getList(home, BLSFamilyConstants.QueryMode.select, p1)));
        assertEquals(List.of("e3"), ids(BLSFamily.Endpoint.getList(home, BLSFamilyConstants.QueryMode.filter, p1)));

        BLSEndpointInfo renamed = endpoint("e1", "p1");
        renamed.setFriendlyName("Lamp");
        // update sends the whole endpoint, here with only the friendly name changed.
        assertEquals(0, BLSFamily.Endpoint.update(home, renamed).getStatus());
        BLSEndpointUpdateAttrParam move = new BLSEndpointUpdateAttrParam();
        move.setEndpointId("e2");
        move.setAttributes(Collections.<String, Object>singletonMap("roomId", "r2"));
        // updateAttrs changes just the named field, so e2 keeps "name e2" while it moves to r2.
        assertEquals(0, BLSFamily.Endpoint.updateAttrs(home, Collections.singletonList(move)).getStatus());
        assertEquals(0, BLSFamily.Endpoint.delete(home, "e3").getStatus());

        List<BLSEndpointInfo> endpoints = BLSFamily.Endpoint.getList(home).getData().getEndpoints();
        assertEquals(2, endpoints.size());
        // After e3 is deleted the list keeps insertion order: e1 first, then e2.
        assertEquals("Lamp", endpoints.get(0).getFriendlyName());
        assertEquals("r2", endpoints.get(1).getRoomId());
        assertEquals("name e2", endpoints.get(1).getFriendlyName());
    }

    @Test
    public void userDevicesComePagedAndJoinedFamiliesOnlyWhenShared() {
        BLSFamily.Endpoint.add(addFamily("Home"), Arrays.asList(endpoint("e1", "p1"), endpoint("e2", "p1")));
        BLSFamily.Endpoint.add(addFamily("Office"), Collections.singletonList(endpoint("e3", "p2")));
        // Signing in as b makes the next family and its device belong to b and not to a.
        login("b");
        String theirs = addFamily("B's");
        BLSFamily.Endpoint.add(theirs, Collections.singletonList(endpoint("e4", "p2")));
        String code = BLSFamily.Family.getQrCode(theirs).getData().getQrcode();
        login("a");
        // a joins b's family with the code that b fetched, so e4 reaches a only as a shared
        // device.
        BLSFamily.Family.joinByQrCode(code);

        // Page 1 of size 2 over a's own devices e1, e2 and e3 gives e1 and e2, while total counts
        // all 3.
        BLSBaseDataResult<BLSEndpointListPageData> own = BLSFamily.Endpoint.getListByUser(false, 1, 2);
        assertEquals(List.of("e1", "e2"), ids(own));
        assertEquals(3, own.getData().getTotal());
        // With shared families included there are 4 devices; page 2 of size 2 holds the third and
        // fourth, e3 and e4, so pages count from 1.
        BLSBaseDataResult<BLSEndpointListPageData> shared = BLSFamily.Endpoint.getListByUser(true, 2, 2);
        assertEquals(List.of("e3", "e4"), ids(shared));
        assertEquals(4, shared.getData().getTotal());
    }

    @Test
    public void groupDevicesAreStoredQueriedAndRemoved() {
        // Two calls with the same arguments must hand out different ids.
        String did = BLSFamily.Group.applyVirtualDid(1, "p1", null).getData().getDid();
        assertNotNull(did);
        assertNotEquals(did, BLSFamily.Group.applyVirtualDid(1, "p1", null).getData().getDid());

        BLSGroupDevInfo group = new BLSGroupDevInfo();
        group.setAction("add");
        group.setEndpointId(did);
        group.setDevices(Arrays.asList("e1", "e2"));
        assertEquals(0, BLSFamily.Group.manageGroupDev(group).getStatus());
        assertEquals(List.of("e1", "e2"), BLSFamily.Group.queryGroupDev(did).getData().getDevices());

        // The same object, now with action del, removes the group.
        group.setAction("del");
        assertEquals(0, BLSFamily.Group.manageGroupDev(group).getStatus());
        // After removal, querying the group no longer returns status 0.
        assertNotEquals(0, BLSFamily.Group.queryGroupDev(did).getStatus());
    }
}
