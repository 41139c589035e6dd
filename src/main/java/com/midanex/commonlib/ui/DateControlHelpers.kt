package com.midanex.commonlib.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker

import androidx.core.content.ContextCompat

import com.midanex.commonlib.R

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.GregorianCalendar

object DateControlHelpers {
    /**
     * Pads to at least two digits, e.g. 7 -> "07"; 123 keeps all three digits. Shared by every
     * helper here.
     */
    val twoDigit: NumberFormat = DecimalFormat("00")

    /**
     * Note: Only works as expected with layout [R.layout.date_time_dialog]
     * A control containing the result will be updated with a formatted time and date
     * Also a tag can be set into a layout with the Date to get the result of the date and time
     */
    @Suppress("UNUSED")
    fun setDateTimeDialogToButton(
        act: Activity,
        txtResult: TextView,
        buttonFire: View,
        resultTagControl: View? = null,
    ) {
        val builder = AlertDialog.Builder(act)
        val inflater = act.layoutInflater
        val vDialog = inflater.inflate(R.layout.date_time_dialog, null)
        val datePicker = vDialog.findViewById<DatePicker>(R.id.datePicker)
        val timePicker = vDialog.findViewById<TimePicker>(R.id.timePicker)
        timePicker.setIs24HourView(true)
        builder.setView(vDialog)
        val dialog = builder.create()
        vDialog.findViewById<View>(R.id.btnOk).setOnClickListener {
            // DatePicker months are zero-based, so month + 1 is shown; e.g. day 5 and month index
            // 2 give "05/03/" before the year.
            txtResult.text = twoDigit.format(datePicker.dayOfMonth) + "/" + twoDigit.format(datePicker.month + 1) + "/" + datePicker.year + " " +
                    twoDigit.format(timePicker.currentHour) + ":" + twoDigit.format(timePicker.currentMinute)
            // Starts from the current instant, so seconds and milliseconds keep their current
            // values in the tag.
            val date = Calendar.getInstance()
            date[java.util.Calendar.DATE] = datePicker.dayOfMonth //setting the day
            // Calendar.MONTH is also zero-based, so the picker value goes in without the +1 used
            // for the text.
            date[java.util.Calendar.MONTH] = datePicker.month //setting the month
            date[java.util.Calendar.YEAR] = datePicker.year //setting the year
            date[java.util.Calendar.HOUR_OF_DAY] = timePicker.currentHour
            date[java.util.Calendar.MINUTE] = timePicker.currentMinute
            resultTagControl?.tag = date.time
            dialog.dismiss()
        }
        vDialog.findViewById<View>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        buttonFire.setOnClickListener { dialog.show() }
        // An EditText would take focus on the first tap instead of firing a click, so any touch
        // opens the dialog.
        if (buttonFire is EditText) {
            buttonFire.setOnTouchListener { v: View?, _: MotionEvent? ->
                dialog.show()
                // performClick also runs the click listener set above; returning true consumes the
                // touch, so the field does not get focus from it.
                v?.performClick()
                true
            }
        }
    }

    /**
     * Creates a Dialog with a Calendar pre-selected in the current day.
     * @param ctx the context to display the dialog
     * @param offsetDay the number of days to add to the current day of the month
     * @param calendarListener the listener for the calendar once is selected
     * @return returns a dialog with a calendar set to the current day with the offset
     */
    @Suppress("Unsupported")
    fun getDatePickerDialog(
        ctx: Context,
        offsetDay: Int,
        calendarListener: DatePickerDialog.OnDateSetListener,
    ): DatePickerDialog {
        val cal = GregorianCalendar.getInstance()
        // Only the day is offset; month and year stay today's, e.g. day 28 with offset 3 is passed
        // as day 31 of this month.
        val day = cal[java.util.Calendar.DATE] + offsetDay
        val month = cal[java.util.Calendar.MONTH]
        val year = cal[java.util.Calendar.YEAR]
        return DatePickerDialog(ctx, calendarListener, year, month, day)
    }

    /**
     * A control containing the result will be updated with format HH:mm
     * Also a tag can be set into a layout with the Date to get the result of the date and time
     */
    @Suppress("UNUSED")
    fun setTimeDialogToButton(act: Activity, txtResult: TextView, buttonFire: View, resultTagControl: View? = null) {
        // Read once at setup, so the dialog opens at the time this function ran, not the time of
        // the tap.
        val cal = Calendar.getInstance()
        val mTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            txtResult.text = twoDigit.format(hour) + ":" + twoDigit.format(minute)
            // Today's date with the picked hour and minute; seconds keep the current values.
            val cal2 = Calendar.getInstance()
            cal2[java.util.Calendar.HOUR_OF_DAY] = hour
            cal2[java.util.Calendar.MINUTE] = minute
            resultTagControl?.tag = cal2.time
        }
        val timePickerDialog = TimePickerDialog(
            act, mTimeSetListener,
            cal[java.util.Calendar.HOUR_OF_DAY], cal[java.util.Calendar.MINUTE], true
        )
        buttonFire.setOnClickListener {
            timePickerDialog.show()
        }
    }

    /**
     * A control containing the result will be updated with format dd/MM/yyyy
     * Also a tag can be set into a layout with the Date to get the result of the date and time
     */
    @Suppress("UNUSED")
    fun setDateDialogToButton(act: Activity, txtResult: TextView, buttonFire: View, resultTagControl: View? = null) {
        // Read once at setup, so the dialog starts on the date this function ran.
        val cal = Calendar.getInstance()
        val mTimeSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            txtResult.text = (twoDigit.format(dayOfMonth.toLong()) + "/" + twoDigit.format((month + 1).toLong()) + "/" + year)
            // Only the date fields are replaced; the time of day stays the current one.
            val cal2 = Calendar.getInstance()
            cal2[java.util.Calendar.DATE] = dayOfMonth
            cal2[java.util.Calendar.MONTH] = month
            cal2[java.util.Calendar.YEAR] = year
            resultTagControl?.tag = cal2.time
        }
        val datePickerDialog = DatePickerDialog(
            act, mTimeSetListener,
            cal[java.util.Calendar.YEAR], cal[java.util.Calendar.MONTH],
            cal[java.util.Calendar.DATE]
        )

        buttonFire.setOnClickListener {
            datePickerDialog.show()
        }
        if (buttonFire is EditText) {
            buttonFire.setOnTouchListener { v: View, _: MotionEvent? ->
                datePickerDialog.show()
                // getButton returns null until the dialog has been shown, so the colours can only
                // be set after show().
                datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(act,R.color.blueDark))
                datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(act,R.color.blueDark))
                v.performClick()
                true
            }
        }
    }
}
