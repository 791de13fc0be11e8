package pool

import pooled.Poolable

/**
 * Simple (non-synchronized) pool of objects.
 *
 * @param maxPoolSize
 * The max pool size.
 *
 * @throws IllegalArgumentException If the `maxPoolSize` is not greater than zero.
 */
class SimplePool(maxPoolSize: Int) : Pool {
    var size:Int = 0
    val elements: Array<Any?>
    /**
     * Creates a new instance with a max pool size of 256.
     */
    constructor() : this(256)

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        elements = arrayOfNulls<Any>(maxPoolSize)
    }

    /** Adds the instance if there is room left; otherwise it is dropped. */
    fun push(instance: Poolable) {
        // Unlike release, this performs no duplicate check.
        if(size < elements.size){
            elements[size]=instance
            size++
        }
    }

    /**
     * Releases the element
     * @param instance The element that I want to release back to the pool
     */
    override fun release(instance: Any): Boolean {
        // Compares by identity, not equals, across every slot. Releasing an instance already held
        // throws instead of storing it twice.
        val isInPool = elements.any { it === instance }
        if (isInPool)
            throw IllegalStateException("Already in the pool!")

        if (size < elements.size) {
            elements[size] = instance
            size++
            return true
        }
        // Pool full: the instance is not kept.
        return false
    }

    /**
     *
     * @return The acquired element or null if the pool is empty
     */
    override fun acquire(): Any?  {
        // Last in, first out: returns the most recently stored instance.
        if(size > 0){
            size--
            val instance = elements[size]
            // Clears the slot so the pool no longer references the handed-out instance and release
            // will accept it again.
            elements[size] = null
            return instance
        }
        return null
    }
}
