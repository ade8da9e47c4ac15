package cn.com.broadlink.base.fastjson;

/**
 * The SDK's bundled JSON object: fastjson's own.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
