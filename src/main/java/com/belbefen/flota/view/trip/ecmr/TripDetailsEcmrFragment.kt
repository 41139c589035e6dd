/*
 * Shows the goods of the current trip activity as a list of document identifiers. Tapping a row
 * logs in and selects the matching document off the UI thread, then asks the hosting
 * TripDetailsActivity to sign it. The activity data comes from the host on first creation and from
 * saved state after recreation. The binding exists only between onCreateView and onDestroyView,
 * and the companion keeps one shared instance that onDestroy clears.
 */
package com.belbefen.flota.view.trip.ecmr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belbefen.flota.databinding.FragmentEcmrBinding
import com.belbefen.flota.dto.trip.DtoActividad
import com.belbefen.flota.view.trip.details.TripDetailsActivity
import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.busines.ILoginBusines
import org.koin.android.ext.android.inject

class TripDetailsEcmrFragment : Fragment() {
    private var _binding: FragmentEcmrBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private lateinit var actividad: DtoActividad

    private val loginEdocBusiness: ILoginBusines by inject()
    private val documentBusines: IDocumentBusines by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the host must be a TripDetailsActivity whose actividad is already set.
        // After recreation, the copy stored under "actividad" in onSaveInstanceState is used
        // instead, so both keys must match.
        actividad = if (savedInstanceState==null) (activity as TripDetailsActivity).actividad
                    else savedInstanceState.getSerializable("actividad") as DtoActividad
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("actividad", actividad)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy; any later binding access would throw until the view is
        // inflated again.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared instance only if it still points to this object, so a newer fragment
        // handed out by getInstance is kept.
        if (instance === this) {
            instance = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentEcmrBinding.inflate(inflater);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When mercancias is null, no adapter is set and the list stays empty. mapNotNull drops
        // goods without an identifier: three goods, one with a null identifier, give two rows.
        actividad.mercancias?.let { mercancias ->
             val listEcmr = mercancias
                .mapNotNull { mercancia ->
                   mercancia.eDocIdentifier
                }

            binding.rvEcmr.adapter = TripDetailsEcmrAdapter(
               requireContext(), listEcmr.toList())
                .also {
                   it.setOnClickListener { view ->
                      val element = it.getElement(binding.rvEcmr.getChildAdapterPosition(view))
                      // Written by the background block and read by the completion block, which
                      // runs after it finishes.
                      var asyncError: Exception? = null
                      (requireActivity() as TripDetailsActivity).also {
                         it.showLoading()
                      }
                      (requireActivity() as TripDetailsActivity).coAsync.execute(
                         {
                            // Authenticate against the eDoc API and select the document if it exists
                            asyncError = UICoAsync.commonCallAsync {
                               loginEdocBusiness.authToApi(
                                  "YOUR_API_KEY",
                                  "YOUR_API_PASSWORD"
                               )

                               val result = documentBusines.withGuid(element.uniqueIdentifier)
                               // If withGuid finds no match, nothing is selected but no error is
                               // raised, so signDocument still runs.
                               if (result.firstOrNull() != null) {
                                  documentBusines.selectDocument(element.uniqueIdentifier)
                               }
                            }
                         }
                      ) {
                         (requireActivity() as TripDetailsActivity).also {
                            it.stopLoading()
                         }
                         // Exactly one branch runs: signing on success, otherwise an error dialog
                         // with the text built by asyncConnectionManageError.
                         if(asyncError==null) {
                            (activity as TripDetailsActivity).signDocument()
                         }
                         asyncError?.let {
                            DialogHelpers.showDialog(
                               requireContext(),
                               ScreenHelpers.asyncConnectionManageError(requireContext(), it),
                               DialogHelpers.closeDialogListener()
                            )
                         }
                      }
                   }
                }
        }
    }

    companion object {
        private var instance: TripDetailsEcmrFragment? = null

        /**
         * Every call returns the same fragment, created on first use, until that fragment is destroyed.
         */
        fun getInstance(): TripDetailsEcmrFragment {
            // Creates the fragment lazily; after onDestroy resets instance, the next call creates
            // a fresh one.
            if (instance == null) {
                instance = TripDetailsEcmrFragment()
            }
            return instance!!
        }
    }
}
