package app.models

/** One row of the language list: its display name and locale code. */
class LanguageItem(val name: String, val code: String)
