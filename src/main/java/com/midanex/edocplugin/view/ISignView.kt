/*
 * Callbacks for reporting a server call's start, completion and failure, and for displaying HTML.
 */
package com.midanex.edocplugin.view

interface ISignView {
    fun callingServer()
    fun serverComplete()
    fun serverError(ex: Exception)
    fun showHtml(html: String)
}
