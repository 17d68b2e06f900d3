/*
 * Request that edits a job copy. The constructor's flag picks between the simple and full
 * endpoints, and the Bean holds the returned record.
 */
package com.hjq.demo.http.api;

public final class CopyContactApi extends BaseRequestApi {

    public String jobId ;
    public boolean isSimple;

    public CopyContactApi(String jobId, boolean isSimple) {
        this.jobId = jobId;
        this.isSimple = isSimple;
    }

    @Override
    public String getApi() {
        // The same parameters go to either path; only isSimple decides which endpoint receives
        // them.
        if (isSimple) return "job/editSimpleJobCopy";
        else return "job/editJobCopy";
    }

    /**
     * Response record; jobId is a string while appId and userId are ints, matching the sample
     * above.
     */
    public static final class Bean{

        /**
         * id : 134
         * appId : 17
         * jobId : 8039952
         * userId : 2
         * state : null
         * createTime : 2021-12-17 16:11:45
         * updateTime : null
         */

        public int id;
        public int appId;
        public String jobId;
        public int userId;
        public Object state;
        public String createTime;
        public String updateTime;
    }
}
