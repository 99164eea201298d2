/*
 * Holds the user profile response: nickname, uid, avatar address, attend count, end time and user
 * type.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class AppUserInfoBean extends IBean{

    public DataBean data;

    public static class DataBean {
        /**
         * attendNum : 0
         * endTime : 1550031488000
         * userType : 0
         */

        public int attendNum;
        public String nickName;
        public int uid;
        public String headUrl;
        /**
         * A long, because the sample value 1550031488000 exceeds the int maximum of 2147483647.
         */
        public long endTime;
        public int userType;
    }
}
