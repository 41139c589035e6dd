/*
 * Three operation constants, serialized by Gson under their names.
 */
package com.belbefen.flota.dto.trip

enum class OperacionMercancia {
    Add,

    Modify,

    Delete
}
