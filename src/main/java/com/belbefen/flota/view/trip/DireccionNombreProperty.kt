/*
 * Exposes a module-wide reference to the nombre property of DtoDireccionCambio.
 */
package com.belbefen.flota.view.trip

import com.belbefen.flota.dto.DtoDireccionCambio

internal val direccionNombreProperty = DtoDireccionCambio::nombre
