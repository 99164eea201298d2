/*
 * Holds a notice response: announcement texts, a link, version fields, a batch flag and a list of
 * banner entries, each banner with an id, a title, a link, image addresses and a type; callers
 * read the public fields directly.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

import java.util.List;

public class AdvertMsgBean extends IBean{


    /**
     * data : {"content":"欢迎使用爱分享，希望大家能够用爱把爱发扬光大","link":"http://www.baidu.com/","appContent":"app公告","bannerList":[{"title":"百度","link":"http://www.baidu.com/","img":"http://img0.imgtn.bdimg.com/it/u=2481686342,3430737342&fm=26&gp=0.jpg","type":1},{"title":"百度","link":"http://www.baidu.com/","img":"http://img0.imgtn.bdimg.com/it/u=1116366248,3356720429&fm=26&gp=0.jpg","type":1}],"batchAnalyse":0,"version":"1.0.0","versionNo":1}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * content : 欢迎使用爱分享，希望大家能够用爱把爱发扬光大
         * link : http://www.baidu.com/
         * appContent : app公告
         * bannerList : [{"title":"百度","link":"http://www.baidu.com/","img":"http://img0.imgtn.bdimg.com/it/u=2481686342,3430737342&fm=26&gp=0.jpg","type":1},{"title":"百度","link":"http://www.baidu.com/","img":"http://img0.imgtn.bdimg.com/it/u=1116366248,3356720429&fm=26&gp=0.jpg","type":1}]
         * batchAnalyse : 0
         * version : 1.0.0
         * versionNo : 1
         */

        public String content;
        public String link;
        public String appContent;
        /**
         * concatMsg, packageUrl and freeType do not appear in the sample response above, so unless
         * something sets them they keep the Java defaults, null or 0.
         */
        public String concatMsg;
        public int batchAnalyse;
        public String version;
        public String packageUrl;
        /**
         * version is text while versionNo is an int, so only versionNo can be compared numerically
         * without parsing.
         */
        public int versionNo;
        public List<BannerListBean> bannerList;
        public int freeType;

        /**
         * Each banner has an id and both img and imgUrl, of which the sample shows only img; the
         * int fields read 0 when unset.
         */
        public static class BannerListBean {
            /**
             * title : 百度
             * link : http://www.baidu.com/
             * img : http://img0.imgtn.bdimg.com/it/u=2481686342,3430737342&fm=26&gp=0.jpg
             * type : 1
             */

            public int id;
            public String title;
            public String link;
            public String img;
            public String imgUrl;
            public int type;
        }
    }
}
