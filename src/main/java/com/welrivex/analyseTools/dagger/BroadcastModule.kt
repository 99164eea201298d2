/*
 * Dagger module listed in AppComponent that declares no bindings or injectors.
 */
package com.welrivex.analyseTools.dagger

import dagger.Module

@Module
abstract class BroadcastModule {

}
