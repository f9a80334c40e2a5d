package app.models

/** One question and answer of the FAQ list, with its expanded state. */
class FaqItem {
    var question: String = ""
    var answer: String = ""
    var isExpanded = false
    var isToggled = false
}
