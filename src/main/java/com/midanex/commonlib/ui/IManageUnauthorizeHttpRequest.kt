/*
 * Single-method callback contract exposing a no-argument manageUnauthorize hook for implementers.
 */
package com.midanex.commonlib.ui

interface IManageUnauthorizeHttpRequest {
    fun manageUnauthorize()
}
