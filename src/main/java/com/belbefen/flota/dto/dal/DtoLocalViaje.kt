/*
 * Serializable trip record; blocked and uniqueId, declared in the body, stay out of equals,
 * hashCode and copy.
 */
package com.belbefen.flota.dto.dal

import java.io.Serializable

data class DtoLocalViaje(
    val id: Int,
    val ide: Int,
    val estado: Int,
    val fechaCreacion: Long,
    val leido: Boolean,
    val estadoUI: Int,
) : Serializable{
    var blocked = false
    var uniqueId = ""
}
