package com.tools.app.main.my.musiclist

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.main.my.musiclist.MusicListActivity

/** MusicListActivity reads local files only and makes no request. */
class MusicListPresenter(view: MusicListActivity, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<MusicListActivity>(view, apiServer, userInfo)
