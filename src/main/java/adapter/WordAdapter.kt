/*
 * Shows DataClass rows in a RecyclerView, word above explanation. The activity both inflates the
 * rows and starts Spn_DetailActivity on a tap, passing only the word under the "selectedword"
 * extra.
 */
package adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tamildictionary.tml_act.Spn_DetailActivity
import com.translate.dictionary.englishtotamiltranslator.R
import model.DataClass

/**
 * One row per word, its word and meaning; a tap opens the word's detail screen.
 */
class WordAdapter(private val list: ArrayList<DataClass>, private val activity: Activity) :
    RecyclerView.Adapter<WordAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val word: TextView = view.findViewById(R.id.word_txt)
        val meaning: TextView = view.findViewById(R.id.meaning_txt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_word, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.word.text = item.word
        // The meaning line shows the explanation field; expSentence is not shown in this list.
        holder.meaning.text = item.explanation
        // Set on every bind so a recycled row opens the word it now shows.
        holder.itemView.setOnClickListener {
            activity.startActivity(
                Intent(activity, Spn_DetailActivity::class.java).putExtra("selectedword", item.word)
            )
        }
    }

    override fun getItemCount(): Int = list.size
}
