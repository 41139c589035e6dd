package com.belbefen.flota.dto.trip.sd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlanRecomendaciones: Serializable
{
    var ct : Double = 0.0
    // Reading before it is assigned throws, e.g. when the JSON omits it.
    lateinit var desde : Position
    var distancia : Double = 0.0 //المسافة بينه وبين الاتي
    var e : Double = 0.0
    var ktr : Double = 0.0
    var kts : Double = 0.0
    var radar: Radar? = null // لو هناك شيئ
    // Gson uses the JSON key "v" here.
    @SerializedName("v")
    var velocidad: Double = 0.0 //سرعة المقترح
    @SerializedName("t")
    var timeutc: String = "" //الوقت الجدولي لهذه النقطة
}
