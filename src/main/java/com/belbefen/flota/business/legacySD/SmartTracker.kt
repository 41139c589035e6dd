/*
 * Matches a vehicle position against the points of a loaded SmartPlan and builds an Advice from
 * the chosen point. getAdvice first looks for a point whose start coordinates equal the position
 * exactly, or takes the point at testIdx, and copies its data along with the time elapsed since
 * its timeutc. Otherwise it scans forward from fromPointIdx for the nearest point by
 * distanceProvider, then may move to the following point if that point's deviation ratio is lower.
 * journeyPlan and distanceProvider are set from outside before calling, and with no plan the
 * result is null.
 */
package com.belbefen.flota.business.legacySD

import android.util.Log
import com.belbefen.flota.dto.trip.sd.Advice
import com.belbefen.flota.dto.trip.sd.PlanRecomendaciones
import com.belbefen.flota.dto.trip.sd.SmartPlan
import com.midanex.commonlib.utils.DateUtils
import java.text.SimpleDateFormat

/**
 * Localiza una posición dentro del SmartPlan y devuelve la recomendación correspondiente.
 */
class SmartTracker {

    var journeyPlan : SmartPlan? = null
    /**
     * Must be assigned before a call reaches the search branch, or Kotlin throws
     * UninitializedPropertyAccessException; the exact-match branch does not read it.
     */
    lateinit var distanceProvider:IDistanceProvider

    /**
     * Parses the timeutc strings of plan points, with no fractional seconds.
     */
    private val sdfTimeUtc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * testIdx, when given, replaces the coordinate match with that list position, so an
     * out-of-range value throws IndexOutOfBoundsException.
     */
    fun getAdvice(latitude: Double, length: Double,fromPointIdx: Int?, testIdx:Int? = null): Advice? {
        if (journeyPlan != null) {

            //evitar la búsqueda y validación si ya estamos en un plan, no sería válido
            val cursorsOnPointList = journeyPlan!!.planrecomendaciones.filter { it.desde.lat == latitude && it.desde.lon == length }

            //return el cursor sin validación, si lo hay
            val cursorInPointList = if(testIdx == null) cursorsOnPointList.firstOrNull() else journeyPlan!!.planrecomendaciones[testIdx]

            val advice =Advice()

            if (cursorInPointList != null) {
                // Milliseconds between now and the point's timeutc; a timeutc not in sdfTimeUtc's
                // pattern makes parse throw, and that exception is not caught here.
                val timeDiff = DateUtils.currentUtcDateTime().time - sdfTimeUtc.parse(cursorInPointList.timeutc).time

                advice.apply {
                    // indexOf returns the first equal element's position, so duplicates of this
                    // point would report the earlier index.
                    positionInArray = journeyPlan!!.planrecomendaciones.indexOf(cursorInPointList).toLong()
                    speed = cursorInPointList.velocidad
                    index = journeyPlan!!.planrecomendaciones.indexOf(cursorInPointList)
                    // The millisecond difference is stored unconverted.
                    delaySeg = timeDiff.toInt()
                    deviation = 0.0
                    timeUtc = cursorInPointList.timeutc
                    tramoHomologado = cursorInPointList.ct
                    kmsAParada = cursorInPointList.kts
                    kmsARadar = cursorInPointList.ktr
                    radar = cursorInPointList.radar
                }

                return advice

            }else{
                // Both null and -1 start at 0, and -1 also disables the early stop further down.
                var startIdx = if (fromPointIdx == -1) 0 else fromPointIdx ?: 0
                var bestIndex = 0

                var idx = startIdx
                var deviationMinDist: Double? = null
                var deviationCounter = 0
                var cancelando = false//si están desviándose negativamente de la ruta, no serán buenos
                // Example: distances 5, 3, 4, 4, 4 from the start give best index 1, and the third
                // non-improving point sets cancelando, so the scan ends there. A start beyond the
                // list runs no iterations and leaves bestIndex at 0.
                while (idx < journeyPlan!!.planrecomendaciones.size && !cancelando) {

                    // idx is advanced here, so the current point's position is idx - 1.
                    val point = journeyPlan!!.planrecomendaciones[idx++]

                    // Called without a unit, so the interface default 'K' is used.
                    val dist = distanceProvider.getDistance(latitude, length, point.desde.lat, point.desde.lon)

                    if (deviationMinDist == null) {
                        deviationMinDist = dist
                        bestIndex = idx - 1
                    } else if (dist < deviationMinDist) {
                        deviationMinDist = dist
                        bestIndex = idx - 1
                        // Any improvement resets the streak, so only three consecutive
                        // non-improving points stop the scan.
                        deviationCounter = 0
                    } else {
                        //NO validamos cuando retomamos (explícitamente) viaje con start=-1 el viaje de principio a final
                        if (fromPointIdx == null || fromPointIdx != -1) {
                            deviationCounter++
                        }

                        if (deviationCounter == 3) {
                            cancelando = true
                        }
                    }

                }

                //check de si (estamos en curva, puede medir más o menos pero dentro del buffer de desvío, enganchamos la más avanzada)
                val segundaDistanceProvider = bestIndex + 1
                // The summed distances are divided by the point's distancia, so the result is
                // relative to that point's own length.
                var deviation = (distanceProvider.getDistance(latitude, length, journeyPlan!!.planrecomendaciones[bestIndex].desde.lat, journeyPlan!!.planrecomendaciones[bestIndex].desde.lon)
                        + distanceProvider.getDistance(latitude, length, journeyPlan!!.planrecomendaciones[bestIndex].desde.lat, journeyPlan!!.planrecomendaciones[bestIndex].desde.lon)) / journeyPlan!!.planrecomendaciones[bestIndex].distancia
                // Only compared when a following point exists; the last point keeps its own
                // deviation.
                if (segundaDistanceProvider < journeyPlan!!.planrecomendaciones.size) {
                    val segundaDeviation = (distanceProvider.getDistance(latitude, length, journeyPlan!!.planrecomendaciones[segundaDistanceProvider].desde.lat, journeyPlan!!.planrecomendaciones[segundaDistanceProvider].desde.lon)
                            + distanceProvider.getDistance(latitude, length, journeyPlan!!.planrecomendaciones[segundaDistanceProvider].desde.lat, journeyPlan!!.planrecomendaciones[segundaDistanceProvider].desde.lon)) / journeyPlan!!.planrecomendaciones[segundaDistanceProvider].distancia
                    if (segundaDeviation < deviation) {
                        deviation = segundaDeviation
                        bestIndex = segundaDistanceProvider
                    }
                }

                val correctSmartPositionIdx = bestIndex
                val cursor = journeyPlan!!.planrecomendaciones[correctSmartPositionIdx]

                // Only the field copying is guarded; a failure is logged and the partly filled
                // Advice is still returned.
                try {
                    advice.apply {
                        speed = cursor.velocidad
                        index = correctSmartPositionIdx
                        // No delay is computed for a position found by search.
                        delaySeg = 0.0.toInt()
                        this.deviation = deviation
                        timeUtc = cursor.timeutc
                        tramoHomologado = cursor.ct
                        kmsAParada = cursor.kts
                        kmsARadar = cursor.ktr
                        radar = cursor.radar

                    }
                } catch (ex: Exception) {
                    Log.e("", ex.message ?: ex.toString())
                }
            }
            return advice
        }

        // Reached only when no journeyPlan has been set.
        return null
    }
}
