/*
 * Names two document types; any ordinals used follow this declaration order.
 */
package com.belbefen.flota.dto.file

enum class TypeDocumentEnum {
    DOCAPPSESE,
    VISADO
}
