/*
 * Holds a token response whose fields sit at the top level rather than under data.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class WXBean extends IBean{

    /**
     * expires_in : 7200
     * scope : snsapi_userinfo
     * unionid : xxx
     */

    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    /**
     * Presets the inherited code to "1" for every new instance.
     */
    public WXBean() {
        this.setCode("1");
    }
}
