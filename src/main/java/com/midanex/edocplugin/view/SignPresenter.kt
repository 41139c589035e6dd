/*
 * Fetches HTML from the business layer in the background with newlines replaced by spaces, marks
 * the view busy before and done after, then shows either the HTML or the error.
 */
package com.midanex.edocplugin.view

import com.midanex.commonlib.async.IUICoAsync
import com.midanex.commonlib.async.UICoAsync
import com.midanex.edocplugin.busines.IDocumentBusines

class SignPresenter(
    val view: ISignView,
    val busines: IDocumentBusines,
    val async: IUICoAsync
) {
    fun initCmr() {
        var ex: Exception? = null
        lateinit var html: String
        view.callingServer()
        async.execute({
            ex = UICoAsync.commonCallAsync {
                html = busines.getHtml().replace('\n', ' ')
            }
        }) {
            view.serverComplete()
            // html is lateinit and is read only on this branch, where ex is null.
            if (ex == null) {
                view.showHtml(html)
            }
            ex?.let { view.serverError(it) }
        }
    }
}
