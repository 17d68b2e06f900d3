/*
 * Holds one feedback category's title and its two image resources. getImageRes picks the selected
 * or the normal image from the isSelected flag, which starts false.
 */
package com.hjq.kancil.ui.activity;

class ContentTypeItemBean {
    public boolean isSelected = false;
    public String title;
    public int normalImageRes;
    public int selectedImageRes;

    public ContentTypeItemBean(String title, int normalImageRes, int selectedImageRes) {
        this.title = title;
        this.normalImageRes = normalImageRes;
        this.selectedImageRes = selectedImageRes;
    }

    public int getImageRes(){
        return isSelected ? selectedImageRes : normalImageRes;
    }
}
