/*
 * Shows one DtoEngancheDisponible read from stored params and, when the user taps OK, sends it to
 * the trip business through the presenter. The activity builds the presenter and a UIAsyncHelper
 * that wraps it. presenter.init fills the fields, and btnOk calls confirm, which comes back to
 * callingServer to show loading and execute the task. The presenter's onPostExecute then calls
 * completeCallServer before postOk or serverError, so loading stops and a new task is ready before
 * any dialog appears.
 */
package com.belbefen.flota.view.trip.previewhook

import android.os.Bundle

import com.belbefen.flota.R
import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.databinding.ActivityPreviewHookBinding
import com.belbefen.flota.dto.api.DtoEngancheDisponible
import com.belbefen.flota.view.BaseToolbarActivity
import com.midanex.commonlib.async.UIAsyncHelper
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers

import org.koin.android.ext.android.inject

class PreviewHookActivity : BaseToolbarActivity(), IPreviewHookView {

    private val paramBusiness: IParamsBusiness by inject()

    private lateinit var binding: ActivityPreviewHookBinding

    private lateinit var presenter: PreviewHookPresenter

    private lateinit var task: UIAsyncHelper<Void>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewHookBinding.inflate(layoutInflater)
        // The progress view is registered here, before showLoading or stopLoading can be called.
        super.setControlLoading(binding.pgProgress)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        presenter =
            PreviewHookPresenter(
                this,
                this.tripBusiness,
                paramBusiness
            )

        task = UIAsyncHelper<Void>(presenter, this)

        // This must come after the presenter and binding exist, since it calls back into init
        // below, which writes to binding.
        presenter.init()

        binding.content.btnOk.setOnClickListener {
            presenter.confirm()
        }

        binding.content.btnCancel.setOnClickListener {
            this.finish()
        }
    }

    override fun callingServer() {
        this.showLoading()
        task.execute()
    }

    override fun completeCallServer() {
        this.stopLoading()
        // An async task can only run once, so a fresh one is prepared for the next call
        task = UIAsyncHelper<Void>(presenter, this)
    }

    override fun init(engancheDisponible: DtoEngancheDisponible) {
        binding.viewModel = engancheDisponible

        // The sep_guion string is formatted with ide first and id second.
        binding.content.txtId.text =
            getString(R.string.sep_guion).format(engancheDisponible.ide, engancheDisponible.id)
        binding.content.txtOrigin.text = engancheDisponible.origen
        binding.content.txtDestination.text = engancheDisponible.destino
        binding.content.txtPath.text = engancheDisponible.ruta
        binding.content.txtKms.text = engancheDisponible.kms.toString()
        // Client names are joined with the default comma-and-space separator.
        binding.content.txtClient.text = engancheDisponible.clientes.joinToString()

    }

    override fun postOk() {
        // Closing this dialog also finishes the activity, while the error dialog only closes
        // itself and leaves the screen open for another try.
        DialogHelpers.showDialog(this, getString(R.string.process_ok),
            DialogHelpers.closeDialogListenerAndFinishActivity(this))
    }

    override fun serverError(ex: Exception) {
        // The generic handling runs with false first, and then a dialog shows the text from
        // asyncConnectionManageError.
        this.genericErrorManagement(ex, false)
        DialogHelpers.showDialog(this,
            ScreenHelpers.asyncConnectionManageError(this, ex),
            DialogHelpers.closeDialogListener())
    }
}
