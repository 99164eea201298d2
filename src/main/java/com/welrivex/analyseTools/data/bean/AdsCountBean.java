/*
 * Response wrapper whose data object carries a single times count.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class AdsCountBean extends IBean {


    /**
     * data : {"times":0}
     */

    public Data data;

    /**
     * times is an Integer rather than an int, so it can hold null instead of defaulting to 0.
     */
    public static class Data {
        /**
         * times : 0
         */

        public Integer times;
    }
}
