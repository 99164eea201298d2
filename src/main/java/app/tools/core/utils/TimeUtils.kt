package app.tools.core.utils

import java.util.Locale

object TimeUtils {
    /** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
    fun formatDuration(duration: Long): String {
        val s = duration / 1000
        // Sub-second parts drop: 59999 gives 00:59, 3600000 gives 1:00:00.
        return if (s >= 3600) String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
