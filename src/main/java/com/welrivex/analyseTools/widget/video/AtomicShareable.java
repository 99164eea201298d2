/*
 * Reference-counted base holding the Recycler passed to it; each subclass still implements
 * onLastRef.
 */
package com.welrivex.analyseTools.widget.video;

public abstract class AtomicShareable<T> extends AtomicRefCounted
{
    public final Recycler<T> _Recycler;    

    public AtomicShareable(Recycler<T> recycler)
    {
        _Recycler = recycler;
    }

    @Override
    public abstract void onLastRef();
}
