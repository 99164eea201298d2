/*
 * Holds a list of purchasable items, each with an id, a times count, a type and an int price.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

import java.util.List;

public class GoodsListBean extends IBean{


    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 8
         * times : 200
         * type : 1
         * price : 2000
         */

        public int id;
        public int times;
        public int type;
        public int price;
    }
}
