/*
 * Reads and writes trip rows in the Viaje table through the shared database from
 * DataBaseOpenHelper.getDB(). A row is addressed by its id and ide pair, bound as strings into
 * conditionIdeId. The query methods hand their cursor to the private getAll(cursor), which turns
 * each row into a DtoLocalViaje. Each update writes its own group of columns: estado,
 * fechaCreacion and leido together; estadoUI alone; blocked alone; or leido alone. The uniqueId
 * and blocked columns are added by later schema scripts, so this class expects a database upgraded
 * through Version7Database.
 */
package com.belbefen.flota.DAL

import android.content.ContentValues
import android.database.Cursor

import com.belbefen.flota.dto.dal.DtoLocalViaje

import java.util.Date

class ViajeDAO:IViajeDAO{

    companion object {

        val tableName = "Viaje"
        /**
         * Shared WHERE clause, so the bound arguments must give the id first and ide second.
         */
        val conditionIdeId = "id=? and ide=?"

    }

    override fun getAll(estadoUI: Int): ArrayList<DtoLocalViaje> {
        // Cursors are closed by use. The last projection entry holds two names and yields columns
        // 7 and 8, which the private getAll reads as uniqueId and blocked.
        return DataBaseOpenHelper.getDB().query(tableName,
                arrayOf("id","ide","json","estado","fechaCreacion","leido","estadoUI", "uniqueId,blocked"),
                "estadoUI=?", arrayOf(estadoUI.toString()),null, null, null).use { cur ->
            return getAll(cur)
        }
    }


    /**
     * Returns rows created before the cutoff whose estado is 3. For days = 7 the cutoff is now
     * minus 604,800,000 ms, compared with fechaCreacion in epoch milliseconds.
     */
    override fun getAllOld(days: Int): ArrayList<DtoLocalViaje> {
        val fechaActual=Date()
        DataBaseOpenHelper.getDB().query(tableName,
                arrayOf("id","ide","json","estado","fechaCreacion","leido","estadoUI", "uniqueId,blocked"),
                "fechaCreacion<? AND estado=?", arrayOf((fechaActual.time-(days*86400*1000L)).toString(), "3"),null, null, null).use {
            cur ->
            return getAll(cur)
        }
    }

    override fun getAll(): ArrayList<DtoLocalViaje> {
        DataBaseOpenHelper.getDB().query(tableName,
                arrayOf("id","ide","json","estado","fechaCreacion","leido","estadoUI", "uniqueId,blocked"),
                null, null,null, null, null).use {
            cur ->
                return getAll(cur)
        }

    }

    /**
     * Maps columns by position: 0 id, 1 ide, 3 estado, 4 fechaCreacion, 5 leido and 6 estadoUI go
     * to the constructor, and index 2 (json) is not read. An integer equal to 1 becomes true for
     * leido and blocked, and an empty cursor gives an empty list.
     */
    private fun getAll(cursor: Cursor): ArrayList<DtoLocalViaje> {
        val list=ArrayList<DtoLocalViaje>()
        while (cursor.moveToNext()){
            val newElement = DtoLocalViaje(cursor.getInt(0), cursor.getInt(1), cursor.getInt(3), cursor.getLong(4), cursor.getInt(5)==1, cursor.getInt(6))
            newElement.uniqueId = cursor.getString(7)
            newElement.blocked = cursor.getInt(8) == 1
            list.add(newElement)
        }
        return list
    }

    /**
     * A new row gets an empty json and an estadoUI equal to estado, while blocked takes its column
     * default of 0. insertOrThrow throws if the insert fails and otherwise returns the new row id.
     */
    override fun insert(id: Int, ide: Int, estado: Int, fechaCreacion:Long, leido:Boolean,  uniqueId:String): Long {
        val values = ContentValues()
        values.put("id", id)
        values.put("ide", ide)
        values.put("estado", estado)
        values.put("fechaCreacion", fechaCreacion)
        values.put("json", "")
        values.put("leido" ,leido)
        values.put("estadoUI",estado)
        values.put("uniqueId", uniqueId)
        return DataBaseOpenHelper.getDB().insertOrThrow(tableName, null, values)
    }

    /**
     * Returns the first matching row, or null when none matches, using the same column mapping as
     * the private getAll.
     */
    override fun getByIdAndIde(id: String, ide: String): DtoLocalViaje? {
        DataBaseOpenHelper.getDB().query(tableName,
                arrayOf("id", "ide", "json", "estado", "fechaCreacion", "leido","estadoUI", "uniqueId", "blocked"),
                conditionIdeId, arrayOf(id, ide), null, null, null).use {cursor ->
            if (cursor.moveToNext()) {
                val newElement = DtoLocalViaje(cursor.getInt(0), cursor.getInt(1), cursor.getInt(3), cursor.getLong(4) , cursor.getInt(5)==1, cursor.getInt(6))
                newElement.uniqueId = cursor.getString(7)
                newElement.blocked = cursor.getInt(8) == 1
                return newElement
            }
            return null
        }
    }


    /**
     * After writing estado, fechaCreacion and leido, re-reads the row to return its uniqueId. A
     * null result means no row has this id and ide, so nothing was updated.
     */
    override fun update(id: Int, ide: Int, estado: Int, fechaCreacion: Long, leido: Boolean): String? {
        val values = ContentValues()
        values.put("estado", estado)
        values.put("fechaCreacion", fechaCreacion)
        values.put("leido" ,leido)

        DataBaseOpenHelper.getDB().update(tableName, values, conditionIdeId, arrayOf("$id", "$ide"))

        getByIdAndIde(id.toString(), ide.toString())?.let {
            return it.uniqueId
        }
        return null
    }

    override fun update(id: Int, ide: Int, estadoUI: Int) {
        val values = ContentValues()
        values.put("estadoUI", estadoUI)
        DataBaseOpenHelper.getDB().update(tableName, values, conditionIdeId, arrayOf("$id", "$ide"))
    }

    /**
     * Sets the column to 1, which later reads map to blocked = true.
     */
    override fun block(id:Int, ide:Int){
        val values = ContentValues()
        values.put("blocked", true)
        DataBaseOpenHelper.getDB().update(tableName, values, conditionIdeId, arrayOf("$id", "$ide"))
    }


    /**
     * Returns the number of rows updated, so 0 means no row matched.
     */
    override fun comfirmReaded(id:Int, ide:Int, leido:Boolean):Int {
        val values = ContentValues()
        values.put("leido" ,leido)
        return DataBaseOpenHelper.getDB().update(tableName, values, conditionIdeId, arrayOf("$id", "$ide"))
    }

    /**
     * Reads only the key columns, because one row is enough to answer.
     */
    override fun exists(id: Int, ide: Int): Boolean {
        DataBaseOpenHelper.getDB().query(tableName,
                arrayOf("id","ide"),
                conditionIdeId, arrayOf(id.toString(), ide.toString()),null,null, null).use {
            cur ->
                if(cur.moveToNext()){
                    return true
                }
            return false
        }
    }

    /**
     * Both delete overloads return the number of rows removed.
     */
    override fun delete(id:Int,ide: Int):Int{
        return DataBaseOpenHelper.getDB().delete(tableName, conditionIdeId, arrayOf("$id","$ide"))
    }

    override fun delete(uniqueId: String):Int{
        return DataBaseOpenHelper.getDB().delete(tableName, "uniqueId=?", arrayOf(uniqueId))
    }

    /**
     * COUNT(*) always gives one row, so column 0 has a value after moveToFirst. The count covers
     * rows with leido 0 and estado below 3.
     */
    override fun getNumberUnread(): Int{
        val sql = String.format("SELECT COUNT(*) FROM %s WHERE leido = 0 and estado<3", tableName)
        DataBaseOpenHelper.getDB().rawQuery(sql,null).use {
            cur ->
                cur.moveToFirst()
                return cur.getInt(0)
        }

    }

}
