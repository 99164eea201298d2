/*
 * Plain user record; unlike the beans around it, it does not extend IBean.
 */
package com.welrivex.analyseTools.data.bean;

public class UserBean {

    public int uid;
    public String headUrl;
    public int attendNum;
    public String userName;
    public String token;
}
