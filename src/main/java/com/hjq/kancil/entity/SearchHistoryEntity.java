/*
 * Row of a mixed search-history list. itemType decides whether the row is a title, a label group
 * or a job item, and only the field for that type is meant to be read. The list adapter reads the
 * type through getItemType.
 */
package com.hjq.kancil.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.kancil.common.widgets.entity.CommonListItemEntity;

import java.util.List;

public class SearchHistoryEntity implements MultiItemEntity {
    /**
     * Defaults to typeTitle, so a row whose type is never set is shown as a title.
     */
    int itemType = typeTitle;
    public static final int typeTitle = 1;
    public static final int typeLabel = 2;
    public static final int typeList = 3;
    private String titleName = "";//仅typeTitle使用
    /**
     * Boxed Boolean, so setShowDeleteBtn(null) is stored, and unboxing the getter's result then
     * throws NullPointerException.
     */
    private Boolean isShowDeleteBtn = false;
    private boolean isUseBottom = true;
    private CommonListItemEntity commonListItem;//仅typeList使用
    private List<String> listLabel;//仅typeLabel使用


    public boolean isUseBottom() {
        return isUseBottom;
    }

    public void setUseBottom(boolean useBottom) {
        isUseBottom = useBottom;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public Boolean getShowDeleteBtn() {
        return isShowDeleteBtn;
    }

    public void setShowDeleteBtn(Boolean showDeleteBtn) {
        isShowDeleteBtn = showDeleteBtn;
    }

    public CommonListItemEntity getCommonListItem() {
        return commonListItem;
    }

    public void setCommonListItem(CommonListItemEntity commonListItem) {
        this.commonListItem = commonListItem;
    }

    public List<String> getListLabel() {
        return listLabel;
    }

    public void setListLabel(List<String> listLabel) {
        this.listLabel = listLabel;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
