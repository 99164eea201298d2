/*
 * Serializable holder for a created order: an order number, a code address and a price, all kept
 * as strings.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

import java.io.Serializable;

public class OrderBean extends IBean implements Serializable {


    /**
     * data : {"orderNo":"72265158655598914","codeUrl":"https://qr.alipay.com/bax04042xmdlgjdcko1h800c","price":"10"}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * orderNo : 72265158655598914
         * codeUrl : https://qr.alipay.com/bax04042xmdlgjdcko1h800c
         * price : 10
         */

        public String orderNo;
        public String codeUrl;
        /**
         * price is text, "10" in the sample, so callers must parse it before doing any arithmetic.
         */
        public String price;
    }
}
