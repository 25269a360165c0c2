/*
 * Two poses; Dog plays the lowercase name as an animation.
 */
package animal

enum class Pose {
    STAND, SIT
}
