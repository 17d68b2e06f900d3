/*
 * Turns server job entities from three lists (collected, listed and delivered jobs) into
 * CommonListItemEntity cards. Each public converter builds a new list, sets the ids for its
 * source, hands the shared fields to convertData and then sets the apply state. For collected and
 * listed jobs, the state comes from the entity's own code, which is forced to "0" when no one is
 * logged in. For deliveries, it comes from the state argument chosen by the caller.
 */
package com.hjq.kancil.httpEntity;

import com.hjq.kancil.common.widgets.entity.ApplyState;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;
import com.hjq.kancil.common.widgets.entity.HotType;
import com.hjq.kancil.constant.Constant;
import com.hjq.kancil.httpEntity.collectJob.ResponseJobCollectEntity;
import com.hjq.kancil.httpEntity.commonList.ResponseJobListToUserEntity;
import com.hjq.kancil.httpEntity.deliverJob.ResponseDeliverJobEntity;
import com.hjq.kancil.util.ClearingFormConvertString;
import com.hjq.kancil.util.UserDataManager;

import java.util.ArrayList;
import java.util.List;

//转换为CommonListItemEntity
public class CommonConvertUtils {

    public static List<CommonListItemEntity> JobCollectConvertData(List<ResponseJobCollectEntity> data){
        List<CommonListItemEntity> list = new ArrayList<>();
        // Null or empty input returns a new mutable list rather than null, so callers can add to
        // it directly.
        if (data == null || data.size() == 0){
            return list;
        }
        for (ResponseJobCollectEntity entity : data){
            CommonListItemEntity commonList = new CommonListItemEntity(entity.getIsSimple());
            // jobId must be set before convertData, which seeds the company head from it.
            commonList.setJobId(entity.getJobId());
            commonList = convertData(commonList,
                    entity.getSalary(),
                    entity.getUnit(),
                    entity.getJobTitle(),
                    entity.getJobRecommendIcon(),
                    entity.getCompanyLogo(),
                    entity.getCompanyName(),
                    entity.getAuthState(),
                    entity.getClearingForm(),
                    entity.getWorkCycle());
            // Logged-out users see every job as not applied; the code is overwritten on the input
            // entity itself, so the caller's response object changes too.
            if (!UserDataManager.instance.isLogin()){
                entity.setApplyDataState("0");
            }
            // Codes 1, 2 and 3 all show as registered. A code outside 0 to 3 leaves the default
            // none, and a null code throws NullPointerException from the String switch.
            switch (entity.getApplyDataState()){
                case "1":
                case "2":
                case "3":
                    commonList.setApplyState(ApplyState.registered);
                    break;
                case "0":
                    commonList.setApplyState(ApplyState.none);
                    break;
            }
            list.add(commonList);
        }
        return list;
    }

    /**
     * Same steps as JobCollectConvertData, for the general job-list entity type.
     */
    public static List<CommonListItemEntity> JobListConvertData(List<ResponseJobListToUserEntity> data){
        List<CommonListItemEntity> list = new ArrayList<>();
        if (data == null || data.size() == 0){
            return list;
        }
        for (ResponseJobListToUserEntity entity : data){
            CommonListItemEntity commonList = new CommonListItemEntity(entity.getIsSimple());
            commonList.setJobId(entity.getJobId());
            commonList = convertData(commonList,
                    entity.getSalary(),
                    entity.getUnit(),
                    entity.getJobTitle(),
                    entity.getJobRecommendIcon(),
                    entity.getCompanyLogo(),
                    entity.getCompanyName(),
                    entity.getAuthState(),
                    entity.getClearingForm(),
                    entity.getWorkCycle());
            if (!UserDataManager.instance.isLogin()){
                entity.setApplyDataState("0");
            }
            switch (entity.getApplyDataState()){
                case "1":
                case "2":
                case "3":
                    commonList.setApplyState(ApplyState.registered);
                    break;
                case "0":
                    commonList.setApplyState(ApplyState.none);
                    break;
            }
            list.add(commonList);
        }
        return list;
    }

    /**
     * state sets the apply state for every item, e.g. state 2 marks all items underway, and any
     * value other than 1, 2 or 3 leaves them at none. Unlike the other converters, this one also
     * copies the delivery id and company id and ignores login.
     */
    public static List<CommonListItemEntity> DeliverJobConvertData(List<ResponseDeliverJobEntity> data,int state){
        List<CommonListItemEntity> list = new ArrayList<>();
        if (data == null || data.size() == 0){
            return list;
        }
        for (ResponseDeliverJobEntity jobEntity : data){
            CommonListItemEntity commonList = new CommonListItemEntity(jobEntity.getIsSimple());
            commonList.setJobId(jobEntity.getJobId());
            // Only this converter sets the delivery id, so items from the other two converters
            // read it as an empty string.
            commonList.setMyDeliveryID(jobEntity.getId());
            commonList.setCompanyId(jobEntity.getCompanyId());
            commonList = convertData(commonList,
                    jobEntity.getSalary(),
                    jobEntity.getUnit(),
                    jobEntity.getJobTitle(),
                    jobEntity.getJobRecommendIcon(),
                    jobEntity.getCompanyLogo(),
                    jobEntity.getCompanyName(),
                    jobEntity.getAuthState(),
                    jobEntity.getClearingForm(),
                    jobEntity.getWorkCycle());
            switch (state){
                case 1:
                    commonList.setApplyState(ApplyState.registered);
                    break;
                case 2:
                    commonList.setApplyState(ApplyState.underway);
                    break;
                case 3:
                    commonList.setApplyState(ApplyState.completed);
                    break;
            }

            list.add(commonList);
        }
        return list;
    }

    /**
     * Fills the fields shared by all three sources and returns the same object it was given.
     * authState, jobRecommendIcon and unit must be non-null, because equals and the String
     * switches throw NullPointerException on null; salary, jobTitle and companyName are stored as
     * they are.
     */
    static CommonListItemEntity convertData(CommonListItemEntity commonList,String salary,String unit,
                                            String jobTitle,String jobRecommendIcon,String companyLogo,
                                            String companyName,String authState,String clearingForm,String workCycle){
        commonList.setCompanyName(companyName);
        // Only the exact code "9" marks the company as authenticated.
        commonList.setCompanyAuthentication(authState.equals("9"));
        // The head comes from the jobId already set on commonList, so callers must set jobId
        // first.
        commonList.setCompanyHead(Constant.getRandomHead(commonList.getJobId())+"");
        // The list always holds exactly two labels, in this fixed order.
        List<String> label = new ArrayList<>();
        //结算类型
        label.add(ClearingFormConvertString.getClearingFormLabel(clearingForm));
        //结算周期
        label.add(ClearingFormConvertString.getWorkCycleLabel(workCycle));
        commonList.setLabel(label);
        commonList.setTitle(jobTitle);
        //火爆  1：hot  2：优选  3：急招
        switch (jobRecommendIcon) {
            case "1":
                commonList.setHotType(HotType.Hot);
                break;
            case "2":
                commonList.setHotType(HotType.HighQuality);
                break;
            case "3":
                commonList.setHotType(HotType.ReZhao);
                break;
            default:
                commonList.setHotType(HotType.none);
                break;
        }
        commonList.setPrice(salary);
        //单位 #数据字典 1元每单  2元每小时  3元每天 4元每周
        switch (unit) {
            case "1":
                commonList.setUnitString("元/单");
                break;
            case "2":
                commonList.setUnitString("元/小时");
                break;
            case "3":
                commonList.setUnitString("元/天");
                break;
            case "4":
                commonList.setUnitString("元/周");
                break;
            // Unknown codes give an empty unit string rather than null, e.g. "5" yields "".
            default:
                commonList.setUnitString("");
                break;
        }

        return commonList;
    }



}
