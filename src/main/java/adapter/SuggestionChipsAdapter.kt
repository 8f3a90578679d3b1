/*
 * Binds a list of word strings to a RecyclerView, one item_chip view per entry, and passes each
 * tap to the caller's onClick. The list is kept by reference, so the caller's changes appear once
 * it notifies the adapter; SelectedChipsAdapter adds nothing to this.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.translate.dictionary.englishtotamiltranslator.R

/**
 * A chip per word; a tap calls onClick with the word and its position.
 */
open class SuggestionChipsAdapter(
    private val words: ArrayList<String>,
    private val context: Context,
    private val onClick: (String, Int) -> Unit
) : RecyclerView.Adapter<SuggestionChipsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val chip: TextView = view.findViewById(R.id.chip_txt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_chip, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.chip.text = words[position]
        // Set on every bind because holders are recycled, so a reused chip reports the word it now
        // shows.
        holder.chip.setOnClickListener { onClick(words[position], position) }
    }

    override fun getItemCount(): Int = words.size
}
