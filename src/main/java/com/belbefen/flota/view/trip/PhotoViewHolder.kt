/*
 * Holds one photo row's image view and delete button, filled in by
 * PhotoAdapter.onCreateViewHolder.
 */
package com.belbefen.flota.view.trip

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class PhotoViewHolder (view: View): RecyclerView.ViewHolder(view){
    var ivPhoto: ImageView? = null
    var btnDelete: Button? = null
}
