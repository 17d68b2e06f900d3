/*
 * State of one chat conversation: its id, the job card shown in it, the last message, the unread
 * count and saved times. getConvName and getConvIcon take the displayed name and avatar from the
 * job card in extra, and fall back to values derived from the conversation id when extra is null.
 */
package com.hjq.kancil.entity.chat;

import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.constant.Constant;

public class IMConversation {
    /**
     * linkDetail, linkDetailString and saveTime start as empty strings, while dateKay starts as
     * null.
     */
    private String  linkDetail = "";
    private String  linkDetailString = "";
    private String saveTime = "";//json 保存时间
    private String dateKay;//保存时间
    private String  convId;  //表明该会话属于哪个会话
    private CommonListItemEntity extra;  //会话当前展示的具体信息及内容
    private IMMessage lastMessage;  //最后一条消息
    private int unreadCount;  //未读消息数
    private long  localTime;
    /**
     * localTime records when this object was created until setLocalTime replaces it.
     */
    public  IMConversation(String  convId) {
        this.convId = convId;
        localTime = System.currentTimeMillis();
    }

    public String getLinkDetail() {
        return linkDetail;
    }

    public void setLinkDetail(String linkDetail) {
        this.linkDetail = linkDetail;
    }

    public String getLinkDetailString() {
        return linkDetailString;
    }

    public void setLinkDetailString(String linkDetailString) {
        this.linkDetailString = linkDetailString;
    }

    public String getDateKay() {
        return dateKay;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public void setDateKay(String dateKay) {
        this.dateKay = dateKay;
    }

    public String  getConvId() {
        return convId;
    }

    public void setConvId(String  convId) {
        this.convId = convId;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public CommonListItemEntity getExtra() {
        return extra;
    }

    public void setExtra(CommonListItemEntity extra) {
        this.extra = extra;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(IMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**返回公司名，没有则返回会话id*/
    public String getConvName(){
        // When extra is set, its company name is returned even if that name is null; the id is
        // used only when extra itself is null.
        if (extra!=null){
            return extra.getCompanyName();
        }else {
            return convId;
        }
    }

    /**
     * convId must contain an underscore. For example, "u_42" seeds with "42", while "u42" throws
     * ArrayIndexOutOfBoundsException. That happens even when extra is set, because split runs
     * first.
     */
    public String getConvIcon(String convId){
        String randomSeed = convId.split("_")[1];
        if (extra!=null){
            return extra.getCompanyHead();
        }else {
            // The random head number becomes a string through concatenation, so both branches
            // return a String.
            return Constant.getRandomHead(randomSeed)+"";
        }
    }

}
