@file:JvmName("ArraysKt")

package kotlin.collections

/**
 * Returns a [List] containing all elements of the original array.
 */
public fun <T> Array<T>.asList(): List<T> {
    return ArraysUtilJVM.asList(this)
}

/**
 * Copies this array or its subrange into the [destination] array and returns that array.
 *
 * It's similar to [java.lang.System.arraycopy] but it doesn't require to pass all the parameters.
 *
 * @param destinationOffset the position in the [destination] array to copy to, 0 by default.
 * @param startIndex the start of the range (inclusive) to copy, 0 by default.
 * @param endIndex the end of the range (exclusive) to copy, size of this array by default.
 *
 * The size of the [destination] must be enough to copy the subrange into it,
 * starting from the [destinationOffset] position.
 */
public fun ByteArray.copyInto(destination: ByteArray, destinationOffset: Int = 0, startIndex: Int = 0, endIndex: Int = size): ByteArray {
    // The copy length is endIndex - startIndex. For example, startIndex 2 and endIndex 5 copy 3
    // bytes into destination[destinationOffset] through destination[destinationOffset + 2]. If an
    // index is out of range or destination is too short, System.arraycopy throws
    // IndexOutOfBoundsException and copies nothing.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
    return destination
}

/**
 * Copies this array or its subrange into the [destination] array and returns that array.
 *
 * It's similar to [java.lang.System.arraycopy] but it doesn't require to pass all the parameters.
 *
 * @param destinationOffset the position in the [destination] array to copy to, 0 by default.
 * @param startIndex the start of the range (inclusive) to copy, 0 by default.
 * @param endIndex the end of the range (exclusive) to copy, size of this array by default.
 *
 * The size of the [destination] must be enough to copy the subrange into it,
 * starting from the [destinationOffset] position.
 */
public fun <T> Array<out T>.copyInto(destination: Array<T>, destinationOffset: Int = 0, startIndex: Int = 0, endIndex: Int = size): Array<out T> {
    // This copies the same range as the ByteArray overload. If an element cannot be stored in the
    // runtime element type of destination, ArrayStoreException is thrown.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
    return destination
}

/**
 * Copies this array or its subrange into a new array.
 *
 * @param fromIndex the start of the range (inclusive) to copy.
 * @param toIndex the end of the range (exclusive) to copy.
 */
public fun ByteArray.copyOfRange(fromIndex: Int, toIndex: Int): ByteArray = java.util.Arrays.copyOfRange(this, fromIndex, toIndex)

/**
 * Fills original array with the provided [element].
 *
 * @param fromIndex the start of the range (inclusive) to fill, 0 by default.
 * @param toIndex the end of the range (exclusive) to fill, size of this array by default.
 */
public fun <T> Array<T>.fill(element: T, fromIndex: Int = 0, toIndex: Int = size): Unit = java.util.Arrays.fill(this, fromIndex, toIndex, element)

/**
 * Fills original array with the provided [value].
 *
 * @param fromIndex the start of the range (inclusive) to fill, 0 by default.
 * @param toIndex the end of the range (exclusive) to fill, size of this array by default.
 */
public fun IntArray.fill(value: Int, fromIndex: Int = 0, toIndex: Int = size): Unit = java.util.Arrays.fill(this, fromIndex, toIndex, value)

/**
 * Returns an [IntRange] of the valid indices for the array.
 */
public val <T> Array<T>.indices: IntRange
    get() = IntRange(0, lastIndex)

/**
 * Returns the index of the last element in the array or -1 if the array is empty.
 */
public val <T> Array<T>.lastIndex: Int
    get() = size - 1

/**
 * Returns the single character from this [CharArray] or throws an exception if the
 * array is empty or has more than one character.
 */
public fun CharArray.single(): Char {
    // An empty array and an array with several elements throw different exception types, so
    // callers can tell the two cases apart.
    return when (size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

/**
 * Returns single element, or `null` if the array is empty or has more than one element.
 */
public fun <T> Array<out T>.singleOrNull(): T? {
    // Unlike single(), this never throws. It also returns null when the one element is itself
    // null, so for nullable element types a null result is ambiguous.
    return if (size == 1) this[0] else null
}

/**
 * Returns a [List] containing all elements of this array.
 */
public fun <T> Array<out T>.toList(): List<T> {
    // Only arrays with more than one element are copied into a new ArrayList. For sizes 0 and 1
    // the result must not be cast to MutableList and changed.
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> toMutableList()
    }
}

/**
 * Returns a [MutableList] filled with all elements of this array.
 */
public fun <T> Array<out T>.toMutableList(): MutableList<T> {
    // The list is sized to the array length up front, so adding every element never resizes it.
    val list = ArrayList<T>(size)
    @Suppress("LoopToCallChain")
    for (item in this)
        list.add(item)
    return list
}
