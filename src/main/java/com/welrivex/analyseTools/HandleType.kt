/*
 * Lists four handle states: none, two corners and the center.
 */
package com.welrivex.analyseTools

enum class HandleType {
    NONE, TOP_LEFT, BOTTOM_RIGHT, CENTER
}
