/*
 * Shows a modal dialog with one text field for the tractor plate. A non-empty value dismisses the
 * dialog and shows a loading indicator. A background block then calls changePlate, logout and
 * closeSession in that order. Any exception is stored in a local that the completion block reads
 * to choose between an error dialog and a success dialog that leads to the main activity. Cancel
 * only closes the dialog and hides the keyboard.
 */
package com.belbefen.flota.view

import android.app.AlertDialog
import android.text.InputFilter
import com.belbefen.flota.R
import com.belbefen.flota.SeseApp
import com.belbefen.flota.business.IAccountBusiness
import com.midanex.commonlib.business.IAuthSettings
import com.midanex.commonlib.connection.IConnection
import com.midanex.commonlib.databinding.DialogOneLineBinding
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers

object ChangePlateDialogCommon {

    fun showPlateDialog(act: BaseToolbarActivity, accountBusiness: IAccountBusiness, authBusiness: IAuthSettings, cn: IConnection) {

        val oneLineBinding = DialogOneLineBinding.inflate(act.layoutInflater)
        oneLineBinding.lblTitle!!.setText(act.getString(R.string.tractor_plate))
        // LengthFilter(15) stops input at 15 characters, so longer typed or pasted text is cut
        // off.
        oneLineBinding.txtTitle!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))

        val mBuilder = AlertDialog.Builder(act)
        // Not cancelable, so back or an outside touch cannot close it; only the two buttons do.
        mBuilder.setCancelable(false)
        mBuilder.setView(oneLineBinding.root)
        val mAlertDialog = mBuilder.create()
        oneLineBinding.btnAccept.setOnClickListener {
            // Clears the previous error so a retry after fixing the text does not keep showing the
            // old message.
            oneLineBinding.txtTitle.error = null
            // Only null or empty text is rejected; text of just spaces passes and is sent as the
            // plate.
            if (oneLineBinding.txtTitle.text.isNullOrEmpty()) {
                oneLineBinding.txtTitle.error = act.getString(R.string.mandatoryfield)
            } else {
                mAlertDialog.dismiss()
                ScreenHelpers.hideKeyboard(act)
                // Set by the first block when one of the three calls throws, and checked by the
                // second block.
                var ex: Exception? = null
                act.showLoading()
                act.coAsync.execute({
                                        try {
                                            // A throw in changePlate or logout skips the later
                                            // calls, and the error is shown instead of success.
                                            accountBusiness.changePlate(oneLineBinding.txtTitle.text.toString())
                                            accountBusiness.logout(act.applicationContext as SeseApp)
                                            authBusiness.closeSession(cn, false)
                                        } catch (e: Exception) {
                                            ex = e
                                        }
                                    },
                                    {
                                        act.stopLoading()
                                        // The two conditions are complementary, so exactly one
                                        // dialog appears.
                                        if (ex != null) DialogHelpers.showDialog(
                                            act, ScreenHelpers.asyncConnectionManageError(
                                                act, ex!!
                                            ), DialogHelpers.closeDialogListener()
                                        )
                                        // Success dialog: its listener goes to the main activity
                                        // and then dismisses the dialog.
                                        if (ex == null) DialogHelpers.showDialog(
                                            act, act.getString(R.string.process_ok)
                                        ) { dialog, _ ->
                                            act.goMainActivity(null)
                                            dialog.dismiss()
                                        }
                                    }
                )
            }
        }
        oneLineBinding.btnCancel.setOnClickListener {
            mAlertDialog.dismiss()
            ScreenHelpers.hideKeyboard(act)
        }

        mAlertDialog.show()
    }

}
