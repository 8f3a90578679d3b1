package adapter

import android.content.Context

/**
 * The chips of the words chosen so far; a tap calls onClick so the word can be taken out.
 */
class SelectedChipsAdapter(
    words: ArrayList<String>,
    context: Context,
    onClick: (String, Int) -> Unit
) : SuggestionChipsAdapter(words, context, onClick)
