/*
 * Holds a user info response with top-level fields: ids, nickname, a sex code, language, region
 * and avatar address.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class WXUserInfoBean extends IBean {

    /**
     * sex : 1
     * language : zh_CN
     * country : CN
     * unionid : xxx
     */

    public String openid;
    public String nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;

    /**
     * Presets the inherited code to "1", the same as WXBean does.
     */
    public WXUserInfoBean() {
        this.setCode("1");
    }
}
