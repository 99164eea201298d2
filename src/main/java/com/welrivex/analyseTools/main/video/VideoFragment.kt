/*
 * Inflates the video_fragment layout inside the refreshable fragment base with a VideoPresenter.
 * The refresh, load-more, listener, view and request callbacks are all empty overrides, so none of
 * them adds behaviour to the layout.
 */
package com.welrivex.analyseTools.main.video

import android.os.Bundle
import com.tools.app.main.video.VideoPresenter
import com.lanmetor.frame.base.fragment.BaseRefreshFragment
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R

class VideoFragment : BaseRefreshFragment<VideoPresenter>() {
    override fun onRefresh() {
    }

    override fun onLoadMore() {
    }

    override fun initListener() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    override fun getLayoutId() = R.layout.video_fragment

    override fun initView(savedInstanceState: Bundle?) {
    }
}
