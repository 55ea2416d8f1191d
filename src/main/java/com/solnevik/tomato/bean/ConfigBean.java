/*
 * Groups twelve string settings (ids, a scheme, a path, a type and a key) into one object that
 * other code fills and reads through plain getters and setters. Nothing is validated, parsed or
 * defaulted. Every field starts as null until its setter runs, and a setter stores exactly the
 * reference it is given.
 */
package com.solnevik.tomato.bean;

public class ConfigBean {

    private String accsplit_flag;
    private String activity_no;
    /**
     * benefit_amount is text, not a number, so any sum or comparison needs the caller to parse it
     * first, and an empty or malformed value is not caught here.
     */
    private String benefit_amount;
    private String buyer_id;
    private String gh_ori_id;
    private String jump_scheme;
    private String mer_app_id;
    /**
     * Two naming styles sit side by side, underscore names and camelCase names such as
     * miniProgramType and signKey, so each accessor name follows its field's spelling as written.
     */
    private String miniProgramType;
    private String openid;
    private String path_url;
    private String signKey;
    private String wx_app_id;

    public String getAccsplit_flag() {
        return accsplit_flag;
    }

    public String getActivity_no() {
        return activity_no;
    }

    public String getBenefit_amount() {
        return benefit_amount;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public String getGh_ori_id() {
        return gh_ori_id;
    }

    public String getJump_scheme() {
        return jump_scheme;
    }

    public String getMer_app_id() {
        return mer_app_id;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPath_url() {
        return path_url;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public void setAccsplit_flag(String accsplit_flag) {
        this.accsplit_flag = accsplit_flag;
    }

    public void setActivity_no(String activity_no) {
        this.activity_no = activity_no;
    }

    public void setBenefit_amount(String benefit_amount) {
        this.benefit_amount = benefit_amount;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public void setGh_ori_id(String gh_ori_id) {
        this.gh_ori_id = gh_ori_id;
    }

    public void setJump_scheme(String jump_scheme) {
        this.jump_scheme = jump_scheme;
    }

    public void setMer_app_id(String mer_app_id) {
        this.mer_app_id = mer_app_id;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPath_url(String path_url) {
        this.path_url = path_url;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }
}
