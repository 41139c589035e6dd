package com.belbefen.flota.view.trip.assignorder

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.belbefen.flota.R
import com.belbefen.flota.business.IPedidoBusiness
import com.belbefen.flota.databinding.ActivityAssignOrderBinding
import com.belbefen.flota.databinding.DialogDetailSelectedOrderBinding
import com.belbefen.flota.dto.api.DtoPedido
import com.belbefen.flota.view.BaseToolbarActivity
import com.midanex.commonlib.async.UIAsyncHelper
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import org.koin.android.ext.android.inject

/**
 * Activity to assign an order or to assign group of orders to a car.
 */
class AssignOrderActivity(): BaseToolbarActivity(), IAssignOrderView {
    private lateinit var binding: ActivityAssignOrderBinding
    private lateinit var task: UIAsyncHelper<Void>
    private val business: IPedidoBusiness by inject()
    /**
     * Reading business here resolves the injected dependency when the activity object is
     * constructed, before onCreate runs.
     */
    private var presenter = AssignOrderPresenter(this, business)
    private var plate: String? = null

    /**
     * Called when activity start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssignOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setControlLoading(binding.pgProgress)
        // The helper needs both the presenter and this view, so it is built here rather than at
        // declaration.
        task = UIAsyncHelper(presenter, this)
        presenter.init()
    }

    /**
     * Called when begins server call.
     */
    override fun callingServer() {
        showLoading()
        // Runs the helper created in onCreate or in the last completeCallServer.
        task.execute()
    }

    /**
     * Called when server call completed.
     */
    override fun completeCallServer() {
        stopLoading()
        // After each call the finished helper is replaced, so the next callingServer executes a
        // new instance.
        task = UIAsyncHelper(presenter, this)
    }

    /**
     * Called when there are elements repose to the call.
     * @param items List of elements.
     * @param status Current status.
     * @param selected Last selected element.
     */
    override fun getCallGroupOk(items: List<String>, status: AssignOrderPresenter.Status, selected: String) {
        // Any status other than the three selection steps leaves the step label empty.
        binding.content.txtStepInfo.text = when (status) {
            AssignOrderPresenter.Status.SelectClient -> getString(R.string.customer)
            AssignOrderPresenter.Status.SelectOrigin -> getString(R.string.origin)
            AssignOrderPresenter.Status.SelectDestination -> getString(R.string.destination)
            else -> ""
        }
        val adapter = com.belbefen.flota.view.trip.assignorder.AssignOrderAdapter(items, this)
        adapter.setOnClickListener {
            // The adapter hands back the clicked row view, so its position is looked up through
            // the RecyclerView.
            val element = adapter.getElement(binding.content.rvItems.getChildAdapterPosition(it))
            presenter.selectElement(element)
        }
        binding.content.txtSelected.text = selected
        // A new adapter is set on every step, replacing the previous list.
        binding.content.rvItems.adapter = adapter
    }

    /**
     * Called when server response with orders available to assign.
     * @param orders List of elements.
     * @param selected Last selected element.
     * @param plate Car plate.
     */
    override fun getCallOrdersOk(orders: Array<DtoPedido>, selected: String, plate: String) {
        binding.content.txtSelected.text = selected
        val adapter = AssignListOrderAdapter(orders.toList(), this)
        this.plate = plate
        adapter.setOnClickListener {
            val element = adapter.getElement(binding.content.rvItems.getChildAdapterPosition(it))
            val bindingDialogDetail = DialogDetailSelectedOrderBinding.inflate(layoutInflater)
            val view = bindingDialogDetail.root
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setView(view)
            dialogBuilder.setCancelable(true)
            // show() returns the dialog so both buttons can dismiss it.
            val dialog = dialogBuilder.show()

            bindingDialogDetail.btnOk.setOnClickListener {
                // Weight is null when the text is empty or not a whole number, e.g. "12.5".
                presenter.sendCreateExpedition(
                    element.ide,
                    element.id,
                    bindingDialogDetail.txtDeliveryNote.text.toString(),
                    bindingDialogDetail.txtWeight.text.toString().toIntOrNull(),
                    bindingDialogDetail.txtComments.text.toString(),
                    bindingDialogDetail.txtTrailer.text.toString()
                )
                // The dialog closes right after the request is handed to the presenter, before any
                // server response.
                dialog.dismiss()
            }
            bindingDialogDetail.btnCancel.setOnClickListener{
                dialog.dismiss()
            }
        }
        binding.content.rvItems.adapter = adapter
    }

    /**
     * Called when no orders are avaibable to assign.
     */
    override fun noOrdersAvaibable() {
        val msg = getString(R.string.no_orders_avaibable)
        DialogHelpers.showDialog(this, msg, DialogHelpers.closeDialogListenerAndFinishActivity(this))
    }

    /**
     * Called when operation process complete OK.
     */
    override fun postOk() {
        val msg = getString(R.string.process_ok)
        DialogHelpers.showDialog(this, msg, DialogHelpers.closeDialogListenerAndFinishActivity(this))
    }

    /**
     * Called when call to server has error.
     * @param ex Exception raised.
     * @param close true to close activity.
     */
    override fun serverError(ex: Exception, close: Boolean) {
        // close picks between finishing the activity and only closing the dialog.
        DialogHelpers.showDialog(
            this,
            ScreenHelpers.asyncConnectionManageError(this, ex),
            if (close) DialogHelpers.closeDialogListenerAndFinishActivity(this) else DialogHelpers.closeDialogListener()
        )
    }

    /**
     * Called when an item is selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The activity only finishes when presenter.back() returns true; otherwise it stays
            // open.
            if (presenter.back()) finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Called when user press back button.
     */
    override fun onBackPressed() {
        // super is not called, so whether the activity finishes depends only on presenter.back().
        if (presenter.back()) finish()
    }

}
