package cn.com.broadlink.base.fastjson;

/**
 * The SDK's bundled JSON entry point: fastjson's JSON, whose statics it inherits.
 */
public abstract class BLJSON extends com.alibaba.fastjson.JSON {
}
