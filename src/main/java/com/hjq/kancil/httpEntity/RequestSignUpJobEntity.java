/*
 * Request that applies the user to one job, carrying the applicant's name, mobile, age, gender and
 * student codes. isSimple, fixed at construction, picks between the simple-job and regular-job
 * apply endpoints.
 */
package com.hjq.kancil.httpEntity;

import com.hjq.demo.http.api.BaseRequestApi;

public class RequestSignUpJobEntity extends BaseRequestApi {
    @Override
    public String getApi() {
        return isSimple ? "job/addSimpleJobApply" : "job/addJobApply";
    }

    private int jobId;
    private String mobile;
    private String dataState;
    private String applyName;
    /**
     * An int here, while SignUpEntity keeps age as a string, so the form value has to be parsed
     * before it is set; left unset, it stays 0.
     */
    private int age;
    /** M 男 F 女 */
    private String gender;
    /** 1 学生 2 非学生 */
    private String studentStatus;
    private boolean isSimple;

    public RequestSignUpJobEntity(boolean isSimple) {
        this.isSimple = isSimple;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }
}
