/*
 * Two arena parts, clouds and tents, that add nothing to ArenaPart.
 */
package app.village

import arena.ArenaPart

class Clouds : ArenaPart()

class Tents : ArenaPart()
