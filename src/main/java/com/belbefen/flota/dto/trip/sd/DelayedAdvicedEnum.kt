package com.belbefen.flota.dto.trip.sd

/**
 * Ordinals match the numeric codes listed below, so keep this order.
 */
enum class DelayedAdvicedEnum {
    /*
    0=none; 1=on time; 2=ahead; 3=delayed
     */
    None,
    Ok, // cuando está en linea con su plan
    Ahead, // cuando llegará antes al próximo radar
    Delayed // cuando llegará después al próximo radar
}
