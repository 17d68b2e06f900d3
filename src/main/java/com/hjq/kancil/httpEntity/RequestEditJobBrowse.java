/*
 * Request that records a browse of one job; isSimple, set once in the constructor, picks the
 * simple-job endpoint over the regular one.
 */
package com.hjq.kancil.httpEntity;

import com.hjq.demo.http.api.BaseRequestApi;

public class RequestEditJobBrowse extends BaseRequestApi {
    @Override
    public String getApi() {
        return isSimple ? "job/editSimpleJobBrowse" : "job/editJobBrowse";
    }

    private int jobId;
    private boolean isSimple;

    public RequestEditJobBrowse(boolean isSimple) {
        this.isSimple = isSimple;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
