package com.belbefen.flota.dto.trip.sd

/**
 * Declaration order fixes each ordinal, so add new constants at the end.
 */
enum class AdviceEnum {
    None, //sin aviso
    Ok, //Circulando como hacerlo
    Up, // aviso para subir la velocidad
    Down // aviso para bajar la velocidad
}
