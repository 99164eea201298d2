package com.welrivex.analyseTools

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Suppress("RedundantVisibilityModifier")
public class LifecycleObserverDisposable public constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Detaches the observer when the effect leaves composition, so lifecycle events stop reaching
     * it.
     */
    public override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
