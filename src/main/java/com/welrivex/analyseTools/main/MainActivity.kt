/*
 * Hosts the app's two bottom tabs, each backed by a fragment created once per activity instance.
 * On start it asks for external storage permission and then either initialises storage or offers a
 * way to the system settings page; every onStart also runs a channel check. Choosing a tab calls
 * showFragment, which hides all attached fragments and then shows or adds the one for that tab's
 * key. Activity results go to a replaceable callback, and two back presses within 1.5 s exit the
 * process.
 */
package com.welrivex.analyseTools.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.app.common.helper.ChannelHelper
import com.app.common.helper.StorageHelper
import com.app.common.util.ImmersiveHelper
import com.tools.app.main.MainPresenter
import core.ui.kit.StatusBarUtils

import com.google.android.material.tabs.TabLayout
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.main.home.HomeFragment
import com.welrivex.analyseTools.main.my.MyFragment

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseNetActivity<MainPresenter>() {

    // Time of the last back press that only showed the exit hint; it stays 0 until the first
    // press.
    private var lastBackTime: Long = 0

    // Key order must match tabIcons, because tab position n picks the nth key: position 1 gives
    // "my". mapOf keeps insertion order, so a new entry needs the same position in both maps.
    val fragments: Map<String, Any> = mapOf(
            "home" to HomeFragment.newInstance(),
            "my" to MyFragment.newInstance()
    )

    // Iteration order sets the tab positions, which must line up with the keys of fragments.
    private val tabIcons = mapOf(
            "首页" to R.drawable.selector_tab_home,
            "我的" to R.drawable.selector_tab_my
    )

    override fun getLayoutID(): Int = R.layout.activity_main

    override fun reRequest() {}

    override fun initData() {
        // With several permissions, RxPermissions emits a single true only when all of them are
        // granted, and false if any is denied.
        RxPermissions(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe { hasPermission ->
            if (hasPermission) {
                // If storage setup fails, the exception is printed and swallowed, and the activity
                // keeps running.
                try {
                    StorageHelper.instance.initStorage(this)
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            } else {
                // On denial the dialog offers the app's settings page, while the negative button
                // and cancelling both show the shared denial toast.
                AlertDialog.Builder(this).apply {
                    setMessage("权限被拒绝,导致部分功能无法正常使用，需要到设置页面手动授权")
                    setPositiveButton("去授权") { _, _ ->
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // A package URI with this app's package name opens the details screen
                            // for this app.
                            data = Uri.fromParts("package", packageName, null)
                        })
                    }
                    setNegativeButton("取消", DenyClickListener)
                    setOnCancelListener(DenyCancelListener)
                    show()
                }
            }

        }
    }


    /**
     * init views
     *
     * @param savedInstanceState [Bundle]
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The tabs must exist before getTabAt(1) can select the second one.
        initTabs()
        // A caller can ask for the 我的 tab, which holds the login.
        if (intent.getStringExtra("target_tab") == "personal") v_tabs.getTabAt(1)?.select()
    }

    // Public and replaceable so other code can receive results; the default ignores them.
    var activityResultCallback: (Int, Int, Intent?) -> Unit = { _, _, _ -> }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback runs before super, which passes the result on to fragments.
        activityResultCallback.invoke(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Request code 255, used by start; callers read it through getRequestCode() to match the
         * returned result.
         */
        private val REQUEST_CODE: Int = 0xff

        fun getRequestCode(): Int = REQUEST_CODE

        fun start(activity: Activity) {
            // Starting for a result lets the calling activity receive REQUEST_CODE in its
            // onActivityResult when this one finishes.
            activity.startActivityForResult(Intent(activity, MainActivity::class.java), getRequestCode())
        }
    }


    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar setup runs after super.onCreate, when the window exists.
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.iconGray)
        ImmersiveHelper.setStatusBarLight(this, false)
        // 设置沉浸式
        ImmersiveHelper.setFullScreen(this)
        // If light status-bar mode isn't supported, a translucent black bar (ARGB alpha 0x55) is
        // set so the icons stay readable.
        if (!ImmersiveHelper.isStatusBarLightSupported(this, false))
            ImmersiveHelper.setStatusBarColor(this, 0x55000000)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 1500 ms kills the whole process. For example, presses at t=0
            // and t=1200 exit, but at t=0 and t=1600 the second press only shows the hint again.
            if (System.currentTimeMillis() - lastBackTime < 1500)
                System.exit(0)
            else {
                showToast("再按一次退出程序")
                lastBackTime = System.currentTimeMillis()
            }
            // Returning true consumes every back press, so the default back handling never
            // finishes the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initTabs() {
        v_tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            // The unselected look comes from disabling the custom view's text and icon; this
            // relies on customView being the ViewGroup set in initTabs.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as ViewGroup).findViewById<View>(R.id.v_tab_text).isEnabled =
                        false
                (tab.customView as ViewGroup).findViewById<View>(R.id.v_tab_icon).isEnabled =
                        false
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as ViewGroup).findViewById<View>(R.id.v_tab_text).isEnabled =
                        true
                (tab.customView as ViewGroup).findViewById<View>(R.id.v_tab_icon).isEnabled =
                        true
                // The tab position indexes into the key order of fragments, so tab 0 shows "home"
                // and tab 1 shows "my".
                showFragment(fragments.keys.toList()[tab.position])
            }

        })
        // Adding the first tab selects it, which calls onTabSelected and shows its fragment.
        tabIcons.forEach { (key, value) ->
            val tabItemView = LayoutInflater.from(this@MainActivity)
                    .inflate(R.layout.item_main_tab, null, false)
            // The tabIcons key is the visible label, and its value is the icon selector resource.
            tabItemView.findViewById<TextView>(R.id.v_tab_text).text = key
            tabItemView.findViewById<ImageView>(R.id.v_tab_icon).setImageResource(value)
            // Tabs are added in tabIcons order, which gives the positions used by onTabSelected.
            v_tabs.addTab(v_tabs.newTab().apply {
                customView = tabItemView
            })
        }
    }

    private fun showFragment(tag: String) {
        // Every attached fragment is hidden first; the one for the tag is then shown again or added.
        supportFragmentManager.beginTransaction().also {
            // All fragments the manager holds are hidden, including any not listed in fragments.
            supportFragmentManager.fragments.forEach { f ->
                it.hide(f)
            }
        }.also {
            // The first time a tab is shown, the map's instance is added with its key as tag;
            // later shows find it by that tag and reuse it. The !! throws if the tag has no entry
            // in fragments.
            supportFragmentManager.findFragmentByTag(tag)?.also { f ->
                it.show(f)
            } ?: it.add(R.id.fl_container, fragments[tag]!! as Fragment, tag)
        }.commit()
    }

    override fun onStart() {
        super.onStart()
        try {
            // Runs on every start, including a return from the background; any exception is
            // printed and ignored.
            ChannelHelper.instance.checkChannel(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
