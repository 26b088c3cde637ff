/*
 * One page of the user's vouchers with paging flags and counts. Only lastPage and list have
 * getters; the other fields are set-only.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import java.util.List;

/**
 * 我的代金券：一页列表和分页信息
 */
public class MyVoucherData {
    private boolean firstPage;
    private boolean lastPage;
    private int pages;
    private int total;
    /**
     * Null until setList is called.
     */
    private List<MyVoucher> list;

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MyVoucher> getList() {
        return list;
    }

    public void setList(List<MyVoucher> list) {
        this.list = list;
    }
}
