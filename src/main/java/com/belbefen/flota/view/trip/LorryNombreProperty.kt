/*
 * Exposes a module-wide reference to the nombre property of DtoPlantillasTrenes.
 */
package com.belbefen.flota.view.trip

import com.belbefen.flota.dto.DtoPlantillasTrenes

internal val lorryNombreProperty = DtoPlantillasTrenes::nombre
