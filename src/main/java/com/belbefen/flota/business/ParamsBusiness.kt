/*
 * Stores one JSON string per activity name through IParamsDAO. Setting updates an existing row or
 * inserts a new one, and getting returns null when no row exists.
 */
package com.belbefen.flota.business

import com.belbefen.flota.DAL.IParamsDAO

class ParamsBusiness(private val paramsDAO: IParamsDAO) : IParamsBusiness {

    override fun setParams(activity: String, json: String) {
        // The existence check picks update or insert, so each activity keeps a single row.
        if (paramsDAO.exists(activity))
            paramsDAO.update(activity, json)
        else
            paramsDAO.insert(activity, json)
    }

    override fun getParams(activity: String): String? {
        return if (paramsDAO.exists(activity)) paramsDAO.get(activity).toString() else null
    }
}
