/*
 * Paging request to a single fixed endpoint. pageSize and pageNumber stay 0 unless set, and the
 * request holds no other filter.
 */
package com.hjq.kancil.httpEntity.collectJob;

import com.hjq.demo.http.api.BaseRequestApi;

/**
 * One page of the user's collected jobs.
 */
public class RequestJobCollectEntity extends BaseRequestApi {

    private int pageSize;
    private int pageNumber;

    @Override
    public String getApi() {
        return "job/jobCollectList";
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
