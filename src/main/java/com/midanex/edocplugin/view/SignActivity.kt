/*
 * Shows a document as HTML in a WebView and lets the user sign it once the end of the page has
 * been reached. onCreate builds a SignPresenter from this view, the shared document business
 * object and a UICoAsync, then calls initCmr; progress, errors and the HTML come back through the
 * ISignView methods. The three sign buttons are enabled when the page fits on screen or is
 * scrolled to its bottom. Each button opens a dialog that returns the drawn signature to the
 * calling activity as a Base64 PNG, along with notes and a type of 1, 2 or 3.
 */
package com.midanex.edocplugin.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.midanex.commonlib.async.UICoAsync
import com.midanex.commonlib.ui.DialogHelpers
import com.midanex.commonlib.ui.ScreenHelpers
import com.midanex.edocplugin.AppInit
import com.midanex.edocplugin.R
import com.midanex.edocplugin.busines.IDocumentBusines
import com.midanex.edocplugin.databinding.ActivitySignBinding
import com.midanex.edocplugin.databinding.SignDialogBinding

import java.io.ByteArrayOutputStream

import kotlin.math.floor

class SignActivity : AppCompatActivity(), ISignView {
    internal lateinit var binding: ActivitySignBinding
    private lateinit var presenter: SignPresenter
    private val busines: IDocumentBusines = AppInit.documentBusines
    private val async = UICoAsync()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter must exist before initCmr is called inside the WebView setup below.
        presenter = SignPresenter(this, busines, async)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        with(binding.webView) {

            // Sends a mobile Chrome user agent that includes this device's model.
            settings.userAgentString =
                    "Mozilla/5.0 (Linux; Android 6.0; " + Build.MODEL + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36"

            val client = WebChromeClient()

            // Together with useWideViewPort, this zooms the page out so its full width fits the
            // screen.
            settings.loadWithOverviewMode = true
            settings.javaScriptEnabled = true

            settings.domStorageEnabled = true
            // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
            settings.displayZoomControls = false
            settings.useWideViewPort = true
            settings.builtInZoomControls = true

            webChromeClient = client
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Short documents need no scrolling, so the sign buttons are enabled right away
                    val pixelsToSartBottom =
                            floor(
                                    contentHeight.toDouble() * scale
                            ).toInt() - height
                    // contentHeight is in CSS pixels, and scale converts it to screen pixels. For
                    // example, 500 × 2.0 = 1000, and 1000 - 1200 (view height) = -200, which is ≤
                    // scrollY 0, so the buttons are enabled at once. this@with refers to the
                    // WebView itself.
                    if (pixelsToSartBottom <= this@with.scrollY) {
                        binding.btnOrigin.isEnabled = true
                        binding.btnCarrier.isEnabled = true
                        binding.btnDestination.isEnabled = true
                    }
                }
            }

            // Enable the sign buttons once the document has been scrolled to the bottom
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val webViewContentHeight = contentHeight * scale

                // The 5-pixel slack absorbs rounding in the scaled height. With height 1200 and
                // scaled content 3000, the buttons are enabled once scrollY ≥ 1795.
                if (scrollY + height >= webViewContentHeight - 5) {
                    binding.btnOrigin.isEnabled = true
                    binding.btnCarrier.isEnabled = true
                    binding.btnDestination.isEnabled = true
                }
            }

            presenter.initCmr()
        }

        // The numbers 1, 2 and 3 identify origin, carrier and destination, and the chosen number
        // is returned as the "type" extra.
        binding.btnOrigin.setOnClickListener { buildDialog(1) }
        binding.btnCarrier.setOnClickListener { buildDialog(2) }
        binding.btnDestination.setOnClickListener { buildDialog(3) }

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Opens the signing dialog. OK captures the signature, sets the activity result and closes
     * this screen; Cancel only closes the dialog.
     */
    fun buildDialog(type: Int) {
        val builder = AlertDialog.Builder(this)
        val binding = SignDialogBinding.inflate(layoutInflater)

        val root = binding.root
        // Destination signatures take no notes, so the "notes" extra is an empty string for type
        // 3.
        if (type == 3) {
            binding.txtNotes.visibility = View.GONE
            binding.txtNotes.text.clear()
        }

        val activity = this
        binding.btnOk.setOnClickListener {
            val bmp = this.getBitmap(binding.signatureBitmap)
            if (bmp != null) {
                val baos = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 60, baos)
                val b = baos.toByteArray()
                // NO_WRAP keeps the encoded signature on a single line with no line breaks.
                val temp = Base64.encodeToString(b, Base64.NO_WRAP)
                val data = Intent().apply {
                    putExtra("sign", temp)
                    putExtra("notes", binding.txtNotes.text.toString())
                    putExtra("type", type)
                }
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }

        builder
            .setTitle(R.string.sign)
            .setView(root)
            .setOnCancelListener { di -> di.dismiss() }

        // show() returns the dialog, which the Cancel button needs in order to dismiss it, so that
        // listener is attached afterwards.
        val dialog = builder.show()
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Draws the view's current content into an ARGB bitmap of the view's size. createBitmap throws
     * if the width or height is 0.
     */
    private fun getBitmap(v: View): Bitmap? {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bitmap
    }

    override fun callingServer() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    /**
     * Shows the mapped error message; closing that dialog also finishes this activity.
     */
    override fun serverError(ex: Exception) {
        DialogHelpers.showDialog(
                this,
                ScreenHelpers.asyncConnectionManageError(this, ex),
                DialogHelpers.closeDialogListenerAndFinishActivity(this)
        )
    }

    override fun serverComplete() {
        binding.pbLoading.visibility = View.GONE
    }

    override fun showHtml(html: String) {
        // The HTML string is loaded as UTF-8 with no base URL and no history URL.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
