/*
 * Wraps a prebuilt SQLite database: copyDatabaseIfMissing hands the bundled asset to DbCopier when
 * the file is absent, and the query methods then read English word rows and sentence rows through
 * rawQuery, mapping each cursor row by column position into DataClass or SentenceEntry. Every
 * reader opens writableDatabase, walks the cursor with a do/while after moveToFirst, and closes
 * the cursor whether or not reading fails. The copy has to happen before the first
 * writableDatabase call, because opening creates an empty file and the existence check would then
 * skip the copy. Favourites are kept as a flag column that is updated and filtered in place.
 */
package com.app.tamildictionary.vutils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import common.DebugLog
import model.DataClass
import model.SentenceEntry
import java.io.File

/**
 * The constructor passes dbName and dbVersion from the companion to SQLiteOpenHelper. The context
 * is kept to resolve database paths, to reach the application context for the copy, and to delete
 * the file on upgrade.
 */
class DictionaryDbHelper(private val context: Context) :
    SQLiteOpenHelper(context, dbName, null, dbVersion) {

    /**
     * Creates nothing, because the tables come only from the copied asset. If writableDatabase is
     * opened before the copy, SQLite creates an empty file here, getDatabaseFile then exists,
     * copyDatabaseIfMissing skips the copy, and queries fail with missing tables.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    // Copies the bundled database from the assets when it is not installed yet.
    fun copyDatabaseIfMissing() {
        if (!getDatabaseFile().exists()) {

            // The target given is the directory that holds the database file, not the file itself,
            // together with the asset name from AdIds.
            DbCopier.copy(

                context.applicationContext,
                AdIds.dbAssetName,
                getDatabaseDirectory().absolutePath
            )
            }
    }


    /**
     * Call this before any query method, so that the copied file is in place before
     * writableDatabase first opens it.
     */
    fun prepareDatabase() {
        copyDatabaseIfMissing()
        getDatabaseFile().exists()
    }


    /**
     * strId is matched against wordColumn, not _id, using LIKE with no wildcards added. It
     * therefore matches the whole word while ignoring ASCII case, so "apple" finds a row whose
     * word is "Apple"; any % or _ inside strId still acts as a wildcard. LIMIT 1 caps the result
     * at one row.
     */
    fun findWordById(strId: String): DataClass {
        val QueryStr =
            "SELECT * FROM " + englishWordsTable + " WHERE " + wordColumn + " LIKE ? LIMIT 1"
        val cursor = this.writableDatabase.rawQuery(QueryStr, arrayOf(strId))
        val datalist: ArrayList<DataClass> = ArrayList()
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position from SELECT *, so this relies on the table
                    // order _id, word, explanation, engExplanations, isFav, source. DataClass
                    // takes source before isFav, so those two swap places in the constructor call.
                    val _id = cursor.getString(0)
                    val name = cursor.getString(1)
                    val explanation = cursor.getString(2)
                    val engExplanations = cursor.getString(3)
                    val isFav = cursor.getString(4)
                    val source = cursor.getString(5)
                    DebugLog.log(
                        "db",
                        "SELECTED GET $name ==$_id ::$explanation :: $engExplanations :: $isFav"
                    )
                    datalist.add(
                        DataClass(
                            _id,
                            name,
                            explanation,
                            engExplanations,
                            source,
                            isFav
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        // An empty result makes datalist[0] throw IndexOutOfBoundsException, and the catch turns
        // that into a random word instead. If the table is empty as well, getRandomWord throws out
        // of this method.
        return try {
            datalist[0]
        } catch (e: Exception) {
            e.printStackTrace()
            getRandomWord()
        }
    }

    /**
     * Prefix search: the % appended to str makes "ca" match both "cat" and "Car". It returns at
     * most 20 rows in whatever order SQLite yields them, since there is no ORDER BY, and an empty
     * str matches any 20 rows.
     */
    fun searchByPrefix(str: String): ArrayList<DataClass> {
        val QueryStr =
            "SELECT * FROM " + englishWordsTable + " WHERE " + wordColumn + " LIKE ?" +
                    " LIMIT 20"
        val cursor = this.writableDatabase.rawQuery(QueryStr, arrayOf(str + "%"))
        val datalist: ArrayList<DataClass> = ArrayList()
        try {
            if (cursor.moveToFirst()) {
                do {
                    DebugLog.log("db", "RSS GET " + cursor.getString(0))
                    val _id = cursor.getString(0)
                    val name = cursor.getString(1)
                    val explanation = cursor.getString(2)
                    val engExplanations = cursor.getString(3)
                    val isFav = cursor.getString(4)
                    val source = cursor.getString(5)
                    DebugLog.log(
                        "db",
                        "SELECTED GET $name ==$_id ::$explanation :: $engExplanations :: $isFav"
                    )
                    datalist.add(
                        DataClass(
                            _id,
                            name,
                            explanation,
                            engExplanations,
                            source,
                            isFav
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return datalist
    }


    /**
     * getDatabasePath returns the absolute path of the file, so parentFile is the app's database
     * directory. The !! turns a missing parent into a NullPointerException.
     */
    fun getDatabaseDirectory(): File {
        return context.getDatabasePath(dbName).parentFile!!
    }

    /**
     * Rebuilds the same path that getDatabasePath(dbName) gives; the copy check uses it to test
     * whether the database is installed.
     */
    fun getDatabaseFile(): File {
        return File(getDatabaseDirectory().toString() + '/' + dbName)
    }

    /**
     * Substring search on the english column: the % on both sides makes "go" match "ago" and
     * "good" alike, up to 100 rows. Unlike searchSentencesBrief, this method reads the fourth
     * column as the category.
     */
    fun searchSentences(searchStr: String): ArrayList<SentenceEntry> {
        val db = this.writableDatabase
        val QueryStr =
            "SELECT * FROM " + sentenceTable + " WHERE english" + " LIKE ?" + " LIMIT 100"
        val cursor = db.rawQuery(QueryStr, arrayOf("%" + searchStr + "%"))
        // Reading cursor.count here forces the query to run, so the log reports the match count
        // before the loop starts.
        Log.e("query", QueryStr + "=>" + cursor.count)
        val datalist: ArrayList<SentenceEntry> = ArrayList()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val idString = cursor.getString(0)
                    val engString = cursor.getString(1)
                    val tamilString = cursor.getString(2)
                    val categoryString = cursor.getString(3)
                    DebugLog.log(
                        "db",
                        "SELECTEDSQL " + idString + " :: " + engString + " :: " + tamilString + "::" + categoryString + " :: "
                    )
                    datalist.add(
                        SentenceEntry(
                            idString,
                            engString,
                            tamilString,
                            categoryString
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return datalist
    }

    /**
     * Picks up to 100 rows in random order through ORDER BY RANDOM(), so each call can return a
     * different set. No arguments are bound, which is why selectionArgs is null.
     */
    fun getRandomSentences(): ArrayList<SentenceEntry> {
        val db = this.writableDatabase

        val QueryStr = "SELECT * FROM " + sentenceTable + " ORDER BY RANDOM() LIMIT 100"
        Log.e("query", "=>$QueryStr")
        val cursor = db.rawQuery(QueryStr, null)
        val datalist: ArrayList<SentenceEntry> = ArrayList()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val idString = cursor.getString(0)
                    val engString = cursor.getString(1)
                    val tamilString = cursor.getString(2)
                    DebugLog.log(
                        "db",
                        "SELECTEDSQL " + idString + " :: " + engString + " :: " + tamilString + ":: :: "
                    )
                    // Only three columns are read here, and every entry gets this fixed category
                    // string instead of a stored value.
                    val categoryString = "Comman"
                    datalist.add(
                        SentenceEntry(
                            idString,
                            engString,
                            tamilString,
                            categoryString
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return datalist
    }

    /**
     * Uses the same query and 100-row cap as searchSentences, but the category column is not read,
     * so each entry carries an empty category.
     */
    fun searchSentencesBrief(searchStr: String): ArrayList<SentenceEntry> {
        val db = this.writableDatabase
        val QueryStr =
            "SELECT * FROM " + sentenceTable + " WHERE english" + " LIKE ?" + " LIMIT 100"
        val cursor = db.rawQuery(QueryStr, arrayOf("%" + searchStr + "%"))
        Log.e("query", QueryStr + "=>" + cursor.count)
        val datalist: ArrayList<SentenceEntry> = ArrayList()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val idString = cursor.getString(0)
                    val engString = cursor.getString(1)
                    val tamilString = cursor.getString(2)
                    DebugLog.log(
                        "db",
                        "SELECTEDSQL " + idString + " :: " + engString + " :: " + tamilString + ":: :: "
                    )
                    val categoryString = ""
                    datalist.add(
                        SentenceEntry(
                            idString,
                            engString,
                            tamilString,
                            categoryString
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return datalist
    }

    /**
     * Inserts a row whose engExplanations is fixed to an empty literal in the SQL, and no source
     * value is supplied. Each of the four bound values is converted with toString.
     */
    fun insertWord(data: DataClass) {
        val QueryStr = "INSERT into " + englishWordsTable +
                " (_id,engWords,explanations,engExplanations,isFav) VALUES( ?,?,?,'',?)"
        val db = this.writableDatabase
        val cursor = db.rawQuery(
            QueryStr,
            arrayOf(
                data.wordId.toString(),
                data.word.toString(),
                data.explanation.toString(),
                data.isFav.toString()
            )
        )
        try {
            // rawQuery only prepares the statement; the INSERT is carried out when moveToFirst
            // steps the cursor. Because INSERT yields no rows, the logging loop body does not run,
            // but this call must stay.
            if (cursor.moveToFirst()) {
                do {
                    DebugLog.log(
                        "db",
                        "SELECTED GET " + cursor.getString(1) + " :: " + cursor.getString(2) + " ::" + cursor.getString(
                            3
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        // Closing the shared database here means the next method that reads writableDatabase opens
        // it again.
        db.close()
    }

    /**
     * Returns every row whose isFav equals 1, with no limit or ordering; updateFavourite is what
     * changes that flag.
     */
    fun getFavourites(): ArrayList<DataClass> {
        val where = " WHERE " + favouriteColumn + " = 1"
        val QueryStr = "SELECT * FROM " + englishWordsTable + where
        val cursor = this.writableDatabase.rawQuery(QueryStr, null)
        val datalist: ArrayList<DataClass> = ArrayList()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val _id = cursor.getString(0)
                    val name = cursor.getString(1)
                    val explanation = cursor.getString(2)
                    val engExplanations = cursor.getString(3)
                    val isFav = cursor.getString(4)
                    val source = cursor.getString(5)
                    DebugLog.log(
                        "db",
                        "SELECTED GET $name ==$_id ::$explanation :: $engExplanations :: $isFav"
                    )
                    datalist.add(
                        DataClass(
                            _id,
                            name,
                            explanation,
                            engExplanations,
                            source,
                            isFav
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return datalist
    }

    /**
     * Sets isFav to flag on the row with this _id, so flag "1" makes the row show up in
     * getFavourites. As with insertWord, the UPDATE runs only when moveToFirst steps the cursor,
     * so that call must stay even though no rows come back. An unknown wordId changes nothing.
     */
    fun updateFavourite(wordId: String, flag: String) {
        val QueryStr =
            "UPDATE " + englishWordsTable + " SET " + favouriteColumn + " = ? WHERE " +
                    " _id = ?"
        val cursor = this.writableDatabase.rawQuery(QueryStr, arrayOf(flag, wordId))
        try {
            if (cursor.moveToFirst()) {
                do {
                    DebugLog.log(
                        "db",
                        "SELECTED GET " + cursor.getString(1) + " :: " + cursor.getString(2) + " ::" + cursor.getString(
                            3
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * Returns one row picked by ORDER BY RANDOM(). On an empty table, datalist[0] throws
     * IndexOutOfBoundsException, and nothing in this method catches it.
     */
    fun getRandomWord(): DataClass {
        val QueryStr = "SELECT * FROM " + englishWordsTable + " ORDER BY RANDOM() LIMIT 1"
        val cursor = this.writableDatabase.rawQuery(QueryStr, emptyArray())
        val datalist: ArrayList<DataClass> = ArrayList()
        try {
            if (cursor.moveToFirst()) {
                do {
                    val _id = cursor.getString(0)
                    val name = cursor.getString(1)
                    val explanation = cursor.getString(2)
                    val engExplanations = cursor.getString(3)
                    val isFav = cursor.getString(4)
                    val source = cursor.getString(5)
                    DebugLog.log(
                        "db",
                        "SELECTED GET $name ==$_id ::$explanation :: $engExplanations :: $isFav"
                    )
                    datalist.add(
                        DataClass(
                            _id,
                            name,
                            explanation,
                            engExplanations,
                            source,
                            isFav
                        )
                    )
                } while (cursor.moveToNext())
            }
        } finally {
            try {
                cursor.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return datalist[0]
    }

    /**
     * Returns up to 10 random rows, or an empty list when the table is empty, because the count
     * check skips the loop.
     */
    fun getRandomWords(): ArrayList<DataClass> {
        val QueryStr = "SELECT * FROM " + englishWordsTable + " ORDER BY RANDOM() LIMIT 10"
        val cursor = this.writableDatabase.rawQuery(QueryStr, emptyArray())
        val datalist: ArrayList<DataClass> = ArrayList()

        if (cursor != null) {
            try {
                if (cursor.count > 0 && cursor.moveToFirst()) {
                    if (cursor.moveToFirst()) {
                        do {
                            val _id = cursor.getString(0)
                            val name = cursor.getString(1)
                            val explanation = cursor.getString(2)
                            val engExplanations = cursor.getString(3)
                            val isFav = cursor.getString(4)
                            val source = cursor.getString(5)
                            DebugLog.log(
                                "db",
                                "SELECTED GET $name ==$_id ::$explanation :: $engExplanations :: $isFav"
                            )
                            datalist.add(
                                DataClass(
                                    _id,
                                    name,
                                    explanation,
                                    engExplanations,
                                    source,
                                    isFav
                                )
                            )
                        } while (cursor.moveToNext())
                    }
                }
            } catch (e: Throwable) {
                // On any failure while reading, the cursor is closed here and the error is
                // rethrown, so the close after this block is reached only when reading succeeds.
                try {
                    cursor.close()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                throw e
            }
        }
        try {
            cursor.close()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        return datalist
    }

    /**
     * Deletes the database file through the context, then calls the empty onCreate, so no tables
     * are rebuilt here. With the file gone, a later copyDatabaseIfMissing copies the asset again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        context.deleteDatabase(dbName)
        onCreate(db)
    }

    companion object {
        /**
         * Name of the file under the app's database directory, taken from AdIds. The asset copied
         * into place uses a separate name, AdIds.dbAssetName.
         */
        private val dbName = AdIds.databaseName
        /**
         * Passed to SQLiteOpenHelper; raising this value makes onUpgrade run on existing installs,
         * which deletes the database file.
         */
        private const val dbVersion = 1
        private const val englishWordsTable = "engWords"
        private const val tamilWordsTable = "gerWords"
        private const val sentenceTable = "sentenseList"
        private const val sentenceListName = "sentenseList"
        private const val wordColumn = "engWords"
        private const val favouriteColumn = "isFav"
    }
}
