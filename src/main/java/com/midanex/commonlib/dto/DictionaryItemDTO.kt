package com.midanex.commonlib.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An id/name pair; toString gives the name, so plain ArrayAdapters show it.
 */
class DictionaryItemDTO : Serializable {
    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("Name")
    var name: String? = null

    override fun toString(): String = name ?: ""
}
