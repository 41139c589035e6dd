package com.belbefen.flota.dto.trip.sd

class SmartPlanParameters {
    var EnableNonCompilanceStatus = false
    var Deviation : Long = 5
    var TimeIntervalOk : Int = 60000 // بالميلي ثانية، الافتراضي دقيقة واحدة
    var Tolerance : Double = 0.03 // السماحية
    /**
     * 420000 ms equals 7 minutes.
     */
    var RetryGetPlan : Int = 420000 // بالميلي ثانية
    /**
     * Counted in minutes, unlike the millisecond fields above.
     */
    var OutOfRoutePlanCheckAgainMinutes : Int = 15
    var RecomendingAgainRequestPlanMinutes : Int = 60
}
