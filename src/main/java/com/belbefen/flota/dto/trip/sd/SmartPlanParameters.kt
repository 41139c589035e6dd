package com.belbefen.flota.dto.trip.sd

class SmartPlanParameters {
    var enableNonCompilanceStatus = false
    var deviation : Long = 5
    var timeIntervalOk : Int = 60000 // بالميلي ثانية، الافتراضي دقيقة واحدة
    var tolerance : Double = 0.03 // السماحية
    /**
     * 420000 ms equals 7 minutes.
     */
    var retryGetPlan : Int = 420000 // بالميلي ثانية
    /**
     * Counted in minutes, unlike the millisecond fields above.
     */
    var outOfRoutePlanCheckAgainMinutes : Int = 15
    var recomendingAgainRequestPlanMinutes : Int = 60
}
