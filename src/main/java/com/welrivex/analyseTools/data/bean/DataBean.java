/*
 * Response wrapper whose data is kept as a single String, even though the sample above shows a
 * nested object with ad lists and contact fields.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

/**
 * Readers must parse the data string themselves to reach the nested fields; the class shares its
 * simple name with the nested DataBean classes of other beans, so imports have to be exact.
 */
public class DataBean extends IBean{

    /**
     * data : {"appAds":{"failMsg":"失败回复","successMsg":"成功回复","appAds":[{"appPackageName":"com.baidu.searchbox","adGuideImg":"http://img0.imgtn.bdimg.com/it/u=2872996588,4268480421&fm=26&gp=0.jpg","isOuAds":true,"adImg":"http://t.cn/EcMV9xT","unionId":"xxx","version":"1.0.0","adGuideImgUrl":"http://img0.imgtn.bdimg.com/it/u=1653301070,565843458&fm=26&gp=0.jpg","adName":"","adImgUrl":"http://img0.imgtn.bdimg.com/it/u=373298881,725732319&fm=26&gp=0.jpg","type":1,"adUrl":"http://www.baidu.com","adTitle":""},{"appPackageName":"xxx","adGuideImg":"http://img0.imgtn.bdimg.com/it/u=3856151128,1974016010&fm=200&gp=0.jpg","isOuAds":true,"adImg":"http://t.cn/EcMV9xT","unionId":"xxx","version":"1.0.0","adGuideImgUrl":"http://img0.imgtn.bdimg.com/it/u=2750984485,1786689936&fm=200&gp=0.jpg","adName":"","adImgUrl":"http://img0.imgtn.bdimg.com/it/u=1737412760,3042191735&fm=200&gp=0.jpg","type":1,"adUrl":"http://www.baidu,com","adTitle":""}],"concatWeb":"http://www.baidu.com","concatTel":"123456","concatMsg":"xxx","utdId":"xxx"}}
     */

    public String data;
}
