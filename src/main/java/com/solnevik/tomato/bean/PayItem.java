/*
 * Carries a payment response: an overall result string and int status, plus one Data object
 * holding order, merchant, signing, link and redirect details. The outer and inner classes only
 * store values; nothing here builds, signs or checks an order. Every inner field is a String,
 * including amounts, times and the inner status, so numeric or date handling belongs to whoever
 * reads them. Unset inner fields stay null.
 */
package com.solnevik.tomato.bean;

public class PayItem {

    /**
     * result and status describe the response as a whole, separate from the string status inside
     * Data. An int status that was never set reads as 0, which cannot be told apart from an
     * explicit 0.
     */
    private String result;
    private int status;
    /**
     * data is null until setData runs, so callers need to check it before reading any nested
     * field.
     */
    private Data data;

    /**
     * Data is a non-static inner class, so a new instance needs an enclosing PayItem (outer.new
     * Data()). It could read the outer instance's fields, though none of its methods do.
     */
    public class Data {

        private String clear_cycle;
        private String create_ip;
        private String create_time;
        private String expire_time;
        /**
         * merchant_id and merchantId are two separate fields with separate accessors. Setting one
         * leaves the other unchanged, so code must read the one that was actually filled.
         */
        private String merchant_id;
        private String goods_name;
        private String merchantId;
        private String mer_key;
        /**
         * order_amt is stored as text, so adding or comparing amounts requires parsing, and a null
         * or empty value must be handled before that parse.
         */
        private String order_amt;
        private String return_url;
        private String notify_url;
        private String result_code;
        private String result_msg;
        /**
         * sign, sign_type and hmac are only stored here; this class computes and verifies no
         * signature.
         */
        private String sign;
        private String order_no;
        /**
         * This inner status is a String, unlike the int status of the outer class, so comparing
         * the two needs an explicit conversion.
         */
        private String status;
        /**
         * code_img_url, code_url, redirectUrl and jump_scheme are each stored independently;
         * filling one does not fill any of the others.
         */
        private String code_img_url;
        private String code_url;
        private String redirectUrl;
        /**
         * pay_extra is kept as one opaque string; this class does not parse its contents.
         */
        private String pay_extra;
        private String jump_scheme;
        private String accsplit_flag;
        private String paymentOrderId;
        private String requestId;
        private String mer_order_no;
        private String product_code;
        private String version;
        private String sign_type;
        private String store_id;
        private String hmac;
        private String mer_no;


        public String getAccsplit_flag() {
            return accsplit_flag;
        }

        public String getClear_cycle() {
            return clear_cycle;
        }


        public String getCode_img_url() {
            return code_img_url;
        }

        public String getCode_url() {
            return code_url;
        }

        public String getCreate_ip() {
            return create_ip;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getHmac() {
            return hmac;
        }

        public String getJump_scheme() {
            return jump_scheme;
        }

        public String getMer_key() {
            return mer_key;
        }

        public String getMer_no() {
            return mer_no;
        }

        public String getMer_order_no() {
            return mer_order_no;
        }

        public String getMerchantId() {
            return merchantId;
        }

        /**
         * getMerchant_id and getMerchantId differ only by the underscore, so picking the wrong one
         * can return null while the other holds the value.
         */
        public String getMerchant_id() {
            return merchant_id;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getOrder_amt() {
            return order_amt;
        }

        public String getOrder_no() {
            return order_no;
        }


        public String getPay_extra() {
            return pay_extra;
        }

        public String getPaymentOrderId() {
            return paymentOrderId;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getResult_code() {
            return result_code;
        }

        public String getResult_msg() {
            return result_msg;
        }

        public String getReturn_url() {
            return return_url;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getStatus() {
            return status;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getVersion() {
            return version;
        }


        public void setAccsplit_flag(String accsplit_flag) {
            this.accsplit_flag = accsplit_flag;
        }

        public void setClear_cycle(String clear_cycle) {
            this.clear_cycle = clear_cycle;
        }

        public void setCode_img_url(String code_img_url) {
            this.code_img_url = code_img_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public void setCreate_ip(String create_ip) {
            this.create_ip = create_ip;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setHmac(String hmac) {
            this.hmac = hmac;
        }

        public void setJump_scheme(String jump_scheme) {
            this.jump_scheme = jump_scheme;
        }

        public void setMer_key(String mer_key) {
            this.mer_key = mer_key;
        }

        public void setMer_no(String mer_no) {

            this.mer_no = mer_no;
        }

        public void setMer_order_no(String mer_order_no) {
            this.mer_order_no = mer_order_no;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public void setOrder_amt(String order_amt) {
            this.order_amt = order_amt;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }


        public void setPay_extra(String pay_extra) {
            this.pay_extra = pay_extra;
        }

        public void setPaymentOrderId(String paymentOrderId) {
            this.paymentOrderId = paymentOrderId;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setResult_code(String result_code) {
            this.result_code = result_code;
        }

        public void setResult_msg(String result_msg) {
            this.result_msg = result_msg;
        }

        public void setReturn_url(String return_url) {
            this.return_url = return_url;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Returns the same Data reference that was set, not a copy, so changes made through it are
     * seen by every holder of this PayItem.
     */
    public Data getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * status is a primitive int, so unlike data it can never be null.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
