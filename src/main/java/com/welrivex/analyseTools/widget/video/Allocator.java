/*
 * Contract a Recycler pool uses to create or reuse, recycle and release objects of type T.
 */
package com.welrivex.analyseTools.widget.video;

public interface Allocator<T>
{
    T allocate(Recycler<T> recycler, T t);

    void recycle(T object);

    void release(T object);
}
