/*
 * Supplies learning cards to an AdapterView through BaseAdapter, one per DataClass. One
 * explanationMode flag, shared by every card, decides whether the example sentence shows;
 * setExplanationMode stores it and notifies, so the visible cards are bound again.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.translate.dictionary.englishtotamiltranslator.R
import model.DataClass

/**
 * The learning cards: word and meaning, and the example sentence while explanation mode is on.
 */
class WordCardAdapter(private val list: ArrayList<DataClass>) : BaseAdapter() {
    private var explanationMode = false

    fun setExplanationMode(on: Boolean) {
        explanationMode = on
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): DataClass = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled card is reused when handed in, so every field below is rewritten for the new
        // item.
        val view = convertView
            ?: LayoutInflater.from(parent.context).inflate(R.layout.item_word_card, parent, false)
        val item = list[position]
        view.findViewById<TextView>(R.id.card_word).text = item.word
        view.findViewById<TextView>(R.id.card_meaning).text = item.explanation
        view.findViewById<TextView>(R.id.card_sentence).apply {
            text = item.expSentence
            // GONE, not INVISIBLE, so a hidden sentence takes no space on the card.
            visibility = if (explanationMode) View.VISIBLE else View.GONE
        }
        return view
    }
}
