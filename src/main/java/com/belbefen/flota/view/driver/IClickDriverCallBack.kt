package com.belbefen.flota.view.driver

/**
 * Interfaz para que permita llamar a la función padre que se va a ejecutar despuès del click sobre el conductor
 * */
interface IClickDriverCallBack {
    /**
     * Follow-up work the parent screen runs after a driver click.
     */
    fun action()
}
