/*
 * Holds payment request parameters: the app and partner ids, a prepay id, a package value, a
 * nonce, a timestamp, an order number and a signature, all as strings.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class WxPayBean extends IBean {

    public DataBean data;

    public static class DataBean {
        /**
         * appId : YOUR_APP_ID
         * partnerId : YOUR_PARTNER_ID
         * packageValue : Sign=WXPay
         */

        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String orderNo;
        public String sign;
    }
}
