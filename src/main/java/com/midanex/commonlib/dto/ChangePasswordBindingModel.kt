/*
 * Holds the old, new and confirmation passwords for a password change, all nullable.
 */
package com.midanex.commonlib.dto

class ChangePasswordBindingModel {
    var OldPassword: String? = null
    var NewPassword: String? = null
    var ConfirmPassword: String? = null
}
