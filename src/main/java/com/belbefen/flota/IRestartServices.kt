package com.belbefen.flota

/** Общий интерфейс для служб.  */
interface IRestartServices {
    /**
     * Перезапустить службы определения местоположения.
     */
      fun restartPositionServices(onlyRestartIfGpsModeOT: Boolean)
}
