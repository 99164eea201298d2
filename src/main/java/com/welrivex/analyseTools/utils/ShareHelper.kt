package com.welrivex.analyseTools.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a web page to WeChat (scene 0 a chat, 1 the moments), with the picture as its thumbnail
 * when it loads.
 */
object ShareHelper {
    fun shareWeb(activity: Activity, title: String, description: String, url: String, imageUrl: String, scene: Int) {
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            Toast.makeText(activity, "用户未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = description
        val send = {
            val req = SendMessageToWX.Req()
            req.transaction = "webpage${System.currentTimeMillis()}"
            req.message = message
            req.scene = scene
            api.sendReq(req)
        }
        Glide.with(activity).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>(120, 120) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                message.setThumbImage(resource)
                send()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                send()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
