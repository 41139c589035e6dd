/*
 * Converts a server dictionary entry into the shared DictionaryItemDTO, copying id and name and
 * dropping type.
 */
@file:JvmName("ServerDictionaryItemDTOKt")

package com.belbefen.flota.dto

import com.midanex.commonlib.dto.DictionaryItemDTO

fun ServerDictionaryItemDTO.toDicitionaryItemDto() = DictionaryItemDTO().apply {
    this.id = this@toDicitionaryItemDto.id
    this.name = this@toDicitionaryItemDto.name
}
