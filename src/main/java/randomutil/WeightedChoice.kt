/*
 * Picks a value with a chance proportional to its weight: weights 1 and 3 give the second value
 * three times in four.
 */
package randomutil

import kotlin.random.Random

class WeightedChoice<T>(private val choices: Array<Pair<Float, T>>) {
    fun pick(): T {
        var left = Random.nextFloat() * choices.sumOf { it.first.toDouble() }
        for ((weight, value) in choices) {
            left -= weight
            if (left < 0) return value
        }
        return choices.last().second
    }
}
