package cn.com.broadlink.blsfamily.bean.endpoint;

/**
 * One page of the user's endpoints, with how many there are in all.
 */
public class BLSEndpointListPageData extends BLSEndpointListData {
    /**
     * Count over all pages, not this page: 3 in total with a page of 2.
     */
    private int total;

    public BLSEndpointListPageData() {
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
