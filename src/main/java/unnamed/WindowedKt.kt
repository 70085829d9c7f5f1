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
    return if (iterator.hasNext() == false) EmptyIterator.INSTANCE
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
