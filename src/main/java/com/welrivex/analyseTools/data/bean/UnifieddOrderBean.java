/*
 * Holds the result of placing an order: the outer trade number, the trade number and a notify
 * address, all kept as strings.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class UnifieddOrderBean extends IBean{


    /**
     * data : {"outtradeno":"20190406151930545","tradeNo":"2019040622001440211006122427","notifyUrl":"http://pay.example/v1/wxpay_notify"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * outtradeno : 20190406151930545
         * tradeNo : 2019040622001440211006122427
         * notifyUrl : http://pay.example/v1/wxpay_notify
         */

        public String outtradeno;
        /**
         * The sample trade number has 28 digits, more than the 19 digits a long can hold, so it
         * has to be a String.
         */
        public String tradeNo;
        public String notifyUrl;
    }
}
