// Stand-in for the host engine's change event.
package rs.core.event

class DeltaEvent(val delta: Any?)
