// Stand-in for the family cloud, which can't be reached here: a small in-memory server on
// 127.0.0.1 that keeps what it is sent and answers from it, with the envelope, headers and paths
// of ../shared/cloud-protocol.md. The caller is the user its userid header names.
package familycloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FamilyCloudServer {

    private static final String ROOT = "/appsync/group/";

    private final HttpServer server;

    /** Families by familyid. */
    private final Map<String, Family> families = new LinkedHashMap<>();

    /** The familyid each QR code invites to. */
    private final Map<String, String> qrCodes = new HashMap<>();

    /** Group devices by their virtual endpointId. */
    private final Map<String, JSONObject> groupDevices = new HashMap<>();

    private int lastId = 0;

    private static final class Family {
        /** familyid, name, iconpath and master, as getfamilylist shows them. */
        final JSONObject info = new JSONObject();
        /** User ids, the master's among them. */
        final List<String> members = new ArrayList<>();
        /** roomId and name of each room. */
        final List<JSONObject> rooms = new ArrayList<>();
        /** The family's endpoints, as they were added or last updated. */
        final List<JSONObject> endpoints = new ArrayList<>();
        final List<JSONObject> scenes = new ArrayList<>();
        final List<JSONObject> linkages = new ArrayList<>();
    }

    /** A request the cloud turns down; its status and message go into the reply. */
    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /**
     * Starts the server on 127.0.0.1 at the port given, 0 for any free one.
     */
    public FamilyCloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath().substring(ROOT.length());
            Object data = answer(path, exchange.getRequestURI().getQuery(), exchange.getRequestHeaders(),
                    exchange.getRequestBody().readAllBytes());
            reply.put("status", 0);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (Refusal refusal) {
            reply.put("status", refusal.status);
            reply.put("msg", refusal.getMessage());
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, String query, Headers headers, byte[] raw) throws Refusal {
        String user = headers.getFirst("userid");
        JSONObject body = raw.length == 0 || path.equals("family/modifyicon")
                ? new JSONObject() : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
        switch (path) {
            case "member/getfamilylist": {
                JSONArray list = new JSONArray();
                for (Family family : families.values()) {
                    if (family.members.contains(user)) {
                        list.add(family.info);
                    }
                }
                return data("families", list);
            }
            case "family/getfamilyinfo": {
                JSONObject info = (JSONObject) family(headers).info.clone();
                info.remove("familyid");
                return data("familyInfo", info);
            }
            case "family/add": {
                Family family = new Family();
                family.info.put("familyid", newId("f"));
                family.info.put("name", body.getString("name"));
                family.info.put("master", user);
                family.members.add(user);
                families.put(family.info.getString("familyid"), family);
                return data("familyid", family.info.getString("familyid"));
            }
            case "family/modifyinfo":
                family(headers).info.put("name", body.getString("name"));
                return null;
            case "family/modifyicon": {
                Family family = family(headers);
                Matcher part = Pattern.compile("name=\"picdata\"; filename=\"([^\"]*)\"")
                        .matcher(new String(raw, StandardCharsets.ISO_8859_1));
                if (!part.find()) {
                    throw new Refusal(-1, "no picdata part");
                }
                family.info.put("iconpath", "icons/" + newId("i") + "/" + part.group(1));
                return data("iconpath", family.info.getString("iconpath"));
            }
            case "family/del":
                families.remove(family(headers).info.getString("familyid"));
                return null;
            case "member/invited/reqqrcode": {
                String code = newId("qr");
                qrCodes.put(code, family(headers).info.getString("familyid"));
                return data("qrcode", code);
            }
            case "member/invited/scanqrcode":
                return invited(body).info;
            case "member/invited/joinfamily": {
                Family family = invited(body);
                if (!family.members.contains(user)) {
                    family.members.add(user);
                }
                return data("familyid", family.info.getString("familyid"));
            }
            case "room/query":
                return data("rooms", family(headers).rooms);
            case "room/manage": {
                List<JSONObject> rooms = family(headers).rooms;
                for (JSONObject change : body.getJSONArray("manageinfo").toJavaList(JSONObject.class)) {
                    String action = change.getString("action");
                    if (action.equals("add")) {
                        JSONObject room = new JSONObject();
                        room.put("roomId", newId("r"));
                        room.put("name", change.getString("name"));
                        rooms.add(room);
                    } else if (action.equals("modify")) {
                        find(rooms, "roomId", change.getString("roomId")).put("name", change.getString("name"));
                    } else if (action.equals("del")) {
                        rooms.remove(find(rooms, "roomId", change.getString("roomId")));
                    }
                }
                return data("rooms", rooms);
            }
            case "member/getfamilymember":
                return data("members", family(headers).members);
            case "member/delfamilymember":
                family(headers).members.removeAll(body.getJSONArray("members"));
                return null;
            case "member/quitfamily":
                family(headers).members.remove(user);
                return null;
            case "member/transfermaster": {
                Family family = family(headers);
                if (!family.members.contains(body.getString("newmaster"))) {
                    throw new Refusal(-1, "the new master is not a member");
                }
                family.info.put("master", body.getString("newmaster"));
                return null;
            }
            case "member/destoryfamily":
                JSONObject verifyCode = JSON.parseObject(headers.getFirst("verifyCode"));
                if (verifyCode == null || !verifyCode.containsKey("code")) {
                    throw new Refusal(-1, "no verify code");
                }
                families.values().removeIf(family -> user.equals(family.info.getString("master")));
                return null;
            case "dev/query": {
                JSONArray pids = body.containsKey("pids") ? body.getJSONArray("pids") : new JSONArray();
                JSONArray list = new JSONArray();
                for (JSONObject endpoint : family(headers).endpoints) {
                    boolean named = pids.contains(endpoint.getString("productId"));
                    if ("filter=select".equals(query) ? named : !"filter=filter".equals(query) || !named) {
                        list.add(endpoint);
                    }
                }
                return data("endpoints", list);
            }
            case "dev/queryuserdev": {
                List<JSONObject> all = new ArrayList<>();
                for (Family family : families.values()) {
                    if (user.equals(family.info.getString("master"))
                            || body.getBooleanValue("querysharefamily") && family.members.contains(user)) {
                        all.addAll(family.endpoints);
                    }
                }
                int step = body.getIntValue("querystep");
                int from = Math.min(all.size(), (body.getIntValue("querypage") - 1) * step);
                JSONObject page = data("endpoints", all.subList(from, Math.min(all.size(), from + step)));
                page.put("total", all.size());
                return page;
            }
            case "dev/manage": {
                List<JSONObject> endpoints = family(headers).endpoints;
                JSONObject endpoint = body.getJSONObject("endpoint");
                if ("operation=add".equals(query)) {
                    endpoints.addAll(body.getJSONArray("endpoints").toJavaList(JSONObject.class));
                } else if ("operation=del".equals(query)) {
                    endpoints.remove(find(endpoints, "endpointId", endpoint.getString("endpointId")));
                } else if ("operation=update".equals(query)) {
                    find(endpoints, "endpointId", endpoint.getString("endpointId")).putAll(endpoint);
                }
                return null;
            }
            case "dev/updateattribute":
                updateAttributes(family(headers).endpoints, "endpointId", body.getJSONArray("endpoints"));
                return null;
            case "dev/getvirtualid":
                return data("did", UUID.randomUUID().toString().replace("-", ""));
            case "dev/groupdevice/manage":
                if (body.getString("action").equals("add")) {
                    groupDevices.put(body.getString("endpointId"), body);
                } else if (body.getString("action").equals("del")) {
                    groupDevices.remove(body.getString("endpointId"));
                }
                return null;
            case "dev/groupdevice/query": {
                JSONObject groupDevice = groupDevices.get(body.getString("endpointId"));
                if (groupDevice == null) {
                    throw new Refusal(-1, "no such group device");
                }
                return groupDevice;
            }
            case "scene/query":
                return data("scenes", family(headers).scenes);
            case "scene/manage": {
                List<JSONObject> scenes = family(headers).scenes;
                JSONObject scene = body.getJSONObject("sceneInfo");
                if ("operation=add".equals(query)) {
                    scene.put("sceneId", newId("s"));
                    scenes.add(scene);
                    return data("sceneId", scene.getString("sceneId"));
                } else if ("operation=update".equals(query)) {
                    find(scenes, "sceneId", scene.getString("sceneId")).putAll(scene);
                } else if ("operation=del".equals(query)) {
                    for (JSONObject id : body.getJSONArray("sceneList").toJavaList(JSONObject.class)) {
                        scenes.remove(find(scenes, "sceneId", id.getString("sceneId")));
                    }
                }
                return null;
            }
            case "scene/updateattribute":
                updateAttributes(family(headers).scenes, "sceneId", body.getJSONArray("sceneList"));
                return null;
            case "linkage/query":
                return data("linkages", family(headers).linkages);
            case "linkage/add":
                body.put("ruleid", newId("rule"));
                family(headers).linkages.add(body);
                return null;
            case "linkage/modify":
                find(family(headers).linkages, "ruleid", body.getString("ruleid")).putAll(body);
                return null;
            case "linkage/delete": {
                List<JSONObject> linkages = family(headers).linkages;
                linkages.remove(find(linkages, "ruleid", body.getString("ruleid")));
                return null;
            }
            default:
                throw new Refusal(-1, "unknown path " + path);
        }
    }

    /** The family the familyId header names, if the caller belongs to it. */
    private Family family(Headers headers) throws Refusal {
        Family family = families.get(headers.getFirst("familyId"));
        if (family == null || !family.members.contains(headers.getFirst("userid"))) {
            throw new Refusal(-1, "no such family");
        }
        return family;
    }

    /** The family the body's QR code invites to. */
    private Family invited(JSONObject body) throws Refusal {
        Family family = families.get(qrCodes.get(body.getString("qrcode")));
        if (family == null) {
            throw new Refusal(-1, "unknown qrcode");
        }
        return family;
    }

    /** The item of the list whose key holds the id. */
    private static JSONObject find(List<JSONObject> list, String key, String id) throws Refusal {
        for (JSONObject item : list) {
            if (item.getString(key).equals(id)) {
                return item;
            }
        }
        throw new Refusal(-1, "no " + key + " " + id);
    }

    /** Sets the fields named in each change's attributes on the item its key names. */
    private static void updateAttributes(List<JSONObject> list, String key, JSONArray changes) throws Refusal {
        for (JSONObject change : changes.toJavaList(JSONObject.class)) {
            find(list, key, change.getString(key)).putAll(change.getJSONObject("attributes"));
        }
    }

    private String newId(String prefix) {
        return prefix + (++lastId);
    }

    private static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject();
        data.put(key, value);
        return data;
    }
}
