/*
 * Holds a list of membership options, each with an id, an int price and a type code.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

import java.util.List;

public class VipListBean extends IBean{


    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 3
         * price : 2000
         * type : 2
         */

        public int id;
        public int price;
        public int type;
    }
}
