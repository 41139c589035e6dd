/*
 * Deprecated callback contract: the background step returns a result, which onPostExecute
 * receives.
 */
package com.midanex.commonlib.async

@Deprecated("")
interface IImplementationAsyncTask<in Params, Result> {

    @Deprecated("")
    fun doInBackground(vararg params: Params): Result

    @Deprecated("")
    abstract fun onPostExecute(result: Result)
}
