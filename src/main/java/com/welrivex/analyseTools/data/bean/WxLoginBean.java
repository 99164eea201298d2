/*
 * Response wrapper whose data is a single UserBean record.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class WxLoginBean extends IBean{

    public UserBean data;
}
