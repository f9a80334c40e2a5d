package app.models

/** One tab of a tab strip (TabAdapter), shown by its name. */
class TabItem(val name: String)
