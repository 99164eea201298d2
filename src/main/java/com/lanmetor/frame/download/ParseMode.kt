package com.lanmetor.frame.download

/** Single: one parsed link; Multi: the works of a user. Each saves into its own folder. */
enum class ParseMode { Single, Multi }
