package com.belbefen.flota.util

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import kotlin.reflect.KMutableProperty1

/**
 * Clase util con funciones que se utilizan varios sobre la construcción
 * correcta de pantallas
 */
object ComboUtils {

    /**
     * Construye un layout que se utiliza de forma común en varios adaptadores
     * de los combos más habituales
     *
     * @param T dtoLayout
     * @param V propertyValue
     * @param dtoLayout Array<T>
     * @param inflater LayoutInflater
     * @param position Int
     * @param convertView View?
     * @param propertyValue KMutableProperty1<T, V>
     * @param nullValueStr String
     * @return View
     */
    fun <T, V> commonDropDown(dtoLayout: Array<T>, inflater: LayoutInflater, position: Int, convertView: View?, propertyValue: KMutableProperty1<T, V>, nullValueStr: String): View {
        // Position must lie within dtoLayout, otherwise the array access throws.
        val item = dtoLayout[position]
        // A recycled row is reused as-is. A new one is inflated with no parent, so no parent
        // layout params apply.
        var viewAction = convertView ?: inflater.inflate(android.R.layout.simple_list_item_1, null)
        val value = propertyValue.get(item)
        // A null property value shows nullValueStr instead of an empty row.
        viewAction.findViewById<TextView>(android.R.id.text1).text = value?.toString()
                ?: nullValueStr

        return viewAction
    }

}
