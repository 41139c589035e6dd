/*
 * Gson-mapped trip record carrying order and expedition ids, vehicle, supplier, driver and remark
 * strings, a blocked flag, fleet state, optional check-list forms and the trip's activities. Two
 * computed properties read actividades: dateSorted takes the first activity's planned date, and
 * estadoViajeApp folds the activity states into one app state. Both throw if read before
 * actividades is set, because it is lateinit.
 */
package com.belbefen.flota.dto.trip

import com.google.gson.annotations.SerializedName
import com.belbefen.flota.dto.trip.form.DtoFormulario
import java.io.Serializable
import java.util.Date

@Suppress("PropertyName")
class DtoViaje : Serializable {

    /**
     * Id Pedido
     */
    @SerializedName("IdPedido")
    var idPedido = 0

    @SerializedName("IdExpedicion")
    var idExpedicion: Int? = 0

    @SerializedName("Viaje")
    lateinit var viaje: String

    /**
     * Estado del viaje
     */
    @SerializedName("Estado")
    lateinit var estado: String

    @SerializedName("Tractora")
    var tractora: String? = null

    @SerializedName("NombreProveedor")
    var nombreProveedor: String? = null

    @SerializedName("Remolque1")
    var remolque1: String? = null

    @SerializedName("Remolque2")
    var remolque2: String? = null

    @SerializedName("Remolque3")
    var remolque3: String? = null

    @SerializedName("Observaciones1")
    var observaciones1: String? = null

    @SerializedName("Observaciones2")
    var observaciones2: String? = null

    @SerializedName("Observaciones3")
    var observaciones3: String? = null

    @SerializedName("Observaciones4")
    var observaciones4: String? = null

    @SerializedName("Observaciones5")
    var observaciones5: String? = null

    @SerializedName("NombreConductor1")
    var nombreConductor1: String? = null

    @SerializedName("NombreConductor2")
    var nombreConductor2: String? = null

    @SerializedName("Actividades")
    lateinit var actividades: List<DtoActividad>

    @SerializedName("Blocked")
    var blocked: Boolean = false

    @SerializedName("CheckList")
    var checkList: List<DtoFormulario>? = null

    @SerializedName("EstadoFlota")
    var estadoFlota: Int = 0

    /**
     * First activity's fechaPrevista, falling back to the epoch Date(0) when the list is empty or
     * that date is null; only list order decides which activity is used.
     */
    val dateSorted: Date
        get() {
            val actividad = actividades.firstOrNull()
            return if (actividad != null) actividad.fechaPrevista ?: Date(0) else Date(0)
        }

    /**
     * Estado Viaje
     * 1 : en_curso
     * 2 : completado
     * 3 : pendiente
     */
    private var _estadoViajeApp = 0
    /**
     * Recomputed on every read and copied into _estadoViajeApp. Example: states 2,2,2 give 2;
     * states 2,2,1 at numeros 1,2,3 give 1, because the highest numero is not in state 3; states
     * 2,1,3 at numeros 1,2,3 give 3; an empty list gives 3.
     */
    var estadoViajeApp: Int
        get() {
            val overall = when {
                actividades.isNotEmpty() -> {
                    when {
                        actividades.count { it.estado == 2 } == actividades.size -> 2
                        (actividades.maxByOrNull { it.numero }?.estado ?: 3) != 3 -> 1
                        else -> 3
                    }
                }
                else -> 3
            }
            _estadoViajeApp = overall
            return overall
        }
        set(i) {
            _estadoViajeApp = i
        }

}
