package com.welrivex.analyseTools.main.home

import android.view.View
import b.i.a.a.b_2
import b.i.a.b.a_2

/**
 * Dialog button listener that always returns false.
 */
object ReturnFalseListener : b_2 {
    override fun a(dialog: a_2?, view: View?): Boolean {
        return false
    }
}
