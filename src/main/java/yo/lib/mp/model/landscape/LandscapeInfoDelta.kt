package yo.lib.mp.model.landscape

/** What the app passes on any change of a landscape's info. */
class LandscapeInfoDelta
