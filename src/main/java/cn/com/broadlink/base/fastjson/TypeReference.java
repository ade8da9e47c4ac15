package cn.com.broadlink.base.fastjson;

/**
 * The SDK's bundled type token: subclass it anonymously to name a generic result type.
 */
public class TypeReference<T> extends com.alibaba.fastjson.TypeReference<T> {

    /**
     * Protected: only a subclass keeps T available at run time.
     */
    protected TypeReference() {
    }
}
