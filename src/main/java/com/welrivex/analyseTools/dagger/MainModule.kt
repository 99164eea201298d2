package com.welrivex.analyseTools.dagger

import dagger.Module

/**
 * Bindings seen by MainActivity's subcomponent alone; it has none of its own yet.
 */
@Module
abstract class MainModule
