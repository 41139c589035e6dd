/*
 * Binds a photo list to RecyclerView rows, each row showing a bitmap and a delete button. The list
 * passed in is changed in place by addPhoto and removePhote, which notify the adapter of the one
 * changed position.
 */
package com.belbefen.flota.view.trip

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belbefen.flota.R
import com.belbefen.flota.dto.PhotoDTO

class PhotoAdapter (
    private val activity: Activity,
    private val entries:MutableList<PhotoDTO>,
    private val layoutResource:Int,
    private val isShowDetail:Boolean)
    : RecyclerView.Adapter<PhotoViewHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.photo_item, parent,false)
        val holder = PhotoViewHolder(view)
        holder.ivPhoto = view.findViewById(R.id.ivPhoto)
        holder.btnDelete = view.findViewById(R.id.btnDelete)

        return holder
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val dto = entries[position]

        holder.ivPhoto?.setImageBitmap(dto.image)
        // Captures the photo, not its position, so removal finds its current index even after
        // earlier rows shift.
        holder.btnDelete?.setOnClickListener { removePhote(dto) }
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    fun addPhoto(element: PhotoDTO){
        entries.add(element)
        // The new photo is appended, so its index is the last one.
        notifyItemInserted(entries.size - 1)
    }

    fun removePhote(element: PhotoDTO){
        val indexOf = entries.indexOf(element)
        // already removed, e.g. a second tap while the item animates out
        if (indexOf < 0) return
        entries.removeAt(indexOf)
        notifyItemRemoved(indexOf)
    }
}
