/*
 * Paging request for the user's applications, filtered by dataState. Unlike the other request
 * entities, it also exposes a getter for dataState, and all three ints are 0 until set.
 */
package com.hjq.kancil.httpEntity.deliverJob;

import com.hjq.demo.http.api.BaseRequestApi;

/**
 * One page of the user's applications in one state: 1 registered, 2 underway, 3 completed.
 */
public class RequestDeliverJobEntity extends BaseRequestApi {

    private int dataState;
    private int pageSize;
    private int pageNumber;

    @Override
    public String getApi() {
        return "job/jobApplyList";
    }

    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
