/*
 * The layer type each home area reports; VillageLayers supplies the values.
 */
package arena

object ArenaLayers {
    interface Layer
}
