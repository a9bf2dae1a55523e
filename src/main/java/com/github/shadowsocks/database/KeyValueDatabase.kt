/*
 * Keeps key, type and value rows in one table named pairs, which is created on first open at
 * schema version 1. get reads through readableDatabase, while delete and put go through
 * writableDatabase; an upgrade changes nothing.
 */
package com.github.shadowsocks.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The pairs in one table of a SQLite database file; a later instance on the same file sees them.
 */
class KeyValueDatabase(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1), KeyValuePair.Dao {

    override fun onCreate(db: SQLiteDatabase) {
        // key is the primary key, so a second put of the same key replaces its row instead of
        // adding one.
        db.execSQL("CREATE TABLE pairs (key TEXT PRIMARY KEY NOT NULL, type INTEGER NOT NULL, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun delete(key: String) {
        writableDatabase.delete("pairs", "key = ?", arrayOf(key))
    }

    override fun get(key: String): KeyValuePair? =
            readableDatabase.rawQuery("SELECT type, value FROM pairs WHERE key = ?", arrayOf(key)).use {
                // No row for the key gives null. Otherwise column 0 (type) and column 1 (value) of
                // the first row fill a new pair, and use closes the cursor either way.
                if (!it.moveToFirst()) null
                else KeyValuePair(key).apply {
                    type = it.getInt(0)
                    value = it.getString(1)
                }
            }

    override fun put(pair: KeyValuePair) {
        val values = ContentValues().apply {
            put("key", pair.key)
            put("type", pair.type)
            put("value", pair.value)
        }
        // CONFLICT_REPLACE turns put into an upsert: writing key "a" twice leaves one row that
        // holds the second type and value.
        writableDatabase.insertWithOnConflict("pairs", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
