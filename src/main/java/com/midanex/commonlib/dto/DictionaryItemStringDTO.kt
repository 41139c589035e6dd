package com.midanex.commonlib.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An autocomplete item; toString gives the value shown in the field.
 */
class DictionaryItemStringDTO : Serializable {
    @SerializedName("Value")
    var value: String? = null

    override fun toString(): String = value ?: ""
}
