package com.app.core.util

/**
 * Makes a whole UTF-8 page of a content fragment, fitted to the screen width.
 */
object HtmlFormatter {
    /**
     * Null content gives an empty body. Images shrink to the screen width but are never enlarged.
     */
    fun format(content: String?): String =
        "<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>img{max-width:100%;height:auto}</style></head><body>${content ?: ""}</body></html>"
}
