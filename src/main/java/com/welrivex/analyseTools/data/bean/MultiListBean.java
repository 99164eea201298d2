/*
 * Holds a page of media items: a paging marker and a video list whose entries carry a cover, a
 * type, a play address, a description and pictures, plus a download status and progress kept on
 * each item. The outer class and both nested classes implement Serializable, so the whole result
 * can be passed around as one serialized object.
 */
package com.welrivex.analyseTools.data.bean;

import com.lanmetor.frame.data.bean.IBean;

import java.io.Serializable;
import java.util.List;

public class MultiListBean extends IBean implements Serializable {


    /**
     * data : {"videoList":[{"cover":"http://p9.pstatp.com/obj/15a490070f76e42826ed","type":4,"playAddr":"http://v9-sh.ixigua.com/bd6e1607013cb727dfc79f6addd901e5/5c99db00/video/m/220693b59703d5a4eca85c57c8b437df5c5116ba751000046035a9a470a/?rc=anVkdHNubXg5cTMzODYzM0ApdmVya2Q0OHNnOWA%3D&mime_type=video_mp4","desc":"出现幻觉了吗？这钢构顶楼不轻"},{"cover":"http://p1.pstatp.com/obj/46970002d74b50dd01ea","type":4,"playAddr":"https://v6-dy.ixigua.com/598be1991e500aabea766eeae64b0ef5/5c9b7a8d/video/m/220563f87975acf4ccfb1648d11c4c3c1f1115bead5000098cc5dced47152/?rc=anU3dzt1NzVwNDMzODgzM0ApdmVya2U0dGk5bDY8","desc":"杭州·高跟鞋换10双皮鞋，而她给孩子换了6颗牙"}],"paging":"0"}
     */

    public VideoList data;

    /**
     * Nested classes must be Serializable as well: serializing the outer object also writes
     * VideoList and every DataBean, and any non-serializable object in the graph throws
     * NotSerializableException.
     */
    public static class VideoList implements Serializable {
        /**
         * videoList : [{"cover":"http://p9.pstatp.com/obj/15a490070f76e42826ed","type":4,"playAddr":"http://v9-sh.ixigua.com/bd6e1607013cb727dfc79f6addd901e5/5c99db00/video/m/220693b59703d5a4eca85c57c8b437df5c5116ba751000046035a9a470a/?rc=anVkdHNubXg5cTMzODYzM0ApdmVya2Q0OHNnOWA%3D&mime_type=video_mp4","desc":"出现幻觉了吗？这钢构顶楼不轻"},{"cover":"http://p1.pstatp.com/obj/46970002d74b50dd01ea","type":4,"playAddr":"https://v6-dy.ixigua.com/598be1991e500aabea766eeae64b0ef5/5c9b7a8d/video/m/220563f87975acf4ccfb1648d11c4c3c1f1115bead5000098cc5dced47152/?rc=anU3dzt1NzVwNDMzODgzM0ApdmVya2U0dGk5bDY8","desc":"杭州·高跟鞋换10双皮鞋，而她给孩子换了6颗牙"}]
         * paging : 0
         */

        public String paging;
        public List<DataBean> videoList;

        public static class DataBean implements Serializable {
            /**
             * cover : http://p9.pstatp.com/obj/15a490070f76e42826ed
             * type : 4
             * playAddr : http://v9-sh.ixigua.com/bd6e1607013cb727dfc79f6addd901e5/5c99db00/video/m/220693b59703d5a4eca85c57c8b437df5c5116ba751000046035a9a470a/?rc=anVkdHNubXg5cTMzODYzM0ApdmVya2Q0OHNnOWA%3D&mime_type=video_mp4
             * desc : 出现幻觉了吗？这钢构顶楼不轻
             */

            public String cover;
            /**
             * The explicit 0 equals the int default, so an item whose type is never set reads 0.
             */
            public int type = 0;
            public String playAddr;
            public String desc;
            public List<String> pics;
            /**
             * status and downloadProgress are absent from the sample response; they start at 0 and
             * can be updated on each item after it is received.
             */
            public int status = 0;
            public float downloadProgress = 0;
        }
    }
}
