/*
 * Holds an ad settings response: whether to show ads, how many times, tip text, links, and a
 * nested set of ad slot strings.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class AppAdsBean extends IBean {

    public DataBean data;

    public static class DataBean {
        /**
         * showAd : true
         * adTimes : 1
         */

        public String adTip;
        public boolean showAd;
        public String adUrl;
        public String link;
        public AdsBean ads;
        public int adTimes;

        public static class AdsBean {
            /**
             * id : 1
             * indexAd : {"node":[{"adId":"YOUR_AD_ID","aiType":4}]}
             */

            public Integer id;
            /**
             * indexAd is declared as a String even though the sample above shows an object value.
             */
            public String indexAd;
            public String videoAd;
            public String videoAdCard;
            public String videoAdReward;
        }
    }
}
