package com.lanmetor.frame.download

import lib.common.core.dir.DirConfig
import lib.common.core.dir.DirType
import java.io.File

object SavePathHelper {
    /** The folder chosen in the settings for this mode, created if missing, ending with "/". */
    fun pathFor(mode: ParseMode): String {
        val dir = File(DirConfig.getDir(if (mode == ParseMode.Single) DirType.Single else DirType.Multi))
        // Its result is ignored: false can also mean the folder already exists.
        dir.mkdirs()
        // The trailing "/" lets callers append a file name, so a folder a/b gives "a/b/".
        return dir.path + "/"
    }
}
