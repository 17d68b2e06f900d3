/*
 * Profile of the logged-in user held in public fields. isBoy is true only when gender is exactly
 * "M", and getProfession turns a null profession into an empty string.
 */
package com.hjq.kancil.entity;

public class User {

    public int id;
    public String phone;
    /**
     * Starts as an empty string, while the other strings start as null.
     */
    public String userName = "";
    public String photo;
    public String gender;//M 为男性
    public int age;
    public String profession;//职业
    public String userInfo;//自我描述
    public String workStart;//开始时间
    public String workEnd;//结束时间
    public String createTime;
    public String updateTime;
    public String state;
    public String operatingPost;
    public String workDescribe;
    public String userTag;//用户标签
    public String signature;//个性签名
    public int resumePercent;//简历完成百分比
    public int applyNum;//已申请岗位数
    public int underwayNum;//进行中的岗位数
    public int completeNum;//已完成岗位数


    public boolean isBoy(){
        return "M".equals(gender);
    }

    public String getProfession() {
        return profession==null ? "" : profession;
    }
}
