/*
 * Holds a user's account data and checks role membership against its Roles list.
 */
package com.midanex.commonlib.dto

open class UserInfoViewModel {
    var Email: String? = null

    var hasRegistered: Boolean = false

    var LoginProvider: String = ""

    var Alias: String? = null

    var Id: Any? = null

    var Roles: List<String>? = null

    var ProjectsId : List<DictionaryItemDTO>? = null

    var Language: String? = null

    var IsQuality: Boolean = false;

    /**
     * The result equals whether Roles contains roleName. The first loop pass returns true on a
     * match, while a null or empty list returns false.
     */
    fun isInRole(roleName: String): Boolean {
        var roles = this.Roles ?: return false
        for(role in roles) {
            if(roles.contains(roleName)) {
                return true
            }
        }

        return false
    }
}
