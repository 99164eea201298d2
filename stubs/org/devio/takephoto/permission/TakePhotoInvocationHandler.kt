// Stand-in for the TakePhoto library (org.devio.takephoto, not served): wraps a TakePhoto so that
// a pick first asks the InvokeListener for the storage permission.
package org.devio.takephoto.permission

import org.devio.takephoto.model.InvokeParam

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class TakePhotoInvocationHandler private constructor(private val listener: InvokeListener) : InvocationHandler {
    private lateinit var delegate: Any

    companion object {
        fun of(listener: InvokeListener) = TakePhotoInvocationHandler(listener)
    }

    fun bind(delegate: Any): Any {
        this.delegate = delegate
        return Proxy.newProxyInstance(delegate.javaClass.classLoader, delegate.javaClass.interfaces, this)
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "onPickFromGallery" &&
            listener.invoke(InvokeParam(delegate, method, args)) != PermissionManager.TPermissionType.GRANTED) return null
        return method.invoke(delegate, *(args ?: arrayOf()))
    }
}
