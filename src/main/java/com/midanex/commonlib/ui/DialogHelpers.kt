package com.midanex.commonlib.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.TextView

import com.midanex.commonlib.dto.DictionaryItemDTO

object DialogHelpers {

    /**
     * Shows a dialog to the user with the passed [message] and displays an ok button as the only selectable button
     * @param ctx the context to display the dialog
     * @param message the message to be displayed
     * @param listener the listener for ok button
     */
    fun showDialog(ctx: Context, message: String, listener: DialogInterface.OnClickListener) {
        // show() throws BadTokenException when ctx's window is gone; then nothing is shown and
        // listener never runs.
        try {
            AlertDialog.Builder(ctx)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(false)
                .show()
        } catch (e: WindowManager.BadTokenException) {
            // the activity is no longer showing; ignore
        }
    }

    /**
     * Shows a confirmation dialog to the user with the passed [message] and [title].
     * Displays an ok button and a cancel button that closes the dialog
     * @param ctx the context to display the dialog
     * @param title the optional title of the dialog
     * @param message the message to be displayed
     * @param listener the listener for ok button
     */
    fun showConfirmDialog(
        ctx: Context,
        title: String?,
        message: String,
        listener: DialogInterface.OnClickListener
    ) {
        // As in showDialog, a BadTokenException drops the dialog and neither button listener runs.
        try {
            val builder = AlertDialog.Builder(ctx)
            if (title != null) {
                builder.setTitle(title)
            }
            builder
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, closeDialogListener())
                .setCancelable(false)
                .show()
        } catch (e: WindowManager.BadTokenException) {
            // the activity is no longer showing; ignore
        }
    }

    /**
     * Shows a single choice dialog to the user with the passed [listElements]
     * Cancelling the dialog dismisses it and finishes [act].
     * Previous dialog is not dismissed.
     * When the user taps a option the [fn] is called
     * @param act Activity to display the dialog
     * @param listElements elements in the list
     * @param fn Listener to call when the user taps a list element
     */
    fun showRadioOptions(
        act: Activity,
        listElements: List<DictionaryItemDTO>,
        fn: (DialogInterface,DictionaryItemDTO) -> Unit
    ) {
        // Cancelling both dismisses the dialog and finishes act.
        showRadioOptions(act, listElements, closeDialogListenerAndFinishActivity(act),fn)
    }

    /**
     * Shows a single choice dialog to the user with the passed [listElements]
     * Previous dialog is not dismissed.
     * When the user taps a option the [fn] is called
     * @param act Activity to display the dialog
     * @param listElements elements in the list
     * @param listener Listener to call when user cancel the list
     * @param fn Listener to call when the user taps a list element
     */
    fun showRadioOptions(
        act: Activity,
        listElements: List<DictionaryItemDTO>,
        listener: DialogInterface.OnClickListener?,
        fn: (DialogInterface,DictionaryItemDTO) -> Unit
    ) {
        // Same dialog without a title.
        showRadioOptions(act, null, listElements, listener,fn)
    }

    /**
     * Shows a single choice dialog to the user with the passed [listElements]
     * Previous dialog is not dismissed.
     * When the user taps a option the [fn] is called
     * @param act Activity to display the dialog
     * @param title Title of the dialog
     * @param listElements elements in the list
     * @param cancelListener Listener to call when user cancel the list
     * @param fn Listener to call when the user taps a list element
     */
    fun showRadioOptions(
        act: Activity,
        title: String?,
        listElements: List<DictionaryItemDTO>,
        cancelListener: DialogInterface.OnClickListener?,
        fn: (DialogInterface,DictionaryItemDTO) -> Unit
    ) {
        AlertDialog.Builder(act).apply {
            // Back and outside taps never close it; with a null cancelListener there is no cancel
            // button, so only fn can dismiss di.
            setCancelable(false)
            if (cancelListener != null) {
                setNegativeButton(act.getString(android.R.string.cancel),cancelListener)
            }
            title?.let {
                setTitle(it)
            }

            val items = object : ArrayAdapter<DictionaryItemDTO>(
                act,
                android.R.layout.simple_list_item_single_choice,
                listElements.toTypedArray()
            ){
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    // Rows use select_dialog_singlechoice, not the layout given to the adapter; a
                    // recycled convertView skips inflation.
                    val v = convertView ?: View.inflate(act, android.R.layout.select_dialog_singlechoice,null)
                    val textView = v.findViewById<TextView>(android.R.id.text1)
                    // A null name shows as an empty row.
                    textView.text = listElements[position].name ?: ""
                    return v
                }
            }

            // -1 leaves no item checked. fn runs on every tap and the dialog stays open unless fn
            // dismisses it.
            setSingleChoiceItems(items, -1) { di, i ->
                fn(di!!, items.getItem(i)!!)
            }
            create().show()
        }
    }

    fun closeDialogListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
    }

    fun closeDialogListenerAndFinishActivity(act: Activity): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before finish, while act still holds its window.
            act.finish()
        }
    }

    fun radioOptionsBuilder() {
    }

}
