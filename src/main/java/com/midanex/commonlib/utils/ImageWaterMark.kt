/*
 * Stamps text onto a copy of a bitmap. The source is drawn into a new ARGB_8888 bitmap of the same
 * size, a black box with alpha 200 of 255 is drawn near the top left, and yellow 35 px text is
 * drawn over it. The source bitmap itself is not changed.
 */
package com.midanex.commonlib.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageWaterMark {
    fun addWaterMark(source: Bitmap): Bitmap{
        val sdf: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        val resultImage: Bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val timeText = sdf.format(Date())
        val canvas = Canvas(resultImage)
        val paint = Paint()
        canvas.drawBitmap(source, 0f, 0f, paint)
        paint.textSize = 35.0F
        paint.color = Color.YELLOW
        paint.style = Paint.Style.FILL
        // The box width comes from a fixed-format sample rather than the actual time, so it does
        // not vary with the digits shown; the width of "yY" stands in for the text height.
        val xTimeText = paint.measureText("00/00/0000 00:00:00")
        val yTimeText = paint.measureText("yY")
        val backPaint = Paint()
        backPaint.style = Paint.Style.FILL
        backPaint.color = Color.argb(200, 0, 0 , 0)
        canvas.drawRect(20f,15f, xTimeText + 20f, yTimeText + 30f ,backPaint)
        canvas.drawText(timeText,20f, yTimeText + 15f, paint)
        return resultImage
    }
    fun addWaterMark(source: Bitmap, text:String): Bitmap{
        val resultImage: Bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultImage)
        val paint = Paint()
        canvas.drawBitmap(source, 0f, 0f, paint)
        paint.textSize = 35.0F
        paint.color = Color.YELLOW
        paint.style = Paint.Style.FILL
        val xTimeText = paint.measureText(text)
        val yTimeText = paint.measureText("yY")
        val backPaint = Paint()
        backPaint.style = Paint.Style.FILL
        backPaint.color = Color.argb(200, 0, 0 , 0)
        // This box spans from 85 to yTimeText + 95 pixels down, 70 pixels lower than the timestamp
        // box, and its width fits the given text.
        canvas.drawRect(20f,85f, xTimeText + 20f, yTimeText + 95f, backPaint)
        canvas.drawText(text,20f, yTimeText + 85f, paint)
        return resultImage
    }
}
