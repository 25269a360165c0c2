/*
 * Any value other than 1 counts as direction 2: opposite returns 1 for it and sign returns -1.
 */
package util

import kotlin.random.Random

/**
 * Direction 1 faces right (sign +1), direction 2 faces left (sign -1).
 */
object Direction {
    fun random(): Int = if (Random.nextBoolean()) 1 else 2

    fun opposite(direction: Int): Int = if (direction == 1) 2 else 1

    fun sign(direction: Int): Float = if (direction == 1) 1f else -1f
}
