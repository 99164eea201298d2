package lib.service

import android.app.Service
import dagger.android.AndroidInjection

object ServiceHelper {
    /** Gives the service its injected members. */
    fun attach(service: Service) {
        // Has to run before the service reads any injected field, so call it first in onCreate.
        AndroidInjection.inject(service)
    }
}
