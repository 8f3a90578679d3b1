package model

/**
 * One dictionary row: isSpeak holds the text to pronounce (the source column), isFav "1" or "0".
 */
data class DataClass(
    var wordId: String?,
    var word: String?,
    var explanation: String?,
    var expSentence: String?,
    var isSpeak: String?,
    var isFav: String?
)
