/*
 * Works out whether a fragment is really on screen from lifecycle callbacks, hidden state, the
 * user-visible hint and the parent's visibility, and sends every change through setVisibleState.
 * That method runs onFirstVisible once per view, onVisible on later appearances and onInvisible on
 * disappearance, then passes the same state to qualifying children of this class. isCreated holds
 * back hint changes until onActivityCreated, and onDestroyView resets both flags so a recreated
 * view gets onFirstVisible again.
 */
package com.lanmetor.frame.base.fragment

import android.os.Bundle
import app.frame.base.mvp.presenter.BasePresenter

abstract class LazyLoadBaseFragment<P : BasePresenter<*>> : BaseNetFragment<P>() {
    // whether the fragment is currently visible to the user
    private var isVisible = false
    //check if fragment is prepared to be rendered
    private var isCreated = false
    // true until the fragment has become visible for the first time
    private var isDataLoaded = true

    /**
     * 执行数据加载在子类中实现
     */
    override fun initData() {}

    override fun initListener() {}

    open fun onVisible() {}

    open fun onInvisible() {}

    /**
     * 设置 懒加载1次
     */
    open fun onFirstVisible() {}

    /**
     * Each callback fires once per transition because a repeated state returns early. The order
     * differs by direction: when shown, this fragment's callback runs before its children are
     * updated; when hidden, the children are updated first and onInvisible runs last.
     */
    fun setVisibleState(isVisible: Boolean) {
        // do not become visible while the parent fragment is invisible
        if (isVisible && isParentInvisible())
            return
        if (this.isVisible == isVisible)
            return
        this.isVisible = isVisible
        if (isVisible) {
            // first time visible: trigger the lazy load
            if (isDataLoaded) {
                isDataLoaded = false
                onFirstVisible()
            } else {
                onVisible()
            }
            dispatchVisibility(true)
        } else {
            dispatchVisibility(false)
            onInvisible()
        }
    }

    /**
     * Visibility is only reported once the activity exists; before that, setUserVisibleHint just
     * stores the hint and does nothing more.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        isCreated = true
        if (!isHidden && userVisibleHint) {
            setVisibleState(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isCreated = false
        isDataLoaded = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            setVisibleState(false)
        } else {
            setVisibleState(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Checking isVisible avoids calling onInvisible for a fragment that was never shown, such
        // as an off-screen pager page.
        if (isVisible && userVisibleHint) {
            setVisibleState(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // after the first load, become visible again when resumed
        if (!isDataLoaded && !isHidden && !isVisible && userVisibleHint) {
            setVisibleState(true)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isCreated) {
            if (isVisibleToUser && !isVisible) {
                setVisibleState(true)
            } else if (!isVisibleToUser && isVisible) {
                setVisibleState(false)
            }
        }
    }

    /**
     * A parent of this class is judged by its tracked flag, any other parent by its user-visible
     * hint. With no parent, this returns false.
     */
    fun isParentInvisible(): Boolean {
        if (parentFragment is LazyLoadBaseFragment<*>) {
            val parentFragment = parentFragment as LazyLoadBaseFragment<*>?
            return parentFragment != null && !parentFragment.isVisible
        }
        return parentFragment != null && !parentFragment!!.userVisibleHint
    }

    /**
     * Only children that are not hidden and have the hint set are changed, so a hidden child tab
     * stays invisible when this fragment appears.
     */
    fun dispatchVisibility(visible: Boolean) {
        val childFragments = childFragmentManager.fragments
        if (childFragments.isNotEmpty()) {
            for (fragment in childFragments) {
                if (fragment is LazyLoadBaseFragment<*> && !fragment.isHidden && fragment.userVisibleHint) {
                    fragment.setVisibleState(visible)
                }
            }
        }
    }
}
