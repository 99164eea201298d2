package com.lanmetor.frame.data.bean

/**
 * Base of every reply bean: code "1" is success, any other code is a failure whose text is in
 * message.
 */
open class IBean {
    var code: String = ""
    /**
     * May be null even on a failure, so readers must allow for that.
     */
    var message: String? = null
}
