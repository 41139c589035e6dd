/*
 * Serializable container for a whole plan, holding status codes, route distances, driving time,
 * load, origin and destinations, plus PlanViaje and PlanRecomendaciones lists.
 */
package com.belbefen.flota.dto.trip.sd

import java.io.Serializable

class SmartPlan : Serializable {
    var status : Int = 0
    var codigo: Int = 0
    var distanciaRuta : Double = 0.0
    var distanciaAlPlanDeRuta : Double = 0.0
    var tiempoConduccion : Int = 0
    var ot : Int = 0
    var carga : Double = 0.0 // وزن الحمولة
    var origen : String = ""
    var destinos : List<String>? = null
    var plandeviaje : List<PlanViaje>? = null
    /**
     * This is the only list here that defaults to empty rather than null.
     */
    var planrecomendaciones : List<PlanRecomendaciones> = emptyList()
    var codigotramos : Map<String,String>? = null
    var etramos : List<Double>? = null
}
