package unnamed

/**
 * Checks that [size] and [step] are both positive integer numbers.
 */
internal fun checkWindowSizeStep(size: Int, step: Int) {
    require(size > 0 && step > 0) {
        if (size != step) "Both size $size and step $step must be greater than zero."
        else "size $size must be greater than zero."
    }
}

internal fun <T> Sequence<T>.windowedSequence(size: Int, step: Int, partialWindows: Boolean, reuseBuffer: Boolean): Sequence<List<T>> {
    checkWindowSizeStep(size, step)
    return object : Sequence<List<T>> {
        override fun iterator(): Iterator<List<T>> = windowedIterator(this@windowedSequence.iterator(), size, step, partialWindows, reuseBuffer)
    }
}

internal fun <T> windowedIterator(iterator: Iterator<T>, size: Int, step: Int, partialWindows: Boolean, reuseBuffer: Boolean): Iterator<List<T>> {
    return if (iterator.hasNext() == false) emptyList<List<T>>().iterator()
    else iterator {
        val gap = step - size

        if (gap >= 0) {
            var buffer = ArrayList<T>(size)
            var skip = 0 // 两个窗口之间需要跳过的元素个数
            gap@ while (iterator.hasNext()) {
                val element = iterator.next()
                if (skip > 0) { // 去掉窗口外元素（窗口内元素正常加入）
                    skip--
                    continue@gap
                }

                buffer.add(element)
                if (buffer.size == size) {
                    yield(buffer)
                    if (reuseBuffer) {
                        buffer.clear()
                    } else {
                        buffer = ArrayList<T>(size)
                    }
                    skip = gap
                }
            }
            if (buffer.isNotEmpty() && (partialWindows || buffer.size == size)) {
                yield(buffer)
            }

        } else { // 重叠情况无法跳转
            var movable = RingBuffer<T>(size)
            while (iterator.hasNext()) {
                val element = iterator.next()
                movable.add(element)
                if (movable.isFull()) {
                    val view = if(reuseBuffer) movable else ArrayList(movable)
                    yield(view)
                    movable.removeFirst(step)
                }
            }
            if(partialWindows) {
                while (movable.size > step) {
                    val view = if(reuseBuffer) movable else ArrayList(movable)
                    yield(view)
                    movable.removeFirst(step)
                }
                if(movable.isNotEmpty()) {
                    yield(movable)
                }
            }
        }
    }
}

/**
 * The window of the overlapping case (step < size): holds at most [capacity] elements in the order
 * they were added, and drops the oldest ones as the window moves on.
 */
private class RingBuffer<T>(private val capacity: Int) : AbstractList<T>(), RandomAccess {
    private val elements = ArrayDeque<T>(capacity)

    override val size: Int
        get() = elements.size

    override fun get(index: Int): T = elements[index]

    fun isFull(): Boolean = elements.size == capacity

    fun add(element: T) {
        check(!isFull()) { "ring buffer is full" }
        elements.addLast(element)
    }

    /**
     * Drops the [n] oldest elements, or all of them when there are fewer.
     */
    fun removeFirst(n: Int) {
        repeat(minOf(n, elements.size)) { elements.removeFirst() }
    }
}
