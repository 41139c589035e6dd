/*
 * Bundles a Base64-encoded file with its document type id and optional comments.
 */
package com.belbefen.flota.dto.file

import java.io.Serializable

data class DtoSendFile(val documentTypeId: Int, val comments: String?, val base64: String) : Serializable
