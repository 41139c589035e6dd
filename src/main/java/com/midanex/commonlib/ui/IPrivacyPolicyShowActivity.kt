package com.midanex.commonlib.ui

import android.content.Context

/**
 * Displays a view showing the privacy policy of the app
 */
fun interface IPrivacyPolicyShowActivity {
    /**
     * Displays the privacy policy documentation of the app
     * @param ctx the context to display the document
     */
    fun privacyPolicyShow(ctx: Context)
}
