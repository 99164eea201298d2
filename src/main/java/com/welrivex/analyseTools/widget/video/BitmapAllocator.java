/*
 * Allocator of ShareableBitmap objects of one fixed size: allocate calls reset on a passed bitmap
 * to reuse it, or creates a new one when none is given; recycle does nothing, and release calls
 * recycle on the object's data.
 */
package com.welrivex.analyseTools.widget.video;

public class BitmapAllocator implements Allocator<ShareableBitmap>
{
    private final int width;
    private final int height;

    public BitmapAllocator(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    @Override
    public ShareableBitmap allocate(Recycler<ShareableBitmap> recycler, ShareableBitmap bitmap)
    {
        // A reused bitmap keeps its own size; width and height apply only to new ones.
        if (bitmap != null) {
            bitmap.reset();
        }
        else {
            bitmap = new ShareableBitmap(recycler, width, height);
        }

        return bitmap;
    }

    @Override
    public void recycle(ShareableBitmap object)
    {
        
    }

    @Override
    public void release(ShareableBitmap object)
    {
        object.getData().recycle();
    }
}
