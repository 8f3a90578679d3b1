package model

/**
 * The shape of assets/q.json: quotes in q, their authors in a.
 */
data class QuotesData(val q: List<Quote>, val a: List<Author>)

data class Quote(val stId: String, val stQuotes: String)

data class Author(val id: String, val stNames: String)
