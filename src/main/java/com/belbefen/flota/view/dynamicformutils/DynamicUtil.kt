/*
 * Builds dynamic form rows and later reads their values back. buildControl expects a row layout
 * whose child 0 is the label and child 1 the input; it tags the input with the element name and
 * sets it up according to the item's data type. putValuesFromControls later finds each input by
 * that tag and copies its value into the item. For BoolCommentsPhoto rows, the switch shows or
 * hides a comments box and a photo grid, and the photo button asks for the camera permission up to
 * the item's photo limit. getStringResourceByName turns a resource name into localized label text.
 */
package com.belbefen.flota.view.dynamicformutils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.dto.trip.form.DtoFormularioItem
import com.belbefen.flota.dto.trip.form.FormularioTipoDatoEnum
import com.belbefen.flota.view.trip.BeforeTripCheckListActivity
import com.belbefen.flota.view.trip.PhotoAdapter
import com.midanex.commonlib.ui.DateControlHelpers
import com.midanex.commonlib.ui.DialogHelpers

object DynamicUtil {
    /**
     * putValuesFromControls finds the input with findViewWithTag(item.nombre), so values can be
     * read back only when nameElement equals the item's nombre.
     */
    fun buildControl(
        act: Activity,
        rootLayout: ViewGroup,
        item: DtoFormularioItem,
        nameElement:String,
        resultPhoto: ActivityResultLauncher<Intent>? = null
    ){
            // Obté la referència del control
            val control1 = rootLayout.getChildAt(0) as TextView
            val control = rootLayout.getChildAt(1) as View

            //cargar el nombre al tag del control del valor
            control.tag = nameElement

            // Convertir nombre del recurs a string (opcioncal però útil per a canviar idioma)
            control1.text = if(item.nombreRecurso.isNullOrBlank()) item.textoAlternativo else getStringResourceByName(item.nombreRecurso, act)
            // Dependent del tipus assigna valors només del control
            when (item.tipoDatos) {
                FormularioTipoDatoEnum.Bool -> {

                    // Plain switches need no setup; their state is read only in
                    // putValuesFromControls.
                    return
                }
                FormularioTipoDatoEnum.BoolCommentsPhoto -> {
                    // Child 2 gets the tag name plus _comments, which is the tag
                    // putValuesFromControls uses to read the comment text.
                    rootLayout.getChildAt(2).tag = nameElement + "_comments"

                    // These views are found by id inside rootLayout, so each row must hold its own
                    // copies of these ids for the listener to reach only its own views.
                    val switchElement: SwitchCompat = rootLayout.findViewById(R.id.txtValue)
                    switchElement.setOnCheckedChangeListener { _, isChecked ->
                        val visibility = if(isChecked) View.VISIBLE else View.GONE

                        val comments: View = rootLayout.findViewById(R.id.editTextTextMultiLine)
                        comments.visibility = visibility

                        val btnPhoto: View = rootLayout.findViewById(R.id.btnPhotoTractora)
                        btnPhoto.visibility = visibility

                        val rvPhotos: View = rootLayout.findViewById(R.id.rvPhotosTractora)
                        rvPhotos.visibility = visibility

                        // Unchecking empties the comment box, detaches the photo adapter and sets
                        // both stored values to null; checking again starts a fresh, empty photo
                        // list.
                        if(!isChecked){
                            val comments: EditText = rootLayout.findViewById(R.id.editTextTextMultiLine)
                            comments.text.clear()
                            val rvPhotos: RecyclerView = rootLayout.findViewById(R.id.rvPhotosTractora)
                            rvPhotos.adapter = null

                            item.value = null
                            item.commentValue = null
                        }
                        else {
                            val btnPhotos: Button = rootLayout.findViewById(R.id.btnPhotoTractora)
                            val rvPhotos: RecyclerView = rootLayout.findViewById(R.id.rvPhotosTractora)
                            initPhotoAdapter(act, rvPhotos, item)
                            // The limit is one photo when numberPhotos is null; with a limit of 3,
                            // two photos still request the camera, while a third shows the
                            // maximum-photos dialog.
                            btnPhotos.setOnClickListener {
                                (act as? BeforeTripCheckListActivity)?.selectedItemPhoto = item

                                // Solo se pide la cámara si aún no se ha llegado al máximo de fotos
                                if (item.adapter!!.itemCount < (item.numberPhotos ?: 1))
                                    ActivityCompat.requestPermissions(act,
                                        arrayOf(Manifest.permission.CAMERA),
                                        5
                                )
                                else{
                                    DialogHelpers.showDialog(act, String.format(act.getString(R.string.max_n_photos), item.numberPhotos ?: 1), DialogHelpers.closeDialogListener())
                                }
                            }
                        }
                    }
                }
                FormularioTipoDatoEnum.DateTime -> {
                        // Date, date-time and time inputs are handed to the dialog helpers
                        // together with the label, and are made non-focusable so they cannot be
                        // typed into.
                        DateControlHelpers.setDateTimeDialogToButton(act, control as TextView, control, control1)
                        control.isFocusable = false
                }
                FormularioTipoDatoEnum.Date -> {
                        DateControlHelpers.setDateDialogToButton(act, control as TextView, control, control1)
                        control.isFocusable = false
                }
                FormularioTipoDatoEnum.Time -> {
                        DateControlHelpers.setTimeDialogToButton(act, control as TextView, control, control1)
                        control.isFocusable = false
                }
                FormularioTipoDatoEnum.String -> {
                    (control as TextView).let {
                        // The text present at build time is stored right away, and
                        // putValuesFromControls overwrites it later.
                        item.value = it.text.toString()
                    }
                    item.longitud.let {
                        // The length filter replaces any filters already on the view and limits
                        // input to longitud characters.
                        control.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
                    }
                }
                // Int accepts digits only, with no sign or decimal point; Number below adds the
                // decimal flag.
                FormularioTipoDatoEnum.Int -> {
                        (control as TextView).inputType = InputType.TYPE_CLASS_NUMBER
                    item.longitud.let {
                        control.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
                    }
                }

                FormularioTipoDatoEnum.Number -> {
                        (control as TextView).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    item.longitud.let {
                        control.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
                    }
                }

                FormularioTipoDatoEnum.Comments -> {
                        (control as TextView).inputType = InputType.TYPE_CLASS_TEXT
                    item.longitud.let {
                        control.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
                    }
                }

                else -> {}
            }
        }

    /**
     * Each call gives the item a new empty photo list and adapter, shown in a two-column grid; the
     * divider is added only when none exists, so checking the switch again does not stack
     * dividers.
     */
    private fun initPhotoAdapter(act: Activity, rvPhotos: RecyclerView, item: DtoFormularioItem){
        //Configuración del adaptador para las fotografías
        item.photos = arrayListOf()
        item.adapter = PhotoAdapter(
            act,
            item.photos!!,
            R.layout.photo_item,
            false
        )
        //Propios del RecyclerView
        val gridLayoutManager =
            GridLayoutManager(act, 2)
        if (rvPhotos.itemDecorationCount == 0) rvPhotos.addItemDecoration(
            DividerItemDecoration(
                act,
                DividerItemDecoration.VERTICAL
            )
        )
        rvPhotos.layoutManager = gridLayoutManager
        rvPhotos.adapter = item.adapter
    }

    /**
     * Works the other way from buildControl: each input is looked up by the item's nombre tag, and
     * its value is stored on the item.
     */
    fun putValuesFromControls(viewCustomForm: View, item: DtoFormularioItem){
        // Dependent del tipus assigna valors només del control
        when (item.tipoDatos) {

            FormularioTipoDatoEnum.Bool -> {
                var controlTmp = viewCustomForm.findViewWithTag<View>(item.nombre)
                item.value = (controlTmp as SwitchCompat).isChecked
            }

            FormularioTipoDatoEnum.BoolCommentsPhoto -> {
                var controlTmp = viewCustomForm.findViewWithTag<SwitchCompat>(item.nombre)
                // The comment view is the one buildControl tagged with the _comments suffix.
                var commentsTmp = viewCustomForm.findViewWithTag<TextView>(item.nombre + "_comments")
                item.value = (controlTmp as SwitchCompat).isChecked
                item.commentValue = (commentsTmp as TextView).text.toString()
            }

            else -> {

                // Obté la referència del control
                var controlTmp = viewCustomForm.findViewWithTag<TextView>(item.nombre)

                // Date-type values come from the tag of child 0 of the input's parent, which is
                // the view buildControl uses as the label and passes to the dialog helpers, not
                // from the input's text.
                var controlTmp2 = controlTmp.parent as ViewGroup

                val daTimPicker = controlTmp2.getChildAt(0) ?: null
                val control1 = controlTmp

                when (item.tipoDatos) {
                    FormularioTipoDatoEnum.DateTime -> {
                        item.value = daTimPicker!!.tag
                    }

                    FormularioTipoDatoEnum.Date -> {
                        item.value = daTimPicker!!.tag
                    }

                    FormularioTipoDatoEnum.Time -> {
                        item.value = daTimPicker!!.tag
                    }

                    FormularioTipoDatoEnum.String, FormularioTipoDatoEnum.Comments -> {
                        item.value = control1.text.toString()
                    }

                    FormularioTipoDatoEnum.Int -> {
                        // Empty text leaves the previous value as it was; "42" is stored as the
                        // Int 42.
                        if (control1.text.toString() != "") item.value =
                            control1.text.toString().toInt()
                    }

                    FormularioTipoDatoEnum.Number -> {
                        // Text that cannot be parsed, such as ".", gives null and leaves the value
                        // as it was; "3.5" is stored as 3.5.
                        if (control1.text.toString() != "") control1.text.toString()
                            .toDoubleOrNull()?.let { item.value = it }
                    }

                    else -> {}
                }
            }
        }
    }

    //Método que intenta buscar el string, si no lo encuentra devuelve null
    fun getStringResourceByName(aString: String?, actViaje: Activity): String? {
        if(aString.isNullOrBlank()) return null
        val packageName = actViaje.packageName
        // A null or blank name returns null before any lookup, and getIdentifier returns 0 when no
        // string resource has that name, which also gives null here.
        val resId = actViaje.resources.getIdentifier(aString, "string", packageName)
        return if (resId == 0) {
            null
        } else {
            actViaje.getString(resId)
        }
    }
}
