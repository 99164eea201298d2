package com.welrivex.analyseTools.widget.video;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Atomic Reference Counting (ARC)
 */
public abstract class AtomicRefCounted implements Releasable
{
    //region Private Members

    private final AtomicInteger _RefCount = new AtomicInteger();

    //endregion

    //region Constructor

    public AtomicRefCounted()
    {
        // A new object starts with one reference, held by its creator.
        _RefCount.set(1);
    }
    
    //endregion

    //region Methods

    /**
     * Add a reference to this refcount protected object
     */
    public final void ref()
    {
        // Calling ref after the count has dropped to zero yields 1 and fails the assert.
        final int refCount = _RefCount.incrementAndGet();
        Assert.assertGreaterThan(refCount, 1);
    }

    /**
     * Release a reference to this refcount protected object
     */
    @Override
    public final void release()
    {
        final int refCount = _RefCount.decrementAndGet();

        // Only the release that brings the count to zero calls onLastRef; an extra release goes
        // negative and fails the assert.
        if (refCount == 0)
            onLastRef();
        else
            Assert.assertGreaterThan(refCount, 0);
    }

    /**
     * Called when the last reference is released
     */
    public abstract void onLastRef();

    /**
     * Recycle ref for reuse
     */
    public void reset()
    {
        // Only allowed once every reference is released; the count then starts again at one.
        Assert.assertEquals(0, _RefCount.get());
        _RefCount.set(1);
    }

    //endregion
}
