/*
 * Three activities, skating, yoga and portrait, each walking to a random spot first unless
 * flagged.
 */
package grandma

import human.ActivityScript

class GrandmaSkatingScript : ActivityScript("skating")
class GrandmaYogaScript : ActivityScript("yoga")
class PortraitScript : ActivityScript("portrait")
