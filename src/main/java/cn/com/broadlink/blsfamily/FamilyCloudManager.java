/*
 * Wraps a cloud HTTP API for families, rooms, members, devices, scenes, linkages and group devices
 * behind one shared instance. Every request method follows the same path: buildUrl prefixes a
 * fixed path with the base URL from init, buildParams merges call-specific values into a map of
 * credentials, language and a messageId, and BLBaseHttpAccessor posts a JSON body with
 * BLTrustManagerV2 as the trust manager. The reply text is then parsed into a result bean, or a
 * local error result is built when no reply arrives. The license, base URL and timeout come from
 * init, and the user id and session come from onLogin, so both must happen before requests carry
 * usable values.
 */
package cn.com.broadlink.blsfamily;

import android.text.TextUtils;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLLoginResult;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;

/**
 * Process-wide holder of cloud credentials and endpoint settings; implementing
 * BLAccountLoginListener lets a login push the new user id and session straight into the fields
 * every later request reads.
 */
final class FamilyCloudManager implements BLAccountLoginListener{

    /**
     * volatile is required by the double-checked locking in getInstance, so a thread that reads a
     * non-null reference also sees the object fully constructed.
     */
    private static volatile FamilyCloudManager instance  = null;

    /**
     * Passed unchanged to every BLBaseHttpAccessor call; init replaces it only with a positive
     * value, so it stays 10000 until then.
     */
    int timeout = 10000;

    /**
     * Written only by onLogin. Until then it is null, and buildParams sends a null userid and a
     * messageId that begins with the text "null-".
     */
    String userId = null;

    /**
     * Written only by onLogin alongside userId and sent as the loginsession parameter of every
     * request.
     */
    String loginSession = null;

    /**
     * Set by init and sent as the licenseid parameter; when init gets no base URL, it is also used
     * to build the default host.
     */
    String licenseId = null;

    /**
     * Prefix for every request URL through buildUrl; it stays null until init runs.
     */
    String baseUrl = null;

    /**
     * Private so the only instance is the one created by getInstance.
     */
    private FamilyCloudManager() {
    }

    /**
     * 单例模式获取当前实例对象
     */
    public static final FamilyCloudManager getInstance(){
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FamilyCloudManager.class) {
                if (instance == null) {
                    instance = new FamilyCloudManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param licenseId 应用常见信息的licenseID
     * @param baseUrl   App服务器地址，为空时根据licenseId生成
     * @param timeout   API超时时间，不大于0时保持原值
     */
    public final FamilyCloudManager init(final String licenseId, final String baseUrl, final int timeout) {
        // Stored as given, even when null or empty, because the default base URL below and every
        // request's licenseid parameter are derived from it.
        this.licenseId = licenseId;

        // Non-positive values keep the earlier timeout: init(id, url, 0) or -5 leaves 10000, or
        // whatever an earlier init set, while 20000 replaces it.
        if (timeout > 0) {
            this.timeout = timeout;
        }

        if (TextUtils.isEmpty(baseUrl)) {
            // The licenseId is placed directly before the fixed host suffix with no separator, so
            // licenseId "abc" yields a host starting with "abc" followed by the suffix text; a
            // null licenseId puts the text "null" there.
            this.baseUrl = String.format("https://%s%s", licenseId, "appservice.ibroadlink.com");
        } else {
            this.baseUrl = baseUrl;
        }

        // Returns the singleton so the call can be chained after getInstance().
        return this;
    }

    /**
     * 保持原超时时间的方式初始化
     */
    private FamilyCloudManager initKeepTimeout(final String licenseId, final String baseUrl) {
        // Passing 0 fails the positive check in init, so only the license and base URL change and
        // the current timeout is kept.
        return init(licenseId, baseUrl, 0);
    }


    /**
     * 获取家庭列表
     */
    private BLSBaseDataResult<BLSFamilyListData> fetchFamilyList() {

        // The result starts as an empty bean so the no-reply branch has an object to fill; when a
        // reply arrives, the parsed object replaces it entirely.
        BLSBaseDataResult<BLSFamilyListData> blsFamilyListDataBLSBaseResult = new BLSBaseDataResult<BLSFamilyListData>();

        String url = buildUrl("/appsync/group/member/getfamilylist");

        // An empty JSON object is sent as the body; the request is identified only by the URL and
        // the shared parameters.
        String postData = "{}";

        // With null, buildParams returns only the shared credentials, language and messageId,
        // because no family is needed to list the user's families.
        Map<String, String> paramsMap = buildParams(null);

        // post returns the reply text or null; only null is treated as failure here, and any error
        // code the cloud returns is left for the parsed result to carry.
        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            blsFamilyListDataBLSBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyListData>>() {
            });
        } else {
            // -3001 marks a request that got no reply; -3002 is used elsewhere for input rejected
            // before any request is made.
            blsFamilyListDataBLSBaseResult.setError(-3001);
            blsFamilyListDataBLSBaseResult.setMsg("cloud return null");
        }
        return blsFamilyListDataBLSBaseResult;
    }

    /**
     * 获取家庭详情
     *
     * @param familyId 家庭Id
     */
    private BLSBaseDataResult<BLSFamilyInfoData> fetchFamilyInfo(String familyId) {

        BLSBaseDataResult<BLSFamilyInfoData> familyInfoDataBLSBaseDataResult = new BLSBaseDataResult<BLSFamilyInfoData>();

        String url = buildUrl("/appsync/group/family/getfamilyinfo");

        String postData = "{}";

        Map<String, String> paramsMap = new HashMap<String, String>();

        // The familyId is put into its own map first, and buildParams then copies it over the
        // shared entries into a new map.
        paramsMap.put("familyId", familyId);

        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            familyInfoDataBLSBaseDataResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyInfoData>>() {
            });
            // Puts the requested family id onto the parsed family info, so the returned object
            // carries the id the caller asked for. An error reply without data is returned as is.
            if (familyInfoDataBLSBaseDataResult != null && familyInfoDataBLSBaseDataResult.getData() != null && familyInfoDataBLSBaseDataResult.getData().getFamilyInfo() != null) {
                familyInfoDataBLSBaseDataResult.getData().getFamilyInfo().setFamilyid(familyId);
            }
        } else {
            familyInfoDataBLSBaseDataResult.setError(-3001);
            familyInfoDataBLSBaseDataResult.setMsg("cloud return null");
        }
        return familyInfoDataBLSBaseDataResult;
    }

    /**
     * 家庭图标更新接口
     *
     * @param familyId   家庭ID
     * @param iconFile   图片的文件
     */
    public final BLSBaseDataResult<BLSFamilyIconData> uploadFamilyIcon(final String familyId,  final File iconFile) {
        // Checks run before any network call: a null or empty familyId is rejected with -3002.
        BLSBaseDataResult<BLSFamilyIconData> result = new BLSBaseDataResult<BLSFamilyIconData>();
        if (TextUtils.isEmpty(familyId)) {
            result.setError(-3002);
            result.setMsg("familyId is null");
            return result;
        }
        // A null iconFile passes this check and the upload goes out with no file part, while a
        // non-null path that does not exist is rejected with -3002.
        if (iconFile != null && !iconFile.exists()) {
            result.setError(-3002);
            result.setMsg("file not exists");
            return result;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("familyId", familyId);
        params = buildParams(params);

        String url = buildUrl("/appsync/group/family/modifyicon");
        // The map is keyed by the form field name "picdata" and stays empty when iconFile is null.
        Map<String, File> files = new HashMap<String, File>(2);
        if (iconFile != null) {
            files.put("picdata", iconFile);
        }
        // This is the only method that sends multipart form data instead of a JSON body; the same
        // parameter map goes with the file.
        String response = BLBaseHttpAccessor.multipartPost(url, params, files, timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (response != null) {
            // Unlike the other request methods, this one catches parse exceptions and reports them
            // as -3001 with the exception text as msg, so a malformed reply still yields a result
            // object.
            try {
                result = JSONObject.parseObject(response, new TypeReference<BLSBaseDataResult<BLSFamilyIconData>>() {});
            } catch (Exception e) {
                result.setError(-3001);
                result.setMsg(e.toString());
            }
        } else {
            result.setError(-3001);
            result.setMsg("cloud return null");
        }
        return result;
    }

    /**
     * 添加家庭
     *
     * @param familyInfoData 家庭的属性值
     */
    private BLSBaseDataResult<BLSFamilyAddData> addFamily(BLSFamilyAddOrUpdateParams familyInfoData) {
        BLSBaseDataResult<BLSFamilyAddData> resultDataBLSBaseResult = new BLSBaseDataResult<BLSFamilyAddData>();
        // The whole parameter bean becomes the JSON body, so any field set on it is sent.
        String postData = JSONObject.toJSONString(familyInfoData);

        // Logs the full request body through BLCommonTools.debug.
        BLCommonTools.debug("addFamily Params: "+postData);

        String url = buildUrl("/appsync/group/family/add");

        Map<String, String> paramsMap = buildParams(null);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            resultDataBLSBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyAddData>>() {
            });
        } else {
            resultDataBLSBaseResult.setError(-3001);
            resultDataBLSBaseResult.setMsg("cloud return null");
        }
        return resultDataBLSBaseResult;
    }

    /**
     * 更新家庭属性
     *
     * @param familyInfoData 家庭的属性值
     */
    private BLSBaseDataResult updateFamilyInfo(String familyId, BLSFamilyAddOrUpdateParams familyInfoData) {
        BLSBaseDataResult resultDataBLSBaseResult = new BLSBaseDataResult();
        // The new attributes travel in the body while the family they apply to is named in the
        // parameter map.
        String postData = JSONObject.toJSONString(familyInfoData);

        BLCommonTools.debug("UpdateFamilyInfo Params: "+postData);

        String url = buildUrl("/appsync/group/family/modifyinfo");

        Map<String, String> paramsMap = new HashMap<String, String>();

        // familyId is merged into the shared parameters by buildParams on the next step rather
        // than added to the body.
        paramsMap.put("familyId", familyId);

        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            resultDataBLSBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyAddData>>() {
            });
        } else {
            resultDataBLSBaseResult.setError(-3001);
            resultDataBLSBaseResult.setMsg("cloud return null");
        }
        return resultDataBLSBaseResult;
    }

    /**
     * 删除家庭
     *
     * @param familyId 家庭Id
     */
    private BLBaseResult deleteFamily(String familyId) {
        // The variable is typed as BLBaseResult but holds a BLSBaseDataResult; the assignment
        // compiles because BLSBaseDataResult is a subtype, which also lets the parsed generic
        // result be returned here.
        BLBaseResult blBaseResult = new BLSBaseDataResult();
        String url = buildUrl("/appsync/group/family/del");
        // Empty JSON object body; the family to delete is named only through the familyId
        // parameter.
        String postData = "{}";

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyAddData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 解散家庭
     */
    private BLBaseResult destroyFamily(BLSVerifyCodeInfo verifyCodeInfo) {
        BLBaseResult blBaseResult = new BLBaseResult();
        String url = buildUrl("/appsync/group/member/destoryfamily");

        Map<String, String> paramsMap = new HashMap<String, String>();
        // The verification info is serialized to a JSON string and sent as the verifyCode
        // parameter value, not as the body.
        paramsMap.put("verifyCode", BLJSON.toJSONString(verifyCodeInfo));
        paramsMap = buildParams(paramsMap);

        // No body is sent; everything the request needs is in the parameter map.
        String result = BLBaseHttpAccessor.post(url, paramsMap, null, timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            // Parsed into plain BLBaseResult, so only the base result fields of the reply are read
            // and any data payload is dropped.
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 请求二维码
     *
     * @param familyId   家庭Id
     */
    private BLSBaseDataResult<BLSFamilyQrData> requestFamilyQrCode(String familyId) {

        BLSBaseDataResult<BLSFamilyQrData> blBaseResult = new BLSBaseDataResult<BLSFamilyQrData>();

        String url = buildUrl("/appsync/group/member/invited/reqqrcode");
        String postData = "{}";

        Map<String, String> paramsMap = new HashMap<String, String>();
        // The family whose QR code is requested is named through the parameter map; the body stays
        // an empty object.
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyQrData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 获取二维码对应的家庭分享信息
     *
     * @param qrCode 二维码信息
     */
    private BLSBaseDataResult<BLSFamilyInfo> scanFamilyQrCode(String qrCode) {

        BLSBaseDataResult<BLSFamilyInfo> blBaseResult = new BLSBaseDataResult<BLSFamilyInfo>();

        String url = buildUrl("/appsync/group/member/invited/scanqrcode");

        // The QR text is wrapped in a BLSFamilyQrData bean and serialized, so the body uses that
        // bean's field name for the code.
        BLSFamilyQrData qrData = new BLSFamilyQrData();
        qrData.setQrcode(qrCode);

        String postData = BLJSON.toJSONString(qrData);

        // No familyId is sent; the family is identified only by the QR content in the body.
        Map<String, String> paramsMap = buildParams(null);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyInfo>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 加入家庭
     *
     * @param qrCode 二维码信息
     */
    private BLSBaseDataResult<BLSFamilyJoinByQrData> joinFamilyByQr(String qrCode) {

        BLSBaseDataResult<BLSFamilyJoinByQrData> blBaseResult = new BLSBaseDataResult<BLSFamilyJoinByQrData>();

        String url = buildUrl("/appsync/group/member/invited/joinfamily");

        // Same body shape as scanFamilyQrCode; only the endpoint path differs, and the reply is
        // parsed as join data instead of family info.
        BLSFamilyQrData qrData = new BLSFamilyQrData();
        qrData.setQrcode(qrCode);

        String postData = BLJSON.toJSONString(qrData);

        Map<String, String> paramsMap = buildParams(null);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyJoinByQrData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 获取房间列表
     *
     * @param familyId 家庭Id
     */
    private BLSBaseDataResult<BLSRoomListData> fetchRoomList(String familyId) {

        BLSBaseDataResult<BLSRoomListData> roomListBLBaseResult = new BLSBaseDataResult<BLSRoomListData>();

        String url = buildUrl("/appsync/group/room/query");

        String postData = "{}";

        Map<String, String> paramsMap = new HashMap<String, String>();

        // The family whose rooms are listed goes in the parameter map, with an empty JSON object
        // as the body.
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);
        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            roomListBLBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSRoomListData>>() {
            });
        } else {
            roomListBLBaseResult.setError(-3001);
            roomListBLBaseResult.setMsg("cloud return null");
        }
        return roomListBLBaseResult;
    }

    /**
     * 对房间进行操作 添加，删除，修改名称
     *
     * @param familyId       家庭Id
     * @param roomManageData 房间操作数组
     */
    private BLSBaseDataResult<BLSRoomManageData> manageRooms(String familyId, List<BLSRoomInfo> roomManageData) {

        BLSBaseDataResult<BLSRoomManageData> blBaseResult = new BLSBaseDataResult<BLSRoomManageData>();

        String url = buildUrl("/appsync/group/room/manage");
        
        // Builds the body {"manageinfo":[...]} with one element per room operation in list order.
        JSONObject data = new JSONObject();
		
		JSONArray array = new JSONArray();
		data.put("manageinfo", array );
		
		// roomManageData must be non-null because a for-each over null throws
		// NullPointerException; an empty list sends an empty array.
		for (BLSRoomInfo info : roomManageData) {
			
			// Each bean is written to a JSON string and parsed back into a generic JSON value, so
			// the array holds plain JSON structures that toJSONString on data emits directly.
			Object jsonInfo = JSONObject.parse(JSONObject.toJSONString(info));
			array.add(jsonInfo);
		}

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        
        paramsMap = buildParams(paramsMap);
        
        String result = BLBaseHttpAccessor.post(url, paramsMap, data.toJSONString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSRoomManageData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 获取家庭成员列表
     *
     * @param familyId 家庭Id
     */
    private BLSBaseDataResult<BLSMemberListData> fetchMemberList(String familyId) {
        BLSBaseDataResult<BLSMemberListData> memberListBLSBaseDataResult = new BLSBaseDataResult<BLSMemberListData>();

        String url = buildUrl("/appsync/group/member/getfamilymember");

        String postData = "{}";

        Map<String, String> paramsMap = new HashMap<String, String>();
        // The familyId parameter selects whose members are listed; the body is an empty object.
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            memberListBLSBaseDataResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSMemberListData>>() {
            });
        } else {
            memberListBLSBaseDataResult.setError(-3001);
            memberListBLSBaseDataResult.setMsg("cloud return null");
        }
        return memberListBLSBaseDataResult;
    }

    /**
     * 删除家庭成员
     */
    private BLBaseResult deleteFamilyMember(String familyId, BLSMemberDelParam member) {
        BLBaseResult blBaseResult = new BLBaseResult();
        String url = buildUrl("/appsync/group/member/delfamilymember");
        // The member to remove is described in the body while the family is named in the parameter
        // map.
        String postData = BLJSON.toJSONString(member);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        
        paramsMap = buildParams(paramsMap);
        
        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            // Parsed into plain BLBaseResult, so only the base result fields of the reply are
            // returned.
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 退出家庭
     *
     * @param familyId 家庭Id
     */
    private BLBaseResult quitFamily(String familyId) {
        BLBaseResult blBaseResult = new BLBaseResult();
        String url = buildUrl("/appsync/group/member/quitfamily");
        // A null body is passed on purpose; the family comes from the parameters and the leaving
        // user from the shared userid and session.
        byte[] postData = null;

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData, timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            // Only the base result fields are read from the reply.
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 转让家庭权限
     */
    private BLBaseResult transferMaster(String familyId, String newmaster) {
        BLBaseResult blBaseResult = new BLBaseResult();
        String url = buildUrl("/appsync/group/member/transfermaster");
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);
        
        JSONObject data = new JSONObject();
        // Body is {"newmaster": value}; the family whose ownership moves is named in the parameter
        // map.
        data.put("newmaster", newmaster);
        
        String result = BLBaseHttpAccessor.post(url, paramsMap, data.toString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 查询设备列表
     *
     * @param familyId         家庭Id
     * @param filterSelectType filter 或 select，其他值时不附加过滤方式
     * @param pids             产品Id列表，可为空
     */
    public final BLSBaseDataResult<BLSEndpointListData> queryEndpoints(String familyId, String filterSelectType, List<String> pids) {

        BLSBaseDataResult<BLSEndpointListData> blBaseResult = new BLSBaseDataResult<BLSEndpointListData>();

        String url = buildUrl("/appsync/group/dev/query");

        // Calling equalsIgnoreCase on the literal makes a null filterSelectType safe: it matches
        // neither branch and adds no query. "Select" or "SELECT" both append "?filter=select".
        if ("select".equalsIgnoreCase(filterSelectType)) {
            url = url + "?filter=select";
        } else if ("filter".equalsIgnoreCase(filterSelectType)) {
            url = url + "?filter=filter";
        }

        JSONObject postData = new JSONObject();
        // With null pids the body is "{}"; an empty list is still sent as an empty "pids" array.
        if (pids != null) {
            postData.put("pids", pids);
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        // The JSON object is serialized with toString, giving the same compact JSON text as
        // toJSONString.
        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.toString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSEndpointListData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 查询用户设备
     *
     * @param shareFamily   是否查询共享家庭的设备
     * @param querypage     查询页数
     * @param querystep     每页数量
     */
    private BLSBaseDataResult<BLSEndpointListPageData> queryUserEndpoints(boolean shareFamily, int querypage, int querystep) {

        BLSBaseDataResult<BLSEndpointListPageData> blBaseResult = new BLSBaseDataResult<BLSEndpointListPageData>();

        String url = buildUrl("/appsync/group/dev/queryuserdev");

        JSONObject postData = new JSONObject();
        // Paging values are sent as given with no range check, and no familyId is added, so only
        // the shared parameters accompany this request.
        postData.put("querysharefamily", shareFamily);
        postData.put("querypage", querypage);
        postData.put("querystep", querystep);

        // Only the shared parameters are sent, because the query covers the user's devices rather
        // than a single family.
        Map<String, String> paramsMap = buildParams(null);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.toString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSEndpointListPageData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 管理家庭设备 添加
     *
     * @param endpoints 数据项
     */
    private BLBaseResult addEndpoints(String familyId, List<BLSEndpointInfo> endpoints) {
        BLBaseResult blBaseResult = new BLBaseResult();

        // The operation is chosen by a query string already inside the path; buildUrl only
        // concatenates, so the query reaches the server unchanged.
        String url = buildUrl("/appsync/group/dev/manage?operation=add");
        
        JSONObject data = new JSONObject();
        
        JSONArray array = new JSONArray();
        // Body shape is {"endpoints":[...]}, one element per device to add.
        data.put("endpoints", array);
        
        // endpoints must be non-null for this loop; each bean is round-tripped through a JSON
        // string just as manageRooms does for rooms.
        for (BLSEndpointInfo info : endpoints) {
            
            Object jsonInfo = JSONObject.parse(JSONObject.toJSONString(info));
            array.add(jsonInfo);
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        
        paramsMap = buildParams(paramsMap);
        
        String result = BLBaseHttpAccessor.post(url, paramsMap, data.toJSONString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 管理家庭设备 删除
     *
     * @param endpointId 设备Id
     */
    private BLBaseResult deleteEndpoint(String familyId, String endpointId) {
        BLBaseResult blBaseResult = new BLBaseResult();

        String url = buildUrl("/appsync/group/dev/manage?operation=del");
        // The body nests the id as {"endpoint":{"endpointId": value}}, so one call removes one
        // device.
        JSONObject jo = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("endpointId", endpointId);
        jo.put("endpoint", data);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        // The familyId parameter scopes the deletion to that family.
        String result = BLBaseHttpAccessor.post(url, paramsMap, jo.toJSONString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 管理家庭设备 修改
     *
     * @param endpoint 数据项
     */
    private BLBaseResult updateEndpoint(String familyId, BLSEndpointInfo endpoint) {
        BLBaseResult blBaseResult = new BLBaseResult();

        String url = buildUrl("/appsync/group/dev/manage?operation=update");

        JSONObject postData = new JSONObject();
        // Unlike addEndpoints, the bean itself is stored and turned into JSON only when
        // toJSONString runs on the outer object.
        postData.put("endpoint", endpoint);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.toJSONString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 修改设备属性
     *
     * @param attributes 数据项
     */
    private BLBaseResult updateEndpointAttributes(String familyId, List<BLSEndpointUpdateAttrParam> attributes) {
        BLBaseResult blBaseResult = new BLBaseResult();

        String url = buildUrl("/appsync/group/dev/updateattribute");

        JSONObject postData = new JSONObject();
        // The whole list is stored under "endpoints" and serialized along with the outer object.
        postData.put("endpoints", attributes);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.toJSONString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, BLBaseResult.class);
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 获取场景列表
     *
     * @param familyId 家庭Id
     */
    private BLSBaseDataResult<BLSSceneListData> fetchSceneList(String familyId) {

        BLSBaseDataResult<BLSSceneListData> sceneListBLSBaseDataResult = new BLSBaseDataResult<BLSSceneListData>();

        // Scenes are listed per family through the familyId parameter with an empty JSON object
        // body.
        String url = buildUrl("/appsync/group/scene/query");
        String postData = "{}";

        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            sceneListBLSBaseDataResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSSceneListData>>() {
            });
        } else {
            sceneListBLSBaseDataResult.setError(-3001);
            sceneListBLSBaseDataResult.setMsg("cloud return null");
        }
        return sceneListBLSBaseDataResult;
    }

    /**
     * 添加场景
     *
     * @param scene 场景参数
     * @return 成功时返回sceneid
     */
    private BLSBaseDataResult<BLSSceneIdData> addScene(String familyId, BLSSceneAddOrUpdateParam scene) {

        BLSBaseDataResult<BLSSceneIdData> addSceneDataBLBaseResult = new BLSBaseDataResult<BLSSceneIdData>();

        // A null scene is rejected locally with -3002 before any URL is built or request made.
        if (scene == null) {
            addSceneDataBLBaseResult.setError(-3002);
            addSceneDataBLBaseResult.setMsg("param null");
            return addSceneDataBLBaseResult;
        }
        String url = buildUrl("/appsync/group/scene/manage?operation=add");

        // The scene bean is serialized whole as the body; the operation is chosen by the query
        // string in the path.
        String postData = BLJSON.toJSONString(scene);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            addSceneDataBLBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSSceneIdData>>() {
            });
        } else {
            addSceneDataBLBaseResult.setError(-3001);
            addSceneDataBLBaseResult.setMsg("cloud return null");
        }
        return addSceneDataBLBaseResult;
    }

    /**
     * 更新场景
     *
     * @param scene 场景参数
     */
    private BLSBaseDataResult updateScene(String familyId, BLSSceneAddOrUpdateParam scene) {
        BLSBaseDataResult blBaseResult = new BLSBaseDataResult();

        // Same local null check as addScene; the reply is parsed below into a raw
        // BLSBaseDataResult, so its data field has no declared type.
        if (scene == null) {
            blBaseResult.setError(-3002);
            blBaseResult.setMsg("param null");
            return blBaseResult;
        }

        String url = buildUrl("/appsync/group/scene/manage?operation=update");

        String postData = BLJSON.toJSONString(scene);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            // The TypeReference is raw, so only the base result fields of the reply are typed.
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 删除场景
     *
     * @param scenes 删除参数
     */
    private BLSBaseDataResult deleteScene(String familyId, BLSSceneDeleteParam scenes) {
        BLSBaseDataResult blBaseResult = new BLSBaseDataResult();

        // A null delete parameter is rejected with -3002 and no request is sent.
        if (scenes == null) {
            blBaseResult.setError(-3002);
            blBaseResult.setMsg("param null");
            return blBaseResult;
        }

        String url = buildUrl("/appsync/group/scene/manage?operation=del");

        // The delete parameter is sent as the body, so the scenes to remove are whatever that bean
        // lists.
        String postData = BLJSON.toJSONString(scenes);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyAddData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 更新场景的属性
     *
     * @param attributes 属性参数
     */
    private BLSBaseDataResult updateSceneAttributes(String familyId, BLSSceneAttrUpdateParam attributes) {
        BLSBaseDataResult blBaseResult = new BLSBaseDataResult();
        // A null attribute parameter is rejected with -3002 before any request.
        if (attributes == null) {
            blBaseResult.setError(-3002);
            blBaseResult.setMsg("param null");
            return blBaseResult;
        }

        String url = buildUrl("/appsync/group/scene/updateattribute");

        // The attribute update bean is serialized whole as the body; the family goes in the
        // parameters.
        String postData = BLJSON.toJSONString(attributes);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyAddData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 获取联动列表
     *
     * @param familyId 家庭Id
     */
    private BLSBaseDataResult<BLSLinkageListData> fetchLinkageList(String familyId) {

        BLSBaseDataResult<BLSLinkageListData> linkageListBLBaseResult = new BLSBaseDataResult<BLSLinkageListData>();

        String url = buildUrl("/appsync/group/linkage/query");
        String postData = "{}";

        Map<String, String> paramsMap = new HashMap<String, String>();

        // Linkages are listed per family through the familyId parameter with an empty JSON object
        // body.
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});

        if (null != result) {
            linkageListBLBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSLinkageListData>>() {
            });
        } else {
            linkageListBLBaseResult.setError(-3001);
            linkageListBLBaseResult.setMsg("cloud return null");
        }
        return linkageListBLBaseResult;
    }

    /**
     * 添加联动
     *
     * @param blsLinkageInfo 联动参数
     */
    private BLBaseResult addLinkage(String familyId, BLSLinkageInfo blsLinkageInfo) {

        BLBaseResult addLinkageDataBLBaseResult = new BLBaseResult();

        // A null linkage is rejected locally with -3002.
        if (blsLinkageInfo == null) {
            addLinkageDataBLBaseResult.setError(-3002);
            addLinkageDataBLBaseResult.setMsg("param null");
            return addLinkageDataBLBaseResult;
        }
        String url = buildUrl("/appsync/group/linkage/add");

        String postData = BLJSON.toJSONString(blsLinkageInfo);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            // The reply is parsed into a BLSBaseDataResult and returned through the BLBaseResult
            // type, so callers of this method see only the base result fields.
            addLinkageDataBLBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSSceneIdData>>() {
            });
        } else {
            addLinkageDataBLBaseResult.setError(-3001);
            addLinkageDataBLBaseResult.setMsg("cloud return null");
        }
        return addLinkageDataBLBaseResult;
    }

    /**
     * 编辑联动
     *
     * @param blsLinkageInfo 联动参数
     */
    private BLBaseResult modifyLinkage(String familyId, BLSLinkageInfo blsLinkageInfo) {

        BLBaseResult modifyLinkageDataBLBaseResult = new BLBaseResult();

        // Same null check and body shape as addLinkage; only the endpoint path differs.
        if (blsLinkageInfo == null) {
            modifyLinkageDataBLBaseResult.setError(-3002);
            modifyLinkageDataBLBaseResult.setMsg("param null");
            return modifyLinkageDataBLBaseResult;
        }
        String url = buildUrl("/appsync/group/linkage/modify");

        String postData = BLJSON.toJSONString(blsLinkageInfo);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            modifyLinkageDataBLBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSSceneIdData>>() {
            });
        } else {
            modifyLinkageDataBLBaseResult.setError(-3001);
            modifyLinkageDataBLBaseResult.setMsg("cloud return null");
        }
        return modifyLinkageDataBLBaseResult;
    }

    /**
     * 删除联动
     *
     * @param ruleid 删除的规则ID
     */
    private BLBaseResult deleteLinkage(String familyId, String ruleid) {
        BLBaseResult blBaseResult = new BLBaseResult();

        // TextUtils.isEmpty covers both null and "", so either returns -3002 without a request.
        if (TextUtils.isEmpty(ruleid)) {
            blBaseResult.setError(-3002);
            blBaseResult.setMsg("ruleId empty");
            return blBaseResult;
        }

        JSONObject data = new JSONObject();
        // Body is {"ruleid": value}, naming the single rule to delete.
        data.put("ruleid", ruleid);
        String url = buildUrl("/appsync/group/linkage/delete");

        String postData = data.toString();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("familyId", familyId);
        paramsMap = buildParams(paramsMap);

        String result = BLBaseHttpAccessor.post(url, paramsMap, postData.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        if (null != result) {
            blBaseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSFamilyAddData>>() {
            });
        } else {
            blBaseResult.setError(-3001);
            blBaseResult.setMsg("cloud return null");
        }
        return blBaseResult;
    }

    /**
     * 获取群组子设备虚拟Id
     */
    private BLSBaseDataResult<BLSVirtualDidInfo> fetchVirtualDid(int devicetypeFlag, String productId, String gatewayId) {
        BLSBaseDataResult<BLSVirtualDidInfo> baseResult = new BLSBaseDataResult<BLSVirtualDidInfo>();

        // Only productId is required; gatewayId may be null and is still put into the body.
        // Failures here are recorded with setStatus rather than setError.
        if (TextUtils.isEmpty(productId)) {
            baseResult.setStatus(-3002);
            baseResult.setMsg("Param illegal.");
            return baseResult;
        }

        // The variable is named headers but holds the same shared parameter map that every other
        // method passes to post.
        Map<String, String> headers = buildParams(null);

        JSONObject params = new JSONObject();

        // devicetypeFlag, productId and gatewayId all travel in the JSON body; only the shared
        // parameters go in the map.
        params.put("devicetypeFlag", devicetypeFlag);
        params.put("productId", productId);
        params.put("gatewayId", gatewayId);

        String url = buildUrl("/appsync/group/dev/getvirtualid");

        String result = BLBaseHttpAccessor.post(url, headers, params.toString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        // There is no null-reply branch before parsing here; a null parse result is handled by the
        // check that follows.
        baseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSVirtualDidInfo>>() {
        });

        // A null parse result is replaced by a new bean with status -3001 and msg "Parse result
        // fail.", so the method never returns null.
        if (baseResult == null) {
            baseResult = new BLSBaseDataResult<BLSVirtualDidInfo>();
            baseResult.setStatus(-3001);
            baseResult.setMsg("Parse result fail.");
        }

        return baseResult;
    }

    /**
     * 管理组合设备
     */
    private BLBaseResult manageGroupDevice(BLSGroupDevInfo groupDevInfo) {
        BLBaseResult baseResult = new BLBaseResult();

        // A null group device is rejected with status -3002 and no request is sent.
        if (groupDevInfo == null) {
            baseResult.setStatus(-3002);
            baseResult.setMsg("Param illegal.");
            return baseResult;
        }

        Map<String, String> headers = buildParams(null);
        String url = buildUrl("/appsync/group/dev/groupdevice/manage");

        // The whole group device bean is serialized as the body; no familyId is added to the
        // parameters.
        String params = BLJSON.toJSONString(groupDevInfo);

        String result = BLBaseHttpAccessor.post(url, headers, params.getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        baseResult = JSONObject.parseObject(result, new TypeReference<BLBaseResult>() {
        });

        // As in fetchVirtualDid, a null parse result is turned into a -3001 status result instead
        // of being returned.
        if (baseResult == null) {
            baseResult = new BLBaseResult();
            baseResult.setStatus(-3001);
            baseResult.setMsg("Parse result fail.");
        }

        return baseResult;
    }

    /**
     * 查询组合设备
     */
    private BLSBaseDataResult<BLSGroupDevInfo> fetchGroupDevice(String endpointId) {
        BLSBaseDataResult<BLSGroupDevInfo> baseResult = new BLSBaseDataResult<BLSGroupDevInfo>();

        // A null or empty endpointId is rejected with status -3002 before any request.
        if (TextUtils.isEmpty(endpointId)) {
            baseResult.setStatus(-3002);
            baseResult.setMsg("Param illegal.");
            return baseResult;
        }

        JSONObject params = new JSONObject();
        // Body is {"endpointId": value}, naming the group device to query.
        params.put("endpointId", endpointId);

        Map<String, String> headers = buildParams(null);
        String url = buildUrl("/appsync/group/dev/groupdevice/query");

        String result = BLBaseHttpAccessor.post(url, headers, params.toString().getBytes(), timeout, new TrustManager[]{BLTrustManagerV2.getInstance()});
        baseResult = JSONObject.parseObject(result, new TypeReference<BLSBaseDataResult<BLSGroupDevInfo>>() {
        });

        // A null parse result becomes a new bean with status -3001 so callers always get an
        // object.
        if (baseResult == null) {
            baseResult = new BLSBaseDataResult<BLSGroupDevInfo>();
            baseResult.setStatus(-3001);
            baseResult.setMsg("Parse result fail.");
        }

        return baseResult;
    }

    private String getUserId() {
        return userId;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    private String getLoginSession() {
        return loginSession;
    }

    private void setLoginSession(String loginSession) {
        this.loginSession = loginSession;
    }

    private String getLicenseId() {
        return licenseId;
    }

    private void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    private String getBaseUrl() {
        return baseUrl;
    }

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private int getTimeout() {
        return timeout;
    }

    private void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    final Map<String, String> buildParams(final Map<String, String> params) {
        Map<String, String> baseParams = new HashMap<String, String>();

        // Shared entries are added first and caller entries afterwards, so a caller map with the
        // same key overrides them; for example, a caller "language" value replaces the one from
        // BLCommonTools.
        baseParams.put("userid", userId);
        baseParams.put("loginsession", loginSession);
        baseParams.put("licenseid", licenseId);
        String language = BLCommonTools.getLanguage();
        baseParams.put("language", language);

        // The messageId joins the user id and the current time in milliseconds: userId "u1" at
        // time 12345 gives "u1-12345". Two calls in the same millisecond get the same id.
        long currTime = System.currentTimeMillis();
        baseParams.put("messageId", userId + "-" + currTime);

        // A null or empty caller map adds nothing; otherwise every entry, null values included, is
        // copied into the new map and the caller's map is left unchanged.
        if (params != null && !params.isEmpty()) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                baseParams.put(key, value);
            }
        }

        // A new map is built on each call, so changes to the returned map do not affect later
        // requests.
        return baseParams;

    }

    final String buildUrl(final String httpUrl){
        // Plain string concatenation with no slash handling: a base URL ending in "/" gives a
        // double slash, and before init the result starts with the text "null".
        return baseUrl + httpUrl;
    }

    @Override
    public final void onLogin(BLLoginResult loginResult) {
        // Overwrites the credentials that buildParams sends on every later request; loginResult
        // must be non-null, since its getters are called directly.
        userId = loginResult.getUserid();
        loginSession = loginResult.getLoginsession();
        // Logs only the user id; the session value is not written to the debug log.
        BLCommonTools.debug("onLogin userId: "+userId);
    }
}
