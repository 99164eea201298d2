/*
 * Turns drag gestures into edits of a list of rectangles. A drag that starts near the selected
 * rectangle's top-left or bottom-right corner resizes it, one that starts inside a rectangle moves
 * it, and one on empty space draws a new rectangle. All state lives in the holders the caller
 * passes in, so whatever reads them sees each change while the drag runs. detectDrag serves
 * callers that keep plain values: it wraps each value in a holder that forwards every write to a
 * setter.
 */
package com.welrivex.analyseTools

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

suspend fun PointerInputScope.detectRectDrag(
    rects: SnapshotStateList<Rect>,
    activeHandle: MutableState<HandleType>,
    editingIndex: MutableState<Int>,
    isNewDrawing: MutableState<Boolean>,
    newStart: MutableState<Offset>,
    newEnd: MutableState<Offset>
) {
    detectDragGestures(
        onDragStart = { startOffset ->
            activeHandle.value = HandleType.NONE
            if (editingIndex.value != -1) {
                val r = rects[editingIndex.value]
                // The 40dp touch radius is converted to pixels, and corners are tested before
                // containment, so a grab just inside a corner resizes rather than moves; when both
                // corners are in reach, top-left wins.
                val touch = 40.dp.toPx()
                activeHandle.value = when {
                    (startOffset - r.topLeft).getDistance() < touch -> HandleType.TOP_LEFT
                    (startOffset - r.bottomRight).getDistance() < touch -> HandleType.BOTTOM_RIGHT
                    r.contains(startOffset) -> HandleType.CENTER
                    else -> HandleType.NONE
                }
            }

            if (activeHandle.value == HandleType.NONE) {
                // Taking the last hit picks the rectangle drawn most recently when rectangles
                // overlap.
                val hit = rects.indexOfLast { it.contains(startOffset) }
                if (hit != -1) {
                    editingIndex.value = hit
                    activeHandle.value = HandleType.CENTER
                } else {
                    // A start on empty space clears the selection and begins a new rectangle of
                    // zero size at the touch point.
                    editingIndex.value = -1
                    isNewDrawing.value = true
                    newStart.value = startOffset
                    newEnd.value = startOffset
                }
            }
        },
        onDragEnd = {
            if (isNewDrawing.value) {
                // The corners are sorted, so dragging up or left still stores a rectangle with
                // positive width and height.
                val (s, e) = newStart.value to newEnd.value
                rects.add(Rect(minOf(s.x, e.x), minOf(s.y, e.y), maxOf(s.x, e.x), maxOf(s.y, e.y)))
                isNewDrawing.value = false
                // The rectangle just added becomes the selection, so the next drag tests its
                // handles first.
                editingIndex.value = rects.size - 1
            }
        },
        onDrag = { change, dragAmount ->
            change.consume()
            if (isNewDrawing.value) {
                // The drag deltas add up in newEnd. For example, a start at (10,10) and a drag of
                // (5,-20) give (15,-10), which onDragEnd sorts into Rect(10,-10,15,10).
                newEnd.value += dragAmount
            } else if (editingIndex.value != -1) {
                val idx = editingIndex.value
                val r = rects[idx]
                rects[idx] = when (activeHandle.value) {
                    HandleType.CENTER -> r.translate(dragAmount)
                    // Only the dragged corner moves, and the opposite corner stays fixed.
                    HandleType.TOP_LEFT -> Rect(r.left + dragAmount.x, r.top + dragAmount.y, r.right, r.bottom)
                    HandleType.BOTTOM_RIGHT -> Rect(r.left, r.top, r.right + dragAmount.x, r.bottom + dragAmount.y)
                    else -> r
                }
            }
        }
    )
}

/**
 * detectRectDrag for a screen that keeps this state in plain values: each holder starts from the
 * value passed and reports every change through its setter.
 */
suspend fun PointerInputScope.detectDrag(
    rects: SnapshotStateList<Rect>,
    handleType: HandleType,
    selectedIndex: Int,
    setHandleType: (HandleType) -> Unit,
    setSelectedIndex: (Int) -> Unit,
    setDragging: (Boolean) -> Unit,
    setDragStart: (Offset) -> Unit,
    setDragEnd: (Offset) -> Unit
) = detectRectDrag(
    rects,
    reporting(handleType, setHandleType),
    reporting(selectedIndex, setSelectedIndex),
    reporting(false, setDragging),
    reporting(Offset.Zero, setDragStart),
    reporting(Offset.Zero, setDragEnd)
)

/**
 * The value is kept locally and each write, even of an equal value, calls report, while the
 * initial value is never reported; writing through the destructured setter goes through the same
 * path.
 */
private fun <T> reporting(initial: T, report: (T) -> Unit): MutableState<T> = object : MutableState<T> {
    override var value: T = initial
        set(v) {
            field = v
            report(v)
        }

    override fun component1() = value
    override fun component2(): (T) -> Unit = { value = it }
}
