package com.tools.app.main.video

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.main.video.VideoFragment

/** VideoFragment makes no request. */
class VideoPresenter(view: VideoFragment, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<VideoFragment>(view, apiServer, userInfo)
