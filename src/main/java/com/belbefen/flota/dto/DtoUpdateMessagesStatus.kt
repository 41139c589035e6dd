/*
 * Holds a batch of message ids that share one new status.
 */
package com.belbefen.flota.dto

import com.belbefen.flota.dto.enums.MessageStatusEnum

import java.util.UUID

class DtoUpdateMessagesStatus(
    var ids: Array<UUID>,
    var status: MessageStatusEnum
)
