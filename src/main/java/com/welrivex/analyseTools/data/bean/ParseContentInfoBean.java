package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

public class ParseContentInfoBean extends IBean {

    /**
     * data : ƔƔƔ醒醒ֆ҈ҳྻྨ㯽 2张复制打开方式{旧密码}GAAK  ➤ ➤{http://tb.cn/Knr88Rm}
     * 文字
     */

    public String data;
}
