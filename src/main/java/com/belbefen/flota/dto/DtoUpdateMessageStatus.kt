/*
 * Pairs one message id with the status it should take.
 */
package com.belbefen.flota.dto

import com.belbefen.flota.dto.enums.MessageStatusEnum

import java.util.UUID

data class DtoUpdateMessageStatus(
    val id: UUID,
    val status: MessageStatusEnum
)
