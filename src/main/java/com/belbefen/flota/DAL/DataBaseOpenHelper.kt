/*
 * Opens the SQLite database "Flota" at schema version 7 and keeps the open handle in a static
 * field that every DAO reads through getDB. initializeDatabase must run before any getDB call.
 * Building the helper opens the database, which makes the framework call onCreate on a new install
 * or onUpgrade on an older file. Both apply the same numbered version scripts in ascending order.
 */
package com.belbefen.flota.DAL

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.belbefen.flota.DAL.scripts.Version1Database
import com.belbefen.flota.DAL.scripts.Version2Database
import com.belbefen.flota.DAL.scripts.Version3Database
import com.belbefen.flota.DAL.scripts.Version4Database
import com.belbefen.flota.DAL.scripts.Version5Database
import com.belbefen.flota.DAL.scripts.Version6Database
import com.belbefen.flota.DAL.scripts.Version7Database

class DataBaseOpenHelper : SQLiteOpenHelper  {

    /**
     * Opens the database and keeps it available through [getDB]
     */
    constructor(
        context: Context,
        name: String,
        factory: SQLiteDatabase.CursorFactory?,
        version: Int
    ) : super(context, name, factory, version) {
        // Must be set before the database is opened on the next line, because opening can run
        // onCreate or onUpgrade, and Version6Database reads this context.
        this.context = context
        db = this.readableDatabase
    }

    /**
     * A new install runs every script from 1 to 7 in order, so it ends with the same schema as an
     * upgraded database.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        //Run version 1
        Version1Database.execute(db!!)

        //Run version 2
        Version2Database.execute(db)

        //Run Version3
        Version3Database.execute(db)

        //Run Version 4
        Version4Database.execute(db)

        //Run Version 5
        Version5Database.execute(db)

        //Run Version 6
        Version6Database.execute(db, context)

        //Run Version7
        Version7Database.execute(db)
    }

    /**
     * The when blocks are separate, not chained, so every step above oldVersion runs. For example,
     * oldVersion 4 runs steps 5, 6 and 7. Version 1 never runs here.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db != null) {
            when {
                oldVersion < 2 -> {
                    Version2Database.execute(db)
                }
            }

            when {
                oldVersion < 3 -> {
                    Version3Database.execute(db)
                }
            }

            when {
                oldVersion < 4 -> {
                    Version4Database.execute(db)
                }
            }

            when {
                oldVersion < 5 -> {
                    Version5Database.execute(db)
                }
            }

            when {
                oldVersion < 6 -> {
                    Version6Database.execute(db, context)
                }
            }

            when {
                oldVersion < 7 -> {
                    Version7Database.execute(db)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances. Each new helper replaces it.
         */
        private var db: SQLiteDatabase? = null

        /**
         * Opens the application database.
         *
         * @param ctx The context used to open the database.
         */
        fun initializeDatabase(ctx: Context) {
            // The helper instance is thrown away; only the handle stored by its constructor is
            // used. A new version number needs a matching step in both onCreate and onUpgrade.
            DataBaseOpenHelper(ctx, "Flota", null, 7)
        }

        /**
         * Gets the database
         *
         * @return The database
         */
        fun getDB(): SQLiteDatabase {
            // Throws if initializeDatabase has not been called yet.
            return db as SQLiteDatabase
        }

        /**
         * Deletes the contents of the application tables.
         */
        fun deleteDatabase() {
            // Deletes rows but keeps the tables. The first exception is logged and skips the
            // remaining deletes and VACUUM.
            try {
                getDB().delete(FileDAO.tableName, null, null)
                getDB().delete(ViajeDAO.tableName, null, null)
                getDB().delete("Master", null, null)
                getDB().delete(MessageDAO.tableName, null, null)
                getDB().delete(NuevoViajeDAO.tableName, null, null)
                getDB().delete(ElementsToSyncDAO.tableName, null, null)
                getDB().delete(FileDAO.tableName, null, null)
                getDB().delete(ParamsDAO.tableName, null, null)
                // Reclaims the file space freed by the deletes.
                getDB().execSQL("VACUUM")
            } catch (e: Exception) {
                Log.e("DB", e.message?:e.toString())
            }
        }
    }

    val context: Context
}
