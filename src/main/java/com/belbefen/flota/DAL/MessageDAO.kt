/*
 * Stores messages in the Message table and reads them back as DtoMessage objects, newest first, in
 * pages. Writes go through insert, update (status only) and readAll (mark every row read), while
 * the unread count and id list track rows with readed = 0. The paged and single-row reads hand
 * their cursor to getElements, which maps columns by position, so the table's column order must
 * match the indexes used there.
 */
package com.belbefen.flota.DAL

import android.content.ContentValues
import android.database.Cursor

import com.belbefen.flota.dto.DtoMessage
import com.belbefen.flota.dto.enums.MessageInOutEnum
import com.belbefen.flota.dto.enums.MessageStatusEnum

import java.util.Date
import java.util.UUID

class MessageDAO : IMessageDAO {

    override fun exists(id: String): Boolean {
        // COUNT(*) yields exactly one row, so moveToFirst needs no check; a count above zero means
        // the id is present.
        DataBaseOpenHelper.getDB().rawQuery(
            java.lang.String.format(
                "SELECT COUNT(*) FROM %s WHERE id=?",
                tableName
            ), arrayOf(id)
        ).use { c ->
            c.moveToFirst()
            return c.getInt(0) > 0
        }
    }

    override fun insert(
        id: String,
        text: String,
        dateSent: Long,
        inOut: Int,
        user: String,
        latitude: Double?,
        longitude: Double?,
        status: Int,
        readed: Boolean
    ): Long {
        val args = ContentValues()
        args.put("id", id)
        args.put("message", text)
        args.put("dateSent", dateSent)
        args.put("inOut", inOut)
        args.put("user", user)
        args.put("latitude", latitude)
        args.put("longitude", longitude)
        args.put("status", status)
        args.put("readed", readed)
        // Returns the new row id, or -1 when SQLite rejects the row.
        return DataBaseOpenHelper.getDB().insert(tableName, null, args)
    }

    override fun update(id: String, statusTyped: Int) {
        val data = ContentValues()
        data.put("status", statusTyped)
        // Only the status column changes; an id with no row updates nothing.
        DataBaseOpenHelper.getDB().update(tableName, data, "id=?", arrayOf(id))
    }

    override fun readAll() {
        val sql = String.format("UPDATE %s SET readed = ? ", tableName)
        // The Boolean argument is bound as 1, which getElements reads as read and the readed = 0
        // filters exclude.
        DataBaseOpenHelper.getDB().execSQL(sql, arrayOf<Any>(true))
    }

    override fun getNumberUnread(): Int {
        DataBaseOpenHelper.getDB().rawQuery(
            java.lang.String.format(
                "SELECT COUNT(*) FROM %s WHERE readed = 0",
                tableName
            ) , null
        ).use { c ->
            c.moveToFirst()
            return c.getInt(0)
        }
    }

    override fun getUnreadedMessagesId(): List<String> {
        val list = ArrayList<String>()
        DataBaseOpenHelper.getDB().rawQuery(
            java.lang.String.format(
                "SELECT id FROM %s WHERE readed = 0",
                tableName
            ), null
        ).use { c ->
            while (c.moveToNext()) {
                list.add(c.getString(0))
            }
        }
        return list
    }

    override fun getAll(pageSize: Int, page: Int): List<DtoMessage> {
        // page is 1-based: pageSize 20 and page 3 give LIMIT 20 OFFSET 40, that is rows 41 to 60
        // by descending dateSent.
        DataBaseOpenHelper.getDB().rawQuery(
            java.lang.String.format(
                "SELECT * FROM %s  ORDER BY dateSent DESC   LIMIT %s OFFSET %s ",
                tableName,
                "" + pageSize,
                "" + (page - 1) * pageSize
            ), null
        ).use { c -> return getElements(c) }
    }

    override fun getAll(pageSize: Int, page: Int, dateTime: Long?): List<DtoMessage> {
        // Same paging, but only rows sent strictly before dateTime are counted, so offsets are
        // relative to that cut-off, not to the newest message.
        DataBaseOpenHelper.getDB().rawQuery(
            java.lang.String.format(
                "SELECT * FROM %s  WHERE dateSent<%s ORDER BY dateSent DESC   LIMIT %s OFFSET %s ",
                tableName,
                "" + dateTime,
                "" + pageSize,
                "" + (page - 1) * pageSize
            ), null
        ).use { c -> return getElements(c) }
    }

    override operator fun get(id: String): DtoMessage {
        // single() throws when the id matches no row or more than one, so the caller gets a
        // DtoMessage or an exception.
        DataBaseOpenHelper.getDB().rawQuery(
            java.lang.String.format(
                "SELECT * FROM %s  WHERE id=?",
                tableName
            ), arrayOf(id)
        )
            .use { c -> return getElements(c).single() }
    }

    override fun getElements(c: Cursor): List<DtoMessage> {
        // The caller owns and closes the cursor; rows are read from its current position onward.
        val dtoMessages: MutableList<DtoMessage> = ArrayList()
        // Indexes assume the column order id, message, dateSent, inOut, status, user, latitude,
        // longitude, readed; the !! makes an unknown inOut or status code throw.
        while (c.moveToNext()) {
            dtoMessages.add(
                DtoMessage(
                    UUID.fromString(c.getString(0)),
                    c.getString(1),
                    Date(c.getLong(2)),
                    MessageInOutEnum.fromInteger(c.getInt(3))!!,
                    MessageStatusEnum.fromInteger(c.getInt(4))!!,
                    c.getString(5),
                    c.getDouble(6),
                    c.getDouble(7),
                    c.getInt(8) == 1
                )
            )
        }
        return dtoMessages
    }

    companion object {
        val tableName: String = "Message"
    }
}
