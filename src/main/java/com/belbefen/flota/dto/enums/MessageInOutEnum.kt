/*
 * Message direction enum whose Gson names are its codes.
 */
package com.belbefen.flota.dto.enums

import com.google.gson.annotations.SerializedName

enum class MessageInOutEnum(var `value`: Int){
    @SerializedName("0")
    In(0),
    @SerializedName("1")
    Out(1);

    companion object{
        /**
         * Any code other than 0 maps to Out; for example, 7 gives Out.
         */
        fun fromInteger(x: Int): MessageInOutEnum? {
            return when(x) {
                0 -> In
                1 -> Out
                else -> Out
            }
        }
    }
}
