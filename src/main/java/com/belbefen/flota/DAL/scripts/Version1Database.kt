/*
 * Creates the first schema: the file, sync queue, trip, master, crash, message and incidence
 * status tables. Table names come from the DAO companions where they exist, and from literals for
 * ElementsToSync and Master. It needs a database without these tables, because a plain CREATE
 * TABLE fails on one that already exists. Later VersionN scripts alter ElementsToSync and the trip
 * table created here, so this must run first.
 */
package com.belbefen.flota.DAL.scripts

import android.database.sqlite.SQLiteDatabase

import com.belbefen.flota.DAL.ApplicationCrashDAO
import com.belbefen.flota.DAL.FileDAO
import com.belbefen.flota.DAL.IncidenceStatusDAO
import com.belbefen.flota.DAL.MessageDAO
import com.belbefen.flota.DAL.ViajeDAO

object Version1Database {

    fun execute(db: SQLiteDatabase) {
        var sql =  String.format("CREATE TABLE %s (id INTEGER NOT NULL, nombreFichero TEXT NOT NULL, tamanno NUMBER, descargado BIT NOT NULL,fecha LONG,recibido LONG,leido LONG)", FileDAO.tableName)
        db.execSQL(sql)

        sql =  String.format("CREATE TABLE %s (json TEXT NOT NULL, type TEXT NOT NULL, dateInserted LONG NOT NULL)", "ElementsToSync")
        db.execSQL(sql)

        // id and ide are TEXT with no key, which is why ViajeDAO binds them as strings and finds
        // rows by the pair.
        sql =  String.format("CREATE TABLE %s (id TEXT NOT NULL, ide TEXT NOT NULL, json TEXT NOT NULL, estado INT NOT NULL, fechaCreacion LONG NOT NULL, leido BIT NOT NULL, estadoUI INT NOT NULL)", ViajeDAO.tableName)
        db.execSQL(sql)

        sql =  String.format("CREATE TABLE %s (id INTEGER NOT NULL, Name TEXT NOT NULL, Type TEXT NOT NULL)", "Master")
        db.execSQL(sql)

        sql =  String.format("CREATE TABLE %s (id INTEGER NOT NULL PRIMARY KEY, ErrorDTO TEXT NOT NULL)", ApplicationCrashDAO.tableName)
        db.execSQL(sql)

        // readed takes the value 0 when an insert leaves it out.
        sql =  String.format("CREATE TABLE %s (id TEXT NOT NULL PRIMARY KEY, message INTEGER NOT NULL, dateSent NUMBER NOT NULL, inOut INTEGER NOT NULL, status INTEGER NOT NULL, user TEXT, latitude REAL, longitude REAL, readed INTEGER NOT NULL DEFAULT 0)", MessageDAO.tableName)
        db.execSQL(sql)

        sql =  String.format("CREATE TABLE %s (idElement TEXT NOT NULL PRIMARY KEY, dateInserted NUMBER NOT NULL, type NUMBER NOT NULL DEFAULT 0)", IncidenceStatusDAO.tableName)
        db.execSQL(sql)

    }
}
