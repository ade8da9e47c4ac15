package cn.com.broadlink.blsfamily.bean;

import cn.com.broadlink.base.BLBaseResult;

/**
 * A cloud result that carries the call's data bean.
 */
public class BLSBaseDataResult<T> extends BLBaseResult {
    /**
     * T is the call's bean, e.g. BLSFamilyAddData for Family.add.
     */
    private T data;

    public BLSBaseDataResult() {
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
