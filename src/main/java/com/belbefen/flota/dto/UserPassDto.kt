/*
 * Pairs a user name with its password as two immutable strings.
 */
package com.belbefen.flota.dto

data class UserPassDto(val user: String, val pass: String)
