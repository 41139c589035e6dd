/*
 * Lists files as clickable rows with the file name and an icon that first shows whether the file
 * is downloaded and then what kind of file it is. Rows come from item_file with this adapter as
 * their click handler. Each tap is forwarded to the listener set by setOnClickListener, if there
 * is one.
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
import com.belbefen.flota.dto.file.DtoFichero

class FileAdapter(val elements: List<DtoFichero>,val ctx: Context) : RecyclerView.Adapter<FileAdapter.FileViewHolder>(), View.OnClickListener {

    private var listener: View.OnClickListener? = null

    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val ivFileType: ImageView
        private val txtFileName: TextView

        init {
            view.isClickable = true
            ivFileType = view.findViewById(R.id.ivFileType)
            txtFileName = view.findViewById(R.id.txtMessage)
            itemView.background = ContextCompat.getDrawable(ctx,R.drawable.main_menu_selector_white)
        }

        fun bind(element: DtoFichero) {
            txtFileName.text = element.nombreFichero
            // The download flag is checked before the extension, so "plano.pdf" with descargado
            // false shows the download icon and only gets the PDF icon once descargado is true;
            // extension checks ignore case.
            ivFileType.setImageResource(if(!element.descargado) R.drawable.ic_file_download
                else if (element.nombreFichero.endsWith(".txt", true)) R.drawable.txt_listview
                else if (element.nombreFichero.endsWith(".pdf", true)) R.drawable.pdf_listview
                else if (element.nombreFichero.endsWith(".jpg", true) || element.nombreFichero.endsWith(".png", true)) R.drawable.images_listview
                else R.drawable.generic_listview)
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        listener?.onClick(view)
    }

    override fun getItemId(position: Int): Long {
        // The id equals the position, so row 2 has id 2 and the id tracks the slot, not the file.
        return position.toLong()
    }

    fun getElement(position: Int): DtoFichero {
        // Reads the list directly, so a position outside it throws.
        return elements[position]
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(viewHolder: FileViewHolder, pos: Int) {
        viewHolder.bind(elements[pos])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_file, viewGroup, false)
        view.setOnClickListener(this)
        return FileViewHolder(view)
    }
}
