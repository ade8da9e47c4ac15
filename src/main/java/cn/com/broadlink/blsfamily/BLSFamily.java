/*
 * Exposes a static front end to the family cloud service, with nested classes for families, rooms,
 * members, endpoints, scenes, linkages and grouped devices. Each call becomes one HTTPS POST
 * through BLBaseHttpAccessor. Settings and login state (license id, base url, timeout, user id and
 * session) live on the FamilyCloudManager singleton; init hands the first three to it, and each
 * request builds its url and parameter map from it. A typical method gets the manager, builds a
 * JSON body (often the literal "{}"), passes the family id in the map given to buildParams, posts
 * with BLTrustManagerV2, and parses the reply into a result bean. A missing reply is reported in
 * the returned result rather than thrown.
 */
package cn.com.broadlink.blsfamily;

import android.text.TextUtils;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLTrustManagerV2;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.base.fastjson.JSONArray;
import cn.com.broadlink.base.fastjson.JSONObject;
import cn.com.broadlink.base.fastjson.TypeReference;
import cn.com.broadlink.blsfamily.bean.BLSBaseDataResult;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointInfo;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointListData;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointListPageData;
import cn.com.broadlink.blsfamily.bean.endpoint.BLSEndpointUpdateAttrParam;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyAddData;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyAddOrUpdateParams;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyIconData;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyInfo;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyInfoData;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyJoinByQrData;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyListData;
import cn.com.broadlink.blsfamily.bean.family.BLSFamilyQrData;
import cn.com.broadlink.blsfamily.bean.groupdev.BLSGroupDevInfo;
import cn.com.broadlink.blsfamily.bean.groupdev.BLSVirtualDidInfo;
import cn.com.broadlink.blsfamily.bean.linkage.BLSLinkageInfo;
import cn.com.broadlink.blsfamily.bean.linkage.BLSLinkageListData;
import cn.com.broadlink.blsfamily.bean.member.BLSMemberDelParam;
import cn.com.broadlink.blsfamily.bean.member.BLSMemberListData;
import cn.com.broadlink.blsfamily.bean.member.BLSVerifyCodeInfo;
import cn.com.broadlink.blsfamily.bean.room.BLSRoomInfo;
import cn.com.broadlink.blsfamily.bean.room.BLSRoomListData;
import cn.com.broadlink.blsfamily.bean.room.BLSRoomManageData;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneAddOrUpdateParam;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneAttrUpdateParam;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneDeleteParam;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneIdData;
import cn.com.broadlink.blsfamily.bean.scene.BLSSceneListData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;

/**
 * Holds no state of its own: every static method reads or writes fields on
 * FamilyCloudManager.getInstance(), so all callers in the process share one host, timeout and
 * login.
 */
public class BLSFamily {

    // 初始化物联SDK
    public static FamilyCloudManager init(String licenseId, String baseUrl) {
        // The two-argument form passes 0 as the timeout. That value is stored on the manager and
        // read as manager.timeout by each later request, until setHttpTimeout replaces it.
        return init(licenseId, baseUrl, 0);
    }

    // 初始化物联SDK,设置http访问的超时时间
    public static FamilyCloudManager init(String licenseId, String baseUrl, int timeout) {
        // Returns what the singleton's init returns, so the caller gets the same shared manager
        // that every nested API class later fetches with getInstance.
        return FamilyCloudManager.getInstance().init(licenseId, baseUrl, timeout);
    }

    /**
     * This compiles only because FamilyCloudManager implements BLAccountLoginListener. Login
     * events delivered to the returned listener therefore reach the same object whose fields the
     * request methods read.
     */
    public static BLAccountLoginListener getLoginListener() {
        // Hands out the singleton itself, not a wrapper, so there is exactly one listener instance
        // however many times this is called.
        return FamilyCloudManager.getInstance();
    }

    /**
     * 本地设置当前用户的登录信息
     */
    public static void localLogin(String userId, String loginSession) {
        // Writes the two fields straight onto the singleton with no check, so null or empty values
        // are stored as given and come back unchanged from getUserId and getLoginSession. Because
        // there are two separate writes, a reader running between them can see the new userId
        // paired with the old session.
        FamilyCloudManager.getInstance().userId = userId;
        FamilyCloudManager.getInstance().loginSession = loginSession;
    }

    /**
     * 获取当前smart的licenseId
     */
    public static String getLicenseId() {
        // Returns the manager's licenseId field as it stands; it is not read from anywhere else.
        return FamilyCloudManager.getInstance().licenseId;
    }

    /**
     * 获取sdk 当前用户Id
     */
    public static String getUserId() {
        // Reads the same field that localLogin writes, so it returns the last value set there or
        // by the manager itself.
        return FamilyCloudManager.getInstance().userId;
    }

    /**
     * Returns the session field that localLogin sets; the value is returned as stored and is not
     * checked here.
     */
    public static String getLoginSession() {
        return FamilyCloudManager.getInstance().loginSession;
    }

    /**
     * Returns the manager's baseUrl field, which init receives as its baseUrl argument.
     */
    public static String getServerHost() {
        return FamilyCloudManager.getInstance().baseUrl;
    }

    /**
     * Returns the timeout that every request in this class passes to BLBaseHttpAccessor.post.
     */
    public static int getHttpTimeout() {
        return FamilyCloudManager.getInstance().timeout;
    }

    public static void setHttpTimeout(int timeout) {
        // Requests read manager.timeout at the moment they call post, so a change here affects
        // only requests started after it, not ones already running.
        FamilyCloudManager.getInstance().timeout = timeout;
    }

    /**
     * Family Api
     */
    public static final class Family {

        /**
         * 获取family列表
         */
        public static BLSBaseDataResult<BLSFamilyListData> getList() {
            // Listing families is not scoped to one family, so buildParams gets null and the body
            // is the literal "{}" rather than empty.
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSFamilyListData> result = new BLSBaseDataResult<>();
            // A new TrustManager array is built on each call, but it always wraps the
            // BLTrustManagerV2 instance, so every request in this class is checked by that same
            // trust manager.
            String response = BLBaseHttpAccessor.post(manager.buildUrl("/appsync/group/member/getfamilylist"), manager.buildParams(null),
                    "{}".getBytes(), manager.timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                // A non-null reply is parsed and returned as it is, so a server-side error arrives
                // in the parsed result's own fields. The local result object is used only on the
                // null path.
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSFamilyListData>>() {});
            }
            // -3001 with "cloud return null" is the local code shared by all methods in the
            // Family, Room, Member, Endpoint, Scene and Linkage classes for the case where post
            // returned null. It carries no detail about why.
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 获取family详情
         */
        public static BLSBaseDataResult<BLSFamilyInfoData> getInfo(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSFamilyInfoData> result = new BLSBaseDataResult<>();
            // buildUrl turns the service path into the full request url; only the path differs
            // between the family calls.
            String url = manager.buildUrl("/appsync/group/family/getfamilyinfo");
            String body = "{}";
            // familyId is passed to buildParams rather than into the body. This is the pattern
            // for every family-scoped call below.
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                // Parsing through a TypeReference makes the generic data field a BLSFamilyInfoData
                // instead of a plain JSON map, which the id fill-in below depends on.
                BLSBaseDataResult<BLSFamilyInfoData> infoResult = JSONObject.parseObject(response,
                        new TypeReference<BLSBaseDataResult<BLSFamilyInfoData>>() {});
                // the response does not carry the family id, so fill it in from the request
                if (infoResult != null && infoResult.getData() != null && infoResult.getData().getFamilyInfo() != null) {
                    infoResult.getData().getFamilyInfo().setFamilyid(familyId);
                }
                // If parsing yields null, or the data or family info is missing, the result is
                // returned without the fill-in, so a caller can still receive null or an empty
                // data field here.
                return infoResult;
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 添加家庭
         */
        public static BLSBaseDataResult<BLSFamilyAddData> add(BLSFamilyAddOrUpdateParams params) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSFamilyAddData> result = new BLSBaseDataResult<>();
            // The whole params bean becomes the body, so each field the caller set is sent;
            // nothing is validated locally before the request.
            String body = JSONObject.toJSONString(params);
            // The complete serialized body is written to the debug log before the request goes
            // out.
            BLCommonTools.debug("addFamily Params: " + body);
            // A new family has no id yet, so buildParams gets null. The response data
            // (BLSFamilyAddData) is the only source of the created family's details.
            String response = BLBaseHttpAccessor.post(manager.buildUrl("/appsync/group/family/add"), manager.buildParams(null),
                    body.getBytes(), manager.timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSFamilyAddData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 更新家庭
         */
        public static BLSBaseDataResult update(String familyId, BLSFamilyAddOrUpdateParams params) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            // Uses the raw BLSBaseDataResult type, so any data in the reply is not bound to a
            // specific bean.
            BLSBaseDataResult result = new BLSBaseDataResult<>();
            String body = JSONObject.toJSONString(params);
            BLCommonTools.debug("UpdateFamilyInfo Params: " + body);
            String url = manager.buildUrl("/appsync/group/family/modifyinfo");
            // The map is named headerParams here but goes to buildParams exactly like params does
            // in the other methods, carrying the target family's id.
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(headerParams), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                // With a raw TypeReference the data field stays whatever generic structure the
                // JSON parser builds for it.
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 更新家庭图标
         */
        public static BLSBaseDataResult<BLSFamilyIconData> updateIcon(String familyId, File file) {
            // Delegates the upload entirely to the manager; this layer checks neither the file nor
            // the family id.
            return FamilyCloudManager.getInstance().uploadFamilyIcon(familyId, file);
        }

        /**
         * 删除家庭
         */
        public static BLBaseResult delete(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            // The declared return type is BLBaseResult, but a BLSBaseDataResult is built and
            // parsed; this works because BLSBaseDataResult is assignable to BLBaseResult.
            BLSBaseDataResult result = new BLSBaseDataResult<>();
            // Deletion needs only the family id, carried in the buildParams map, with an empty
            // JSON object as the body.
            String url = manager.buildUrl("/appsync/group/family/del");
            String body = "{}";
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 获取邀请码
         */
        public static BLSBaseDataResult<BLSFamilyQrData> getQrCode(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSFamilyQrData> result = new BLSBaseDataResult<>();
            // Asks the server for an invitation code for one family. The returned BLSFamilyQrData
            // is the same bean type that the two QR methods below send back.
            String url = manager.buildUrl("/appsync/group/member/invited/reqqrcode");
            String body = "{}";
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSFamilyQrData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 扫描二维码，获取家庭信息
         */
        public static BLSBaseDataResult<BLSFamilyInfo> getInfoByQrCode(String qrCode) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSFamilyInfo> result = new BLSBaseDataResult<>();
            String url = manager.buildUrl("/appsync/group/member/invited/scanqrcode");
            // The code is wrapped in a BLSFamilyQrData bean so the body has the same shape as the
            // bean getQrCode parses, letting a code from getQrCode be passed straight back in.
            BLSFamilyQrData qrData = new BLSFamilyQrData();
            qrData.setQrcode(qrCode);
            String body = BLJSON.toJSONString(qrData);
            // No family id goes to buildParams here; the family is identified only by the code in
            // the body.
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(null), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSFamilyInfo>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 通过二维码加入家庭
         */
        public static BLSBaseDataResult<BLSFamilyJoinByQrData> joinByQrCode(String qrCode) {
            // Sends the same body as getInfoByQrCode and differs only in path and in the data type
            // parsed. A caller can therefore preview the family with getInfoByQrCode and then join
            // with the same string.
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSFamilyJoinByQrData> result = new BLSBaseDataResult<>();
            String url = manager.buildUrl("/appsync/group/member/invited/joinfamily");
            BLSFamilyQrData qrData = new BLSFamilyQrData();
            qrData.setQrcode(qrCode);
            String body = BLJSON.toJSONString(qrData);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(null), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSFamilyJoinByQrData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }
    }

    /**
     * Room Api
     */
    public static final class Room {

        /**
         * 获取房间列表
         */
        public static BLSBaseDataResult<BLSRoomListData> getList(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSRoomListData> result = new BLSBaseDataResult<>();
            // Room queries follow the family-scoped pattern: the family id goes in the buildParams
            // map and the body is empty.
            String url = manager.buildUrl("/appsync/group/room/query");
            String body = "{}";
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSRoomListData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 房间管理
         */
        public static BLSBaseDataResult<BLSRoomManageData> manage(String familyId, List<BLSRoomInfo> roomInfoList) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSRoomManageData> result = new BLSBaseDataResult<>();
            String url = manager.buildUrl("/appsync/group/room/manage");
            // The body is built by hand so the rooms are sent under the key "manageinfo" instead
            // of as a bare array.
            JSONObject body = new JSONObject();
            JSONArray array = new JSONArray();
            // The array is attached before it is filled; because the JSONObject holds a reference
            // to it, rooms added in the loop still appear in the body.
            body.put("manageinfo", array);
            // Iterates the list directly, so a null list throws NullPointerException here before
            // any request is made. An empty list sends "manageinfo" as an empty array.
            for (BLSRoomInfo info : roomInfoList) {
                // Each room bean is serialized to a string and parsed back, so the array holds
                // plain JSON objects rather than bean instances.
                array.add(JSONObject.parse(JSONObject.toJSONString(info)));
            }
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            // toJSONString serializes the assembled object, including every room converted above.
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.toJSONString().getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSRoomManageData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }
    }

    /**
     * Member Api
     */
    public static final class Member {

        /**
         * 获取成员列表
         */
        public static BLSBaseDataResult<BLSMemberListData> getList(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSMemberListData> result = new BLSBaseDataResult<>();
            // Members are listed for one family, with the family id carried through buildParams.
            String url = manager.buildUrl("/appsync/group/member/getfamilymember");
            String body = "{}";
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSMemberListData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 删除成员
         * @param familyId 家庭Id
         * @param delParam 成员信息
         */
        public static BLBaseResult delete(String familyId, BLSMemberDelParam delParam) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            String url = manager.buildUrl("/appsync/group/member/delfamilymember");
            // delParam is serialized as the body with BLJSON; a null delParam is passed to the
            // serializer unchecked.
            String body = BLJSON.toJSONString(delParam);
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                // Parsed with a plain Class instead of a TypeReference because BLBaseResult
                // carries no typed data, so only the status fields of the reply are read.
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 退出家庭
         */
        public static BLBaseResult quit(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            String url = manager.buildUrl("/appsync/group/member/quitfamily");
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            // Unlike most calls here, the body is null rather than "{}". The family id reaches the
            // server only through buildParams.
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), null, manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 转移管理员
         */
        public static BLBaseResult transferAdmin(String familyId, String newMasterId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            String url = manager.buildUrl("/appsync/group/member/transfermaster");
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            // buildParams returns a raw Map here, which post accepts in the same argument position
            // as the typed maps elsewhere.
            Map headers = manager.buildParams(params);
            JSONObject body = new JSONObject();
            // For example, newMasterId "u2" gives the body {"newmaster":"u2"}. The new admin's id
            // is sent in the body, while the family id stays in the parameter map.
            body.put("newmaster", newMasterId);
            String response = BLBaseHttpAccessor.post(url, headers, body.toString().getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 解散家庭，需验证码校验
         */
        public static BLBaseResult destroyAllFamily(BLSVerifyCodeInfo verifyCode) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            String url = manager.buildUrl("/appsync/group/member/destoryfamily");
            Map<String, String> params = new HashMap<>();
            // The verify code bean is serialized to a JSON string and put into the parameter map
            // under "verifyCode" instead of the body. The body is null and no familyId is sent.
            params.put("verifyCode", BLJSON.toJSONString(verifyCode));
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), null, manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }
    }

    /**
     * Endpoint Api
     */
    public static final class Endpoint {

        /**
         * 获取设备列表
         */
        public static BLSBaseDataResult<BLSEndpointListData> getList(String familyId) {
            // Passing null for the query mode and the product ids asks the manager for the whole
            // family's endpoints.
            return FamilyCloudManager.getInstance().queryEndpoints(familyId, null, null);
        }

        /**
         * 获取用户所有设备
         */
        public static BLSBaseDataResult<BLSEndpointListPageData> getListByUser(boolean shareFamily, int page, int step) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSEndpointListPageData> result = new BLSBaseDataResult<>();
            // Queries across the user's devices rather than one family, so buildParams gets null.
            String url = manager.buildUrl("/appsync/group/dev/queryuserdev");
            JSONObject body = new JSONObject();
            // For example, getListByUser(true, 1, 20) sends querysharefamily true, querypage 1 and
            // querystep 20. Page and step are passed through unchecked, so zero or negative values
            // go to the server as given.
            body.put("querysharefamily", shareFamily);
            body.put("querypage", page);
            body.put("querystep", step);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(null), body.toString().getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSEndpointListPageData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 按产品Id列表查询设备，filterSelectType为select时只保留这些产品，为filter时排除这些产品
         */
        public static BLSBaseDataResult<BLSEndpointListData> getList(String familyId, String filterSelectType, List<String> pids) {
            // Passes filterSelectType and pids through unchanged; no check here limits
            // filterSelectType to the two values the Javadoc names.
            return FamilyCloudManager.getInstance().queryEndpoints(familyId, filterSelectType, pids);
        }


        /**
         * 添加设备
         */
        public static BLBaseResult add(String familyId, List<BLSEndpointInfo> endpointInfo) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            // Add, delete and update use the same path and differ only in the operation query
            // parameter fixed into each url.
            String url = manager.buildUrl("/appsync/group/dev/manage?operation=add");
            JSONObject body = new JSONObject();
            JSONArray array = new JSONArray();
            // As in Room.manage, the array is attached first and filled afterwards, and the body
            // key is "endpoints".
            body.put("endpoints", array);
            // A null list throws NullPointerException at this loop; an empty one sends an empty
            // "endpoints" array.
            for (BLSEndpointInfo info : endpointInfo) {
                // Each bean is converted to a JSON string and parsed back, so the array holds
                // plain JSON objects.
                array.add(JSONObject.parse(JSONObject.toJSONString(info)));
            }
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.toJSONString().getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 删除设备
         */
        public static BLBaseResult delete(String familyId, String endpointId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            String url = manager.buildUrl("/appsync/group/dev/manage?operation=del");
            // Deletion sends only the id, nested one level down: for endpointId "e9" the body is
            // {"endpoint":{"endpointId":"e9"}}.
            JSONObject body = new JSONObject();
            JSONObject endpoint = new JSONObject();
            endpoint.put("endpointId", endpointId);
            body.put("endpoint", endpoint);
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.toJSONString().getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 更新设备
         */
        public static BLBaseResult update(String familyId, BLSEndpointInfo endpointInfo) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            // Updates go through the same manage path with operation=update, and the whole bean is
            // sent rather than single fields.
            String url = manager.buildUrl("/appsync/group/dev/manage?operation=update");
            JSONObject body = new JSONObject();
            // The bean is placed into the JSONObject as it is and serialized only when
            // toJSONString runs below, unlike add, which converts each bean first.
            body.put("endpoint", endpointInfo);
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.toJSONString().getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 更新设备属性状态
         */
        public static BLBaseResult updateAttrs(String familyId, List<BLSEndpointUpdateAttrParam> updateAttrList) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            String url = manager.buildUrl("/appsync/group/dev/updateattribute");
            JSONObject body = new JSONObject();
            // The attribute list is stored under "endpoints" as it is and serialized with the rest
            // of the body; a null list is stored without a check.
            body.put("endpoints", updateAttrList);
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.toJSONString().getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, BLBaseResult.class);
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }
    }

    /**
     * Scene Api
     */
    public static final class Scene {

        /**
         * 获取场景列表
         */
        public static BLSBaseDataResult<BLSSceneListData> getList(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSSceneListData> result = new BLSBaseDataResult<>();
            // Scenes are listed per family, with an empty body and the family id in the
            // buildParams map.
            String url = manager.buildUrl("/appsync/group/scene/query");
            String body = "{}";
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(headerParams), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSSceneListData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 添加场景
         * @return 返回创建场景ID
         */
        public static BLSBaseDataResult<BLSSceneIdData> add(String familyId, BLSSceneAddOrUpdateParam params) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSSceneIdData> result = new BLSBaseDataResult<>();
            // A null params bean returns -3002 "param null" before any url or request is built;
            // familyId is not checked.
            if (params == null) {
                result.setError(-3002);
                result.setMsg("param null");
                return result;
            }
            // As with endpoints, add, update and delete share one manage path and select the
            // action through the operation query parameter.
            String url = manager.buildUrl("/appsync/group/scene/manage?operation=add");
            String body = BLJSON.toJSONString(params);
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(headerParams), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                // A successful parse carries the new scene id in BLSSceneIdData, the only place a
                // caller gets it.
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSSceneIdData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 更新场景
         */
        public static BLSBaseDataResult update(String familyId, BLSSceneAddOrUpdateParam params) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult result = new BLSBaseDataResult<>();
            // Same early -3002 return as add, so a null bean never reaches the network.
            if (params == null) {
                result.setError(-3002);
                result.setMsg("param null");
                return result;
            }
            // The update uses the same add-or-update bean type as add; only the operation value in
            // the url differs.
            String url = manager.buildUrl("/appsync/group/scene/manage?operation=update");
            String body = BLJSON.toJSONString(params);
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(headerParams), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 删除场景
         */
        public static BLSBaseDataResult delete(String familyId, BLSSceneDeleteParam params) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult result = new BLSBaseDataResult<>();
            // Rejects a null delete bean locally with -3002 before any request is made.
            if (params == null) {
                result.setError(-3002);
                result.setMsg("param null");
                return result;
            }
            // The delete bean itself is the body; which scenes it names is decided by its fields,
            // not by this method.
            String url = manager.buildUrl("/appsync/group/scene/manage?operation=del");
            String body = BLJSON.toJSONString(params);
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(headerParams), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 更新场景属性
         */
        public static BLSBaseDataResult updateAttrs(String familyId, BLSSceneAttrUpdateParam params) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult result = new BLSBaseDataResult<>();
            // Rejects a null attribute bean with -3002 before any request is made.
            if (params == null) {
                result.setError(-3002);
                result.setMsg("param null");
                return result;
            }
            // Attribute updates use their own updateattribute path instead of the manage path.
            String url = manager.buildUrl("/appsync/group/scene/updateattribute");
            String body = BLJSON.toJSONString(params);
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(headerParams), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }
    }

    /**
     * Linkage Api
     */
    public static final class Linkage {

        /**
         * 获取联动列表
         */
        public static BLSBaseDataResult<BLSLinkageListData> getList(String familyId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSLinkageListData> result = new BLSBaseDataResult<>();
            // Linkages are listed per family, with the family id in the buildParams map and an
            // empty body.
            String url = manager.buildUrl("/appsync/group/linkage/query");
            String body = "{}";
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSLinkageListData>>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 添加联动规则
         */
        public static BLBaseResult add(String familyId, BLSLinkageInfo linkageInfo) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            // A null rule returns -3002 "param null" without calling the server.
            if (linkageInfo == null) {
                result.setError(-3002);
                result.setMsg("param null");
                return result;
            }
            String url = manager.buildUrl("/appsync/group/linkage/add");
            String body = BLJSON.toJSONString(linkageInfo);
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                // TypeReference of the non-generic BLBaseResult parses the same way as passing the
                // class directly.
                return JSONObject.parseObject(response, new TypeReference<BLBaseResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 修改联动规则
         */
        public static BLBaseResult update(String familyId, BLSLinkageInfo linkageInfo) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            // Same null check as add; the two methods differ only in path ("add" or "modify").
            if (linkageInfo == null) {
                result.setError(-3002);
                result.setMsg("param null");
                return result;
            }
            String url = manager.buildUrl("/appsync/group/linkage/modify");
            String body = BLJSON.toJSONString(linkageInfo);
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLBaseResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }

        /**
         * 删除联动规则
         */
        public static BLBaseResult delete(String familyId, String ruleId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            // TextUtils.isEmpty is true for null and for "", so both return -3002 "ruleId empty"
            // without a request.
            if (TextUtils.isEmpty(ruleId)) {
                result.setError(-3002);
                result.setMsg("ruleId empty");
                return result;
            }
            JSONObject bodyObject = new JSONObject();
            // For ruleId "r1" the body is {"ruleid":"r1"}, with the family id carried through
            // buildParams.
            bodyObject.put("ruleid", ruleId);
            String url = manager.buildUrl("/appsync/group/linkage/delete");
            String body = bodyObject.toString();
            Map<String, String> params = new HashMap<>();
            params.put("familyId", familyId);
            String response = BLBaseHttpAccessor.post(url, manager.buildParams(params), body.getBytes(), manager.timeout,
                    new TrustManager[]{BLTrustManagerV2.getInstance()});
            if (response != null) {
                return JSONObject.parseObject(response, new TypeReference<BLBaseResult>() {});
            }
            result.setError(-3001);
            result.setMsg("cloud return null");
            return result;
        }
    }

    /**
     * Group Api
     */
    public static final class Group {

        /**
         * 申请虚拟设备id
         */
        public static BLSBaseDataResult<BLSVirtualDidInfo> applyVirtualDid(int deviceTypeFlag, String productId, String gatewayId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSVirtualDidInfo> result = new BLSBaseDataResult<>();
            // Only productId is checked. gatewayId may be null or empty and is still sent, and the
            // error code goes into the status field rather than the error field used by the
            // classes above.
            if (TextUtils.isEmpty(productId)) {
                result.setStatus(-3002);
                result.setMsg("Param illegal.");
            } else {
                // No family id is involved, so buildParams gets null and the returned raw Map is
                // used as is.
                Map headers = manager.buildParams(null);
                JSONObject body = new JSONObject();
                // For example, flag 1, product "p1" and gateway "g1" give a body with
                // devicetypeFlag 1, productId "p1" and gatewayId "g1".
                body.put("devicetypeFlag", deviceTypeFlag);
                body.put("productId", productId);
                body.put("gatewayId", gatewayId);
                // The reply from post goes straight into parseObject without the null check the
                // other classes make first; whatever comes back from parsing replaces the result
                // built above.
                result = JSONObject.parseObject(BLBaseHttpAccessor.post(manager.buildUrl("/appsync/group/dev/getvirtualid"),
                        headers, body.toString().getBytes(), manager.timeout, new TrustManager[]{BLTrustManagerV2.getInstance()}),
                        new TypeReference<BLSBaseDataResult<BLSVirtualDidInfo>>() {});
                // Whenever parsing produces null, the result becomes status -3001 with "Parse
                // result fail.", a different message from the "cloud return null" used elsewhere.
                if (result == null) {
                    result = new BLSBaseDataResult<>();
                    result.setStatus(-3001);
                    result.setMsg("Parse result fail.");
                }
            }
            return result;
        }

        /**
         * 分组设备下发云端，或从云端移除
         */
        public static BLBaseResult manageGroupDev(BLSGroupDevInfo groupDevInfo) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLBaseResult result = new BLBaseResult();
            // A null bean sets status -3002 and skips the request, so the method never returns
            // null.
            if (groupDevInfo == null) {
                result.setStatus(-3002);
                result.setMsg("Param illegal.");
            } else {
                Map headers = manager.buildParams(null);
                // The whole group bean is serialized with BLJSON as the body. Whether the server
                // adds or removes the grouping is decided by the bean's contents, not by a url
                // parameter.
                result = JSONObject.parseObject(BLBaseHttpAccessor.post(manager.buildUrl("/appsync/group/dev/groupdevice/manage"),
                        headers, BLJSON.toJSONString(groupDevInfo).getBytes(), manager.timeout,
                        new TrustManager[]{BLTrustManagerV2.getInstance()}), new TypeReference<BLBaseResult>() {});
                // Falls back to status -3001 "Parse result fail." when parsing yields null, so the
                // caller always gets a non-null result.
                if (result == null) {
                    result = new BLBaseResult();
                    result.setStatus(-3001);
                    result.setMsg("Parse result fail.");
                }
            }
            return result;
        }

        /**
         * 查询endpoint对应的多设备合并逻辑
         */
        public static BLSBaseDataResult<BLSGroupDevInfo> queryGroupDev(String endpointId) {
            FamilyCloudManager manager = FamilyCloudManager.getInstance();
            BLSBaseDataResult<BLSGroupDevInfo> result = new BLSBaseDataResult<>();
            // An endpoint id that is null or "" sets status -3002 and skips the request.
            if (TextUtils.isEmpty(endpointId)) {
                result.setStatus(-3002);
                result.setMsg("Param illegal.");
            } else {
                JSONObject body = new JSONObject();
                // For endpointId "e9" the body is {"endpointId":"e9"}; unlike Endpoint.delete, it
                // is not nested under an "endpoint" key.
                body.put("endpointId", endpointId);
                Map headers = manager.buildParams(null);
                result = JSONObject.parseObject(BLBaseHttpAccessor.post(manager.buildUrl("/appsync/group/dev/groupdevice/query"),
                        headers, body.toString().getBytes(), manager.timeout, new TrustManager[]{BLTrustManagerV2.getInstance()}),
                        new TypeReference<BLSBaseDataResult<BLSGroupDevInfo>>() {});
                // Same null fallback as the other Group calls, so callers can read the status
                // without a null check.
                if (result == null) {
                    result = new BLSBaseDataResult<>();
                    result.setStatus(-3001);
                    result.setMsg("Parse result fail.");
                }
            }
            return result;
        }
    }
}
