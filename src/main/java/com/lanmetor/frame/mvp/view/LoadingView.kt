/*
 * Loading indicator contract; the no-argument showLoading passes a default message.
 */
package com.lanmetor.frame.mvp.view

interface LoadingView {
    fun showLoading() = showLoading("加载中..")
    fun showLoading(msg: String)
    fun hideLoading()
}
