/*
 * Wraps one user record and a status code: an outer Integer status and a static nested DataDTO
 * with identity, login, membership and profile fields. Numeric fields use Integer rather than int,
 * so a value never set is null, not 0, and unboxing it into an int throws NullPointerException.
 * The class only stores references through getters and setters, with no checks or conversions.
 */
package com.solnevik.tomato.bean;

public class UserDetailBean {

    private DataDTO data;
    /**
     * status can be null. Check for null or use equals before comparing, because status == 1 on a
     * null Integer unboxes and throws.
     */
    private Integer status;

    public DataDTO getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * DataDTO is static, so it can be created without an outer UserDetailBean and holds no
     * reference to one.
     */
    public static class DataDTO {

        /**
         * account and password are typed Object, so they accept any value. Callers must check the
         * type or cast before use, and the getters return whatever was stored.
         */
        private Object account;
        private Integer app_id;
        private String avatar;
        private String channel;
        /**
         * create_time, login_time and member_time are Integer values kept exactly as given; this
         * class applies no unit or time-zone conversion.
         */
        private Integer create_time;
        private Integer id;
        private String invite_code;
        /**
         * is_tourist is a String, not a boolean, so callers compare text rather than test a flag.
         */
        private String is_tourist;
        private Integer login_num;
        private Integer login_time;
        private Integer member_time;
        private Integer member_type;
        private String mobile;
        private String name;
        private Object password;
        private Integer type;

        public Object getAccount() {
            return account;
        }

        public Integer getApp_id() {
            return app_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getChannel() {
            return channel;
        }

        public Integer getCreate_time() {
            return create_time;
        }

        public Integer getId() {
            return id;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getIs_tourist() {
            return is_tourist;
        }

        public Integer getLogin_num() {
            return login_num;
        }

        public Integer getLogin_time() {
            return login_time;
        }

        public Integer getMember_time() {
            return member_time;
        }

        public Integer getMember_type() {
            return member_type;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the stored Object as is, with no masking or copying.
         */
        public Object getPassword() {
            return password;
        }

        public Integer getType() {
            return type;
        }

        public void setAccount(Object account) {
            this.account = account;
        }

        public void setApp_id(Integer app_id) {
            this.app_id = app_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCreate_time(Integer create_time) {
            this.create_time = create_time;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setIs_tourist(String is_tourist) {
            this.is_tourist = is_tourist;
        }

        public void setLogin_num(Integer login_num) {
            this.login_num = login_num;
        }

        public void setLogin_time(Integer login_time) {
            this.login_time = login_time;
        }

        public void setMember_time(Integer member_time) {
            this.member_time = member_time;
        }

        public void setMember_type(Integer member_type) {
            this.member_type = member_type;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
