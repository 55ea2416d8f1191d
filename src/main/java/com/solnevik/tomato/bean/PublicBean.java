/*
 * Holds an id, a content text, an optional remark and price, and a selection flag, with four
 * constructors for common combinations. Fields a constructor leaves out keep Java defaults (0,
 * null, false).
 */
package com.solnevik.tomato.bean;

public class PublicBean {

    private int id;
    private String content;
    private String remark;
    private String price;
    private boolean isSelected;

    public PublicBean(int id, String content) {
        this.id = id;
        this.content = content;
    }

    /**
     * This constructor leaves id at 0, so every object built this way has the same id until setId
     * runs.
     */
    public PublicBean(String content, String remark, String price) {
        this.content = content;
        this.remark = remark;
        this.price = price;
    }

    public PublicBean(int id) {
        this.id = id;
    }

    public PublicBean() {
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The boolean getter is isSelected and the setter is setSelected, so bean tooling sees a
     * property named "selected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
