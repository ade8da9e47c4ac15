package cn.com.broadlink.base.fastjson;

/**
 * The SDK's bundled JSON array: fastjson's own.
 */
public class JSONArray extends com.alibaba.fastjson.JSONArray {
}
