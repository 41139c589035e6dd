/*
 * Gson-mapped pair of a description text and an order string.
 */
package com.midanex.edocplugin.dto

import com.google.gson.annotations.SerializedName

class Comment {
    @SerializedName("Description")
    var comment: String? = null

    @SerializedName("Order")
    var order: String? = null
}
