// Stand-in for the host renderer's debug line.
package rs.lib.mp.pixi

class TraceLine(val projector: Projector, val container: Container) : DisplayObject() {
    var color = 0
    private var thickness = 1f
    val points = ArrayList<Point>()

    fun setThickness(thickness: Float) {
        this.thickness = thickness
    }

    fun addPoint(x: Float, y: Float) {
        points.add(Point(x, y))
    }
}
