/*
 * Lists photo names with a delete button on each row, and pressing the button removes that photo
 * from entries and notifies the removal. addPhoto appends a photo and notifies the new last
 * position.
 */
package com.belbefen.flota.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbefen.flota.R
import com.belbefen.flota.dto.PhotoDTO

class PhotoAdapter(private val activity: Activity, private val entries: MutableList<PhotoDTO>) : RecyclerView.Adapter<PhotoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.content_photo_item, parent, false)
        // The child views are looked up once per holder and stored on it for reuse in later binds.
        return PhotoViewHolder(view).apply {
            tvPhotoName = view.findViewById<TextView>(R.id.tvPhotoName)
            btnDeletePhoto = view.findViewById<View>(R.id.btnDeletePhoto)
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val dto = entries[position]
        holder.apply {
            tvPhotoName?.text = dto.name
            // The listener is replaced on every bind so it refers to the DTO currently shown, not
            // to one from an earlier bind.
            btnDeletePhoto?.setOnClickListener {
                removePhote(dto)
            }
        }
    }

    override fun getItemCount(): Int {
        return entries.count()
    }

    fun addPhoto(element: PhotoDTO) {
        entries.add(element)
        notifyItemInserted(entries.count() - 1)
    }

    fun removePhote(element: PhotoDTO) {
        // The photo is found by equality, and an absent photo gives −1, so the method returns
        // without changing anything.
        val position = entries.indexOf(element)
        if (position < 0) return
        entries.removeAt(position)
        notifyItemRemoved(position)
    }
}
