/*
 * Holds one payment order as plain string fields, each public and also exposed through a getter
 * and setter. SandPayLauncher.startSandPay fills it from a JSON response and reads it back to
 * build the payment page query. It then passes the order as a Serializable extra named orderInfo
 * to the web activity. No field is validated or converted: amounts, times and flags stay strings
 * exactly as received, and any field left unset remains null.
 */
package pay.order;

import java.io.Serializable;

/**
 * 订单信息
 *
 */

public class OrderInfo implements Serializable {


    // 商品名称
    public String goodsName;
    // 版本号
    public String version;
    // 商户号
    public String merNo;
    // 商户密钥
    public String merKey;
    // 商户订单号
    public String merOrderNo;
    // 订单创建时间
    public String createTime;
    // 订单有效期
    public String expireTime;
    // 订单金额
    public String orderAmt;
    // 商户异步通知地址
    public String notifyUrl;
    // 商户前台通知地址
    public String returnUrl;
    // 客户端IP
    public String createIp;
    // 门店号
    public String storeId;
    // 产品码
    public String productCode;
    // 清算周期
    public String clearCycle;

    //公众号支付参数微信 appId
    public String wxAppId;

    //小程序原始 ID
    public String ghOriId;

    //小程序跳转路径 也就是小程序的某一个页面的路径
    public String pathUrl;

    //小程序的类型
    public String miniProgramType;
    // 传输账务信息
    public String accsplitFlag;
    // 跳转APP使用
    public String jumpScheme;
    // 签名方式
    public String signType;
    // 签名
    public String sign;

    //活动指定码
    public String activityNo;

    //优惠金额
    public String benefitAmount;

    /**
     * tokenId, tradeNo and sandTn are not filled by startSandPay and stay null unless other code
     * sets them.
     */
    public String tokenId;//tokenId	TokenId	String
    public String tradeNo;//tradeNo	平台交易订单号	String
    public String sandTn;//sandTn	交易流水号	String


    /**
     * Accessors for tradeUrl, which, like the three fields above, is not read from the response in
     * startSandPay.
     */
    public String getTradeUrl() {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }

    public String tradeUrl;//tradeUrl	响应地址  String
    // 支付额外信息
    public String payExtra;

    /**
     * Every accessor below is a plain read or write of the matching public field, with no copy,
     * check or trimming. Setting a field directly and calling its setter therefore have the same
     * effect.
     */
    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getSandTn() {
        return sandTn;
    }

    public void setSandTn(String sandTn) {
        this.sandTn = sandTn;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    /**
     * startSandPay URL-encodes merKey before it goes into the query string, and the value also
     * appears in the toString output.
     */
    public String getMerKey() {
        return merKey;
    }

    public void setMerKey(String merKey) {
        this.merKey = merKey;
    }

    /**
     * merOrderNo, like createTime, expireTime and orderAmt, is inserted into the query without URL
     * encoding.
     */
    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The amount stays a string, and startSandPay places it unchanged in the query, so its format
     * is whatever the response carried.
     */
    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    /**
     * startSandPay URL-encodes notifyUrl and returnUrl before placing them in the query.
     */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * startSandPay checks this value for either of two product codes to decide whether payExtra
     * must be parsed to fill the wxAppId group of fields.
     */
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getClearCycle() {
        return clearCycle;
    }

    public void setClearCycle(String clearCycle) {
        this.clearCycle = clearCycle;
    }

    public String getAccsplitFlag() {
        return accsplitFlag;
    }

    public void setAccsplitFlag(String accsplitFlag) {
        this.accsplitFlag = accsplitFlag;
    }

    /**
     * jumpScheme reaches the query only inside meta_option, under key sc, and is also kept here in
     * the serialized order.
     */
    public String getJumpScheme() {
        return jumpScheme;
    }

    public void setJumpScheme(String jumpScheme) {
        this.jumpScheme = jumpScheme;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    /**
     * startSandPay URL-encodes the sign and places it last in the query, right after sign_type.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * For the two matching product codes, payExtra must itself be a JSON object holding wx_app_id,
     * gh_ori_id, path_url and miniProgramType. It is URL-encoded into the query whatever the
     * product code.
     */
    public String getPayExtra() {
        return payExtra;
    }

    public void setPayExtra(String payExtra) {
        this.payExtra = payExtra;
    }

    /**
     * wxAppId, ghOriId, pathUrl and miniProgramType are set only on that branch and stay null for
     * other product codes.
     */
    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public void setGhOriId(String ghOriId) {
        this.ghOriId = ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    /**
     * activityNo and benefitAmount are optional: startSandPay sets them only when the response has
     * the key, and adds their query parameters only when they are non-null.
     */
    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public String getBenefitAmount() {
        return benefitAmount;
    }

    public void setBenefitAmount(String benefitAmount) {
        this.benefitAmount = benefitAmount;
    }

    /**
     * Lists every field, in an order unlike the declarations; null fields print as 'null' inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "version='" + version + '\'' +
                ", merNo='" + merNo + '\'' +
                ", merKey='" + merKey + '\'' +
                ", merOrderNo='" + merOrderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", orderAmt='" + orderAmt + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", createIp='" + createIp + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", storeId='" + storeId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", clearCycle='" + clearCycle + '\'' +
                ", payExtra='" + payExtra + '\'' +
                ", accsplitFlag='" + accsplitFlag + '\'' +
                ", jumpScheme='" + jumpScheme + '\'' +
                ", signType='" + signType + '\'' +
                ", sign='" + sign + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", ghOriId='" + ghOriId + '\'' +
                ", pathUrl='" + pathUrl + '\'' +
                ", miniProgramType='" + miniProgramType + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", sandTn='" + sandTn + '\'' +
                ", tradeUrl='" + tradeUrl + '\'' +
                ", activityNo='" + activityNo + '\'' +
                ", benefitAmount='" + benefitAmount + '\'' +
                '}';
    }
}
