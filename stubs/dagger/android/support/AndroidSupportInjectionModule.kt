// Stand-in for dagger-android-support's AndroidSupportInjectionModule, on AndroidX. The component
// is written by hand here, so the module only has to exist for the component's module list.
package dagger.android.support

import dagger.Module

@Module
abstract class AndroidSupportInjectionModule
