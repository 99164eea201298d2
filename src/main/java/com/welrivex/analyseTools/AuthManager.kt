/*
 * Sends a login code to the server's wxLogin endpoint and records the user on success.
 * performWxLogin returns at once. An IO coroutine sends a GET with the code in the query and an
 * appType header of 2. It then switches to the main thread to parse the body, store the user in
 * AppState and through DataManager, and show a toast.
 */
package com.welrivex.analyseTools

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

object AuthManager {
    fun performWxLogin(context: Context, code: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val url = "${NetworkConfig.BASE_URL}/login/wxLogin?code=$code&loginType=2"
            try {
                Log.d("AuthManager", ">>>> 发起微信登录请求 >>>>")
                // Only the part before '?' is logged, so the code stays out of the log.
                Log.d("AuthManager", "URL: ${url.substringBefore('?')}")
                Log.d("AuthManager", "Header - appType: 2")

                val request = Request.Builder().url(url).addHeader("appType", "2").build()

                NetworkConfig.client.newCall(request).execute().use { response ->
                    val resString = response.body?.string() ?: ""
                    Log.d("AuthManager", "<<<< 收到登录响应 <<<<")
                    Log.d("AuthManager", "Response Body length: ${resString.length}")

                    withContext(Dispatchers.Main) {
                        val loginRes =
                            try {
                                Gson().fromJson(resString, LoginResponse::class.java)
                            } catch (e: Exception) {
                                Log.e("AuthManager", "JSON 解析异常: ${e.message}")
                                null
                            }

                        // "0001" is the server's success code
                        if (loginRes?.code == "0001") {
                            AppState.globalUserData = loginRes.data
                            DataManager.saveLogin(context, loginRes.data)
                            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show()
                        } else {
                            val errorMsg = loginRes?.message ?: "未知错误"
                            Log.e("AuthManager", "业务逻辑失败: $errorMsg")
                            Toast.makeText(context, "登录失败: $errorMsg", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown in the main-thread block, such as from saveLogin, also land
                // here and show the network message.
                Log.e("AuthManager", "网络请求崩溃: ${e.message}")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
