/*
 * IntentService base that hands each new instance to ServiceHelper.attach right after creation.
 */
package com.lanmetor.frame.base.service

import android.app.IntentService
import lib.service.ServiceHelper

abstract class BaseIntentService(name: String) : IntentService(name) {
    override fun onCreate() {
        super.onCreate()
        ServiceHelper.attach(this)
    }
}
