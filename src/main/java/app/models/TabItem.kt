package app.models

/** One tab of the background tab strip: its title, and whether it is a normal (remote) category. */
class TabItem(val name: String, val isNormal: Boolean)
