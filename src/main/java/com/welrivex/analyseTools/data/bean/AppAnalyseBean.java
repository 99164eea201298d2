/*
 * Holds one parsed media result: a cover image, a type code, a play address, a description and a
 * list of picture addresses.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

import java.util.List;

public class AppAnalyseBean extends IBean{

    /**
     * data : {"pics":[],"cover":"http://p9.pstatp.com/obj/15a490070f76e42826ed","type":4,"playAddr":"http://v9-sh.ixigua.com/bd6e1607013cb727dfc79f6addd901e5/5c99db00/video/m/220693b59703d5a4eca85c57c8b437df5c5116ba751000046035a9a470a/?rc=anVkdHNubXg5cTMzODYzM0ApdmVya2Q0OHNnOWA%3D&mime_type=video_mp4","desc":"出现幻觉了吗？这钢构顶楼不轻"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * pics : []
         * cover : http://p9.pstatp.com/obj/15a490070f76e42826ed
         * type : 4
         * playAddr : http://v9-sh.ixigua.com/bd6e1607013cb727dfc79f6addd901e5/5c99db00/video/m/220693b59703d5a4eca85c57c8b437df5c5116ba751000046035a9a470a/?rc=anVkdHNubXg5cTMzODYzM0ApdmVya2Q0OHNnOWA%3D&mime_type=video_mp4
         * desc : 出现幻觉了吗？这钢构顶楼不轻
         */

        public String cover;
        /**
         * An int code that this class does not interpret.
         */
        public int type;
        public String playAddr;
        public String desc;
        /**
         * In the sample, pics is an empty list while playAddr is set; callers must cope with a
         * null pics when the list is never filled.
         */
        public List<String> pics;
    }
}
