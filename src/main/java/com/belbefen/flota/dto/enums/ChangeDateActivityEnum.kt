/*
 * Lists three activity moments, each carrying an Int action code from 0 to 2.
 */
package com.belbefen.flota.dto.enums

enum class ChangeDateActivityEnum(val action: Int) {
    Arrive(0),
    Start(1),
    Finish(2);
}
