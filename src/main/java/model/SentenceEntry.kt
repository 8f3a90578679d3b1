/*
 * One sentence row: English text, its translation, id and category.
 */
package model

data class SentenceEntry(
    var id: String?,
    var english: String?,
    var translate: String?,
    var category: String?
)
