/*
 * Enum of four check results whose Gson names are their numeric codes, plus a lookup from code to
 * constant.
 */
package com.belbefen.flota.dto.enums

import com.google.gson.annotations.SerializedName

enum class CheckEngancharEnum(var i: Int) {
    @SerializedName("0")
    Ok(0),
    @SerializedName("1")
    OkLejos(1),
    @SerializedName("2")
    No(2),
    @SerializedName("3")
    Error(3);

    /**
     * Reads and writes i, so setting it changes that constant's code everywhere it is used.
     */
    var value: Int
        get() = i
        set(value) {
            i = value
        }

    /**
     * Needs a constant as receiver and matches fixed literals, not current i values; codes outside
     * 0..3 give null.
     */
    fun getElementById(value : Int) : CheckEngancharEnum?{
        when(value){
            0-> return Ok
            1-> return OkLejos
            2-> return No
            3-> return Error
            else-> return null
        }
    }

}
