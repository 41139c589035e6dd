/*
 * Typed key-value settings store with a store and a get method for String, Int, Long, Boolean and
 * Float, where each get takes a default value of the same type.
 */
package com.midanex.commonlib.storeSettings

interface IPreferenceUtils {
    fun storeString(objectName:String,objectToStore:String)
    fun storeInt(objectName:String,objectToStore:Int)
    fun storeLong(objectName:String,objectToStore:Long)
    fun storeBoolean(objectName:String,objectToStore:Boolean)
    fun storeFloat(objectName:String,objectToStore:Float)
    fun getString(objectName:String,defaultValue:String):String
    fun getInt(objectName:String,defaultValue:Int):Int
    fun getLong(objectName:String,defaultValue:Long):Long
    fun getBoolean(objectName:String,defaultValue:Boolean):Boolean
    fun getFloat(objectName:String,defaultValue:Float):Float
}
