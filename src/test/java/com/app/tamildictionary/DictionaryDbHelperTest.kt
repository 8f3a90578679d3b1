/*
 * Calls the application's dbHelper directly against the bundled tamil_dictionary.db, covering the
 * first-start copy, word and sentence queries, and the favourite flag; the expected values are
 * specific rows of that bundled data.
 */
package com.app.tamildictionary

import model.DataClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DictionaryDbHelperTest {
    private val app = RuntimeEnvironment.getApplication() as TamilApplicationClass
    private val db = app.dbHelper

    private fun favs() = db.getFavourites().map { it.word }

    @Test
    fun firstStartCopiesOnceAndLaterStartKeepsFavourites() {
        // The database file already exists once the application has started.
        assertTrue(app.getDatabasePath("tamil_dictionary.db").exists())
        db.updateFavourite("1", "1")
        db.close()
        // After close and prepareDatabase, the favourite set on id 1 is still there, so a later
        // start does not copy over the file.
        db.prepareDatabase()
        assertEquals(listOf("water"), favs())
    }

    @Test
    fun prefixSearchWithNoMatchAndEmptySearch() {
        assertEquals(listOf("water", "walk"), db.searchByPrefix("wa").map { it.word })
        assertTrue(db.searchByPrefix("zq").isEmpty())
        // An empty prefix matches every word, and the result is capped at 20 rows.
        assertEquals(20, db.searchByPrefix("").size)
    }

    @Test
    fun lookupByWordFallsBackToRandomWord() {
        // Lookup ignores case: "Water" returns row 1, whose explanation holds the Tamil words and
        // a [s]…[/] pronunciation part.
        assertEquals(
            DataClass("1", "water", "water\u0002தண்ணீர், நீர் [s]thanneer[/]",
                "Please drink a glass of water.", "thanneer", "0"),
            db.findWordById("Water")
        )
        val w = db.findWordById("zq")
        // An unknown word returns a random row, and looking that row's word up again must give
        // back the same row.
        assertEquals(w, db.findWordById(w.word!!))
    }

    @Test
    fun favouriteOnAndOffShowsInFavouritesList() {
        assertTrue(favs().isEmpty())
        db.updateFavourite("12", "1")
        db.updateFavourite("3", "1")
        assertEquals("1", db.findWordById("dog").isFav)
        assertEquals(listOf("book", "dog"), favs())
        // Setting the flag to "0" removes the word from getFavourites and changes its isFav field.
        db.updateFavourite("12", "0")
        assertEquals("0", db.findWordById("dog").isFav)
        assertEquals(listOf("book"), favs())
    }

    @Test
    fun insertedWordIsFoundAndFavourite() {
        // insertWord keeps the given id string and flag, so a word inserted with "1" is a
        // favourite at once.
        db.insertWord(DataClass("1712345678901", "kite", "பட்டம்", "", "kite", "1"))
        val w = db.findWordById("kite")
        assertEquals(listOf("1712345678901", "பட்டம்", "1"), listOf(w.wordId, w.explanation, w.isFav))
        assertEquals(listOf("kite"), favs())
    }

    @Test
    fun randomWordAndWordListAreTableRows() {
        val one = db.getRandomWord()
        assertEquals(one, db.findWordById(one.word!!))
        val list = db.getRandomWords()
        // The ten random words have ten distinct ids.
        assertEquals(10, list.map { it.wordId }.toSet().size)
        list.forEach { assertEquals(it, db.findWordById(it.word!!)) }
    }

    @Test
    fun sentenceSearchBriefAndRandom() {
        val found = db.searchSentences("water")
        // The search matches English sentences that contain the query, here rows 9, 10, 13 and 14.
        assertEquals(listOf("9", "10", "13", "14"), found.map { it.id })
        assertEquals("தயவுசெய்து எனக்குக் கொஞ்சம் தண்ணீர் கொடுங்கள்.", found[0].translate)
        assertEquals(setOf("Food"), found.map { it.category }.toSet())
        val brief = db.searchSentencesBrief("water")
        assertEquals(found.map { it.english }, brief.map { it.english })
        // The brief search returns the same sentences but leaves category empty.
        assertEquals(setOf(""), brief.map { it.category }.toSet())
        assertTrue(db.searchSentences("zq").isEmpty())
        assertTrue(db.searchSentencesBrief("zq").isEmpty())
        // An empty query returns 40 sentences, and the random list returns 40 distinct sentences,
        // all from category "Comman".
        assertEquals(40, db.searchSentences("").size)
        val random = db.getRandomSentences()
        assertEquals(40, random.map { it.id }.toSet().size)
        assertEquals(setOf("Comman"), random.map { it.category }.toSet())
    }
}
