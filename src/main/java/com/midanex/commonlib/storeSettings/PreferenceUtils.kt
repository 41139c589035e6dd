/*
 * Persists key-value settings in the app-private SharedPreferences file named by PrefferencesName.
 * The preferences object is opened lazily on first use, so constructing the class does no storage
 * work. Each store call opens its own editor and commits right away, and each get returns the
 * stored value or the supplied default.
 */
package com.midanex.commonlib.storeSettings

import android.content.Context
import android.content.SharedPreferences

class PreferenceUtils(val ctx:Context) : IPreferenceUtils{
    /**
     * Resolved from ctx on first access, and the same instance then serves all later reads and
     * writes.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        ctx.getSharedPreferences(PrefferencesName, PrivateMode)
    }

    override fun storeString (objectName:String,objectToStore:String){
        val editor = sharedPreferences.edit()
        editor.putString(objectName,objectToStore)
        // commit() writes to storage synchronously on the calling thread before it returns.
        editor.commit()
    }

    override fun storeInt (objectName:String,objectToStore:Int){
        val editor = sharedPreferences.edit()
        editor.putInt(objectName,objectToStore)
        editor.commit()
    }

    override fun storeLong (objectName:String,objectToStore:Long){
        val editor = sharedPreferences.edit()
        editor.putLong(objectName,objectToStore)
        editor.commit()
    }

    override fun storeBoolean (objectName:String,objectToStore:Boolean){
        val editor = sharedPreferences.edit()
        editor.putBoolean(objectName,objectToStore)
        editor.commit()
    }

    override fun storeFloat (objectName:String, objectToStore: Float){
        val editor = sharedPreferences.edit()
        editor.putFloat(objectName,objectToStore)
        editor.commit()
    }

    override fun getString (objectName:String,defaultValue:String):String{
        // SharedPreferences.getString returns a nullable String, but a non-null default makes a
        // missing key yield that default.
        val prefferencia = sharedPreferences.getString(objectName,defaultValue) as String
        return prefferencia
    }

    override fun getInt (objectName:String,defaultValue:Int):Int{
        val prefferencia = sharedPreferences.getInt(objectName,defaultValue) as Int
        return prefferencia
    }

    override fun getLong (objectName:String,defaultValue:Long):Long{
        val prefferencia = sharedPreferences.getLong(objectName,defaultValue) as Long
        return prefferencia
    }

    override fun getBoolean (objectName:String,defaultValue:Boolean):Boolean{
        val prefferencia = sharedPreferences.getBoolean(objectName,defaultValue) as Boolean
        return prefferencia
    }

    override fun getFloat (objectName:String,defaultValue:Float):Float{
        val prefferencia = sharedPreferences.getFloat(objectName,defaultValue) as Float
        return prefferencia
    }

    companion object {
        /**
         * Name of the preferences file that every PreferenceUtils instance shares.
         */
        const val PrefferencesName = "USER"
        /**
         * The file is readable only by this app.
         */
        const val PrivateMode = Context.MODE_PRIVATE
    }
}
