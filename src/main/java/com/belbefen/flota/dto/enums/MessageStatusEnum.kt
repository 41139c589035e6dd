/*
 * Message delivery status enum whose Gson names are its numeric codes, with 99 for Error and a
 * lookup from code to constant.
 */
package com.belbefen.flota.dto.enums

import com.google.gson.annotations.SerializedName

enum class MessageStatusEnum(var `value`: Int){
    @SerializedName("0")
    NotSend(0),
    @SerializedName("1")
    Send(1),
    @SerializedName("2")
    SendOk(2),
    @SerializedName("3")
    Received(3),
    @SerializedName("4")
    Read(4),
    @SerializedName("5")
    Response(5),
    @SerializedName("99")
    Error(99);

    companion object{
        /**
         * Unknown codes such as 6 or -1 fall back to NotSend; 99 is the only code above 5 that
         * maps to another constant.
         */
        fun fromInteger(x: Int): MessageStatusEnum? {
            return when(x) {
                0 -> NotSend
                1 -> Send
                2 -> SendOk
                3 -> Received
                4 -> Read
                5 -> Response
                99 -> Error
                else -> NotSend
            }
        }
    }
}
