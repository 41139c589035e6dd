/*
 * Callback contract that delivers a single code string through codeReaded.
 */
package com.belbefen.flota.view

interface IOnBarCodeReaded {
    fun codeReaded(code: String)
}
