/*
 * Contract for objects with a readable and writable APIName string.
 */
package com.midanex.commonlib.connection

interface IApiBase {
    var APIName: String
}
