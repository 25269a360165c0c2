/*
 * Rain as an arena part, with no behaviour beyond what ArenaPart gives it.
 */
package rain

import arena.ArenaPart

class Rain : ArenaPart()
