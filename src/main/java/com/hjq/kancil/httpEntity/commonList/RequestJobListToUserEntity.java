/*
 * Query for one page of the job list shown to the user, optionally narrowed by a title search, an
 * online port and a location code. String filters left unset stay null, and the page numbers stay
 * 0.
 */
package com.hjq.kancil.httpEntity.commonList;

import com.hjq.demo.http.api.BaseRequestApi;

public class RequestJobListToUserEntity extends BaseRequestApi {
    @Override
    public String getApi() {
        return "job/jobListToUser";
    }

    private String jobTitle;
    private String onlinePort;
    private int pageSize;
    private int pageNumber;
    private String locationCode;

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setOnlinePort(String onlinePort) {
        this.onlinePort = onlinePort;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
