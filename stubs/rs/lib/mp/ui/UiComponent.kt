// Stand-in for the host app's UI component.
package rs.lib.mp.ui

class UiComponent(val name: String)
