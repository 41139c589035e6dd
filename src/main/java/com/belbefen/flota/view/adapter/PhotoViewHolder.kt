/*
 * Holds nullable references to a photo row's name label and delete button, which PhotoAdapter
 * fills in after constructing the holder.
 */
package com.belbefen.flota.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tvPhotoName: TextView? = null
    var btnDeletePhoto: View? = null
}
