/*
 * Builds and shows an AlertDialog holding a dynamic form for the first formulario of
 * currentActivity. One row is inflated per item, using a layout chosen by its data type. On
 * accept, each item's value is read back from the dialog's view. ViajeActivity.nextStep then
 * receives the activity and form before the dialog is dismissed. Cancel only closes it.
 */
package com.belbefen.flota.view.trip

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import com.belbefen.flota.R
import com.belbefen.flota.business.ISyncInsertServerBusiness
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.dto.trip.DtoViaje
import com.belbefen.flota.dto.trip.form.DtoFormularioItem
import com.belbefen.flota.dto.trip.form.FormularioTipoDatoEnum
import com.belbefen.flota.view.adapter.TripActivityAdapter
import com.belbefen.flota.view.dynamicformutils.DynamicUtil
import com.midanex.commonlib.ui.DialogHelpers

class BuildDynamicDialog(
    val viaje: DtoViaje,
    val currentActivity: DtoActividad,
    val adapter: TripActivityAdapter,
    val actViaje: ViajeActivity,
    val syncInsertServerBusiness: ISyncInsertServerBusiness) {

    private lateinit var viewCustomForm: View
    private lateinit var formRoot: LinearLayout
    private lateinit var formularioItem: List<DtoFormularioItem>

    fun build() {
        // formulario must be non-null and non-empty, and only its first entry is shown.
        val formulario = currentActivity.formulario!!.first()

        // Inflated with no parent because the view becomes the dialog's content, not a child of an
        // existing layout.
        viewCustomForm = actViaje.layoutInflater.inflate(
            R.layout.formulario_actividad, null
        )
        formRoot = viewCustomForm.findViewById(R.id.formRoot)
        formularioItem = formulario.items

        for (item in formularioItem) {
            val res = when (item.tipoDatos) {
                FormularioTipoDatoEnum.Bool ->
                    R.layout.formulario_actividad_item_bool
                FormularioTipoDatoEnum.Comments ->
                    R.layout.formulario_actividad_item_comments
                FormularioTipoDatoEnum.BoolCommentsPhoto ->
                    R.layout.formulario_actividad_item_bool_comment_photos
                else ->
                    R.layout.formulario_actividad_item
            }

            val viewElement = actViaje.layoutInflater.inflate(
                res,
                formRoot,
                false
            )

            // No photo launcher is passed here, unlike the checklist screen's call.
            DynamicUtil.buildControl(
                actViaje,
                viewElement.rootView as ViewGroup,
                item,
                item.nombre
            )

            formRoot.addView(viewElement)
        }

        val builder = AlertDialog.Builder(actViaje)
        builder.setView(viewCustomForm)
        builder.setCancelable(true)
        // The title is set only when a resource name exists; otherwise the dialog has none.
        if (formulario.nombreRecurso!= null) {
            builder.setTitle(
                DynamicUtil.getStringResourceByName(formulario.nombreRecurso, actViaje)
            )
        }

        builder.setPositiveButton(R.string.accept) { dialog, _ ->
            for (item in formularioItem) {
                // Values are read from the whole custom view, so each item's control is found by
                // searching the entire form.
                DynamicUtil.putValuesFromControls(viewCustomForm, item)
            }

            // nextStep runs only after every item has been filled, so it sees the entered values.
            actViaje.nextStep(currentActivity, formulario)
            dialog.dismiss()
        }

        builder.setNegativeButton(R.string.cancel, DialogHelpers.closeDialogListener())

        val dialog = builder.create()
        dialog.show()
    }
}
