/*
 * Checks that ParseLinkPresenter turns share links into video, picture-set or works replies from
 * TestServer for a logged-in member. Each reply reaches the View callbacks later, so await clears
 * the last bean, starts the request and runs the looper until a new bean arrives.
 */
package com.welrivex.analyseTools.main.home.parse

import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.mvp.view.BaseView
import com.tools.app.main.home.parse.ParseLinkPresenter
import com.welrivex.analyseTools.App
import com.welrivex.analyseTools.TestServer
import com.welrivex.analyseTools.data.bean.AppAnalyseBean
import com.welrivex.analyseTools.data.bean.MultiListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParsePresenterTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /** Records the last reply: the bean, or the failure code. */
    private class View : BaseView {
        var bean: IBean? = null
        var failCode: Int? = null
        override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) { this.bean = bean }
        override fun requestFail(bean: IBean?, status: Int, requestTag: Any) { failCode = status }
        /**
         * Any request error throws, failing the test at once.
         */
        override fun requestError(msg: String, e: Throwable?, requestTag: Any) = throw AssertionError(msg, e)
    }

    /**
     * Clearing bean first matters because one View serves several requests; without it the wait
     * would end on the previous reply.
     */
    private fun <T : IBean> View.await(run: () -> Unit): T {
        bean = null
        run()
        TestServer.idleUntil { bean != null }
        @Suppress("UNCHECKED_CAST")
        return bean as T
    }

    @Test
    fun aShareLinkResolvesToAVideoAPictureSetOrAUsersWorks() {
        TestServer.loginMember(app)
        val view = View()
        val presenter = ParseLinkPresenter(view, TestServer.api(app), app.userInfo)
        // The link sits inside other text, and the presenter still finds and resolves it.
        val video: AppAnalyseBean = view.await { presenter.parse("看看这个 https://v.example/share/v1 复制打开", false) }
        assertTrue(video.data.playAddr.endsWith("/media/v1.mp4"))
        assertEquals(4, video.data.type)
        val pics: AppAnalyseBean = view.await { presenter.parse("https://v.example/share/p1", false) }
        assertEquals(2, pics.data.type)
        assertEquals(3, pics.data.pics.size)
        // With true as the second argument, the reply is a MultiListBean of works, here holding
        // two videos.
        val works: MultiListBean = view.await { presenter.parse("https://v.example/share/v2", true) }
        assertEquals(2, works.data.videoList.size)
    }
}
