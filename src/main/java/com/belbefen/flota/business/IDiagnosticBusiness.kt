/*
 * Declares building a DiagnosticDTO from an Android Context and inserting a built one.
 */
package com.belbefen.flota.business

import android.content.Context

import com.belbefen.flota.dto.DiagnosticDTO

interface IDiagnosticBusiness {
    fun insertDiagnostic(dtoDiagnostic: DiagnosticDTO)
    fun buidDiagnosticObject(ctx: Context): DiagnosticDTO
}
