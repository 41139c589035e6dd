/*
 * Shows a details screen whose body is HTML text taken from parameter storage under this
 * activity's simple class name. The text is rendered into a text view below a toolbar, and the
 * toolbar's up arrow closes the screen.
 */
package com.belbefen.flota.view.trip.details

import android.os.Bundle
import android.view.MenuItem
import androidx.core.text.HtmlCompat
import com.belbefen.flota.R
import com.belbefen.flota.business.IParamsBusiness
import com.belbefen.flota.databinding.ActivityTripDetailsMoreInfoBinding
import com.belbefen.flota.view.BaseToolbarActivity
import org.koin.android.ext.android.getKoinScope

class TripDetailsMoreInfoActivity : BaseToolbarActivity() {

    lateinit var binding: ActivityTripDetailsMoreInfoBinding

    /**
     * Resolved from the Koin scope on first use, which happens inside onCreate after the activity
     * is set up.
     */
    private val paramBusiness by lazy{ getKoinScope().get<IParamsBusiness>() }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        binding = ActivityTripDetailsMoreInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A null result from the parameter store is replaced here, so the HTML parser never
        // receives null.
        val otherInfo = paramBusiness.getParams(TripDetailsMoreInfoActivity::class.simpleName?:"") ?: ""
        // The stored text has escaped angle brackets; restore them before parsing as HTML
        val sOtherInfo = otherInfo.replace("\\u003c", "<").replace("\\u003e", ">")

        binding.txtTitleDetails.text = getString(R.string.details)
        // Legacy mode separates block-level elements with blank lines when converting the HTML to
        // styled text.
        binding.llOtherInfo.text = HtmlCompat.fromHtml(sOtherInfo, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id belongs to the up arrow enabled in onCreate, and finishing the activity
        // returns to the previous screen.
        if (item.itemId == android.R.id.home ) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
