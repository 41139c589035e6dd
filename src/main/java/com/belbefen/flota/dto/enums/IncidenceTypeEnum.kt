/*
 * Enum of three incidence kinds that Gson writes under their numeric codes, with a code lookup and
 * a localized label taken from string resources.
 */
package com.belbefen.flota.dto.enums

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.belbefen.flota.R

enum class IncidenceTypeEnum(var i: Int){
    @SerializedName("0")
    Viaje(0),
    @SerializedName("1")
    Mercancia(1),
    @SerializedName("2")
    Vehiculo(2);

    var value: Int
        get() = i
        set(value) {
            i = value
        }

    /**
     * Matches fixed literals, not current i values; any other code yields null.
     */
    fun getElementById(value : Int) : IncidenceTypeEnum?{
        return when(value){
            0-> Viaje
            1-> Mercancia
            2-> Vehiculo
            else-> null
        }
    }

    /**
     * Switches on the mutable value, so a code changed to anything outside 0..2 returns an empty
     * string.
     */
    fun toString(ctx : Context) : String {
        var result = ""
        when(value){
            0 -> result = ctx.getString(R.string.in_transit)
            1 -> result = ctx.getString(R.string.goods)
            2 -> result = ctx.getString(R.string.vehicle)
        }
        return result
    }
}
