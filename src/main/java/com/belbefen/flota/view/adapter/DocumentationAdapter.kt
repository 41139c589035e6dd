/*
 * Lists document files as clickable rows showing the file name, an icon picked from the name's
 * extension, a description and the name of the document type. The type name is looked up through
 * tripBusiness from the file's idTipoDocumento each time a row is bound. Rows are inflated from
 * item_file_doc with this adapter as their click handler. onClick hands each tap to the listener
 * set by setOnClickListener, if there is one.
 */
package com.belbefen.flota.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.business.ITripBusiness
import com.belbefen.flota.dto.file.DtoFichero

class DocumentationAdapter(val elements: List<DtoFichero>,
                           val ctx: Context,
                           val tripBusiness: ITripBusiness) : RecyclerView.Adapter<DocumentationAdapter.DocumentacionViewHolder>(), View.OnClickListener {

    private var listener: View.OnClickListener? = null

    inner class DocumentacionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val ivFileType: ImageView
        private val txtFileName: TextView
        private val txtTipo: TextView
        private val txtDescripcion: TextView

        init {
            view.isClickable = true
            ivFileType = view.findViewById(R.id.ivFileType)
            txtFileName = view.findViewById(R.id.txtMessage)
            txtTipo = view.findViewById(R.id.txtTipo)
            txtDescripcion = view.findViewById(R.id.txtDescripcion)
            // Sets the same selector background on every row once, when its holder is built.
            itemView.background = ContextCompat.getDrawable(ctx,R.drawable.main_menu_selector_lighter_blue)
        }

        fun bind(element: DtoFichero) {
            txtFileName.text = element.nombreFichero
            // Extension checks ignore case and run in order, so "Informe.PDF" gets the PDF icon,
            // while "foto.jpeg" matches none of .txt, .pdf, .jpg or .png and gets the generic
            // icon.
            ivFileType.setImageResource(if (element.nombreFichero.endsWith(".txt", true)) R.drawable.txt_listview
            else if (element.nombreFichero.endsWith(".pdf", true)) R.drawable.pdf_listview
            else if (element.nombreFichero.endsWith(".jpg", true) || element.nombreFichero.endsWith(".png", true)) R.drawable.images_listview
            else R.drawable.generic_listview)

            txtDescripcion.text = element.descripcion

           // With no document type the text is cleared, so a recycled row shows no
           // previous file's type. A type id that finds nothing clears the text.
           txtTipo.text = null
           element.idTipoDocumento?.let {
             val tipoDocumento = tripBusiness.getTipoDocumento(it)
               txtTipo.text = tipoDocumento?.name
           }
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        // Does nothing until a listener has been set.
        listener?.onClick(view)
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so row 4 has id 4 and ids follow row slots, not files.
        return position.toLong()
    }

    fun getElement(position: Int): DtoFichero{
        // Indexes the list directly, so a position outside it throws.
        return elements[position]
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(viewHolder: DocumentacionViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DocumentacionViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_file_doc, viewGroup, false)
        view.setOnClickListener(this)
        return DocumentacionViewHolder(view)
    }
}
