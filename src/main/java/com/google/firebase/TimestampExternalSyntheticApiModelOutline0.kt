/*
 * Gathers stateless static wrappers that each forward one call or property access to an Android
 * framework or Material view object and return its result unchanged, apart from two methods that
 * do nothing. @JvmStatic lets Java callers reach every method on the class without the singleton
 * instance, and no method depends on another or on call order.
 */
package com.google.firebase

import android.content.res.loader.ResourcesLoader
import android.security.keystore.KeyGenParameterSpec
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputLayout

object TimestampExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun newResourcesLoader(): ResourcesLoader {
        return ResourcesLoader()
    }

    /**
     * The Int is passed as the builder's purposes argument, so callers supply the keystore purpose
     * flags themselves.
     */
    @JvmStatic
    fun newKeyGenParameterSpecBuilder(str: String, i: Int): KeyGenParameterSpec.Builder {
        return KeyGenParameterSpec.Builder(str, i)
    }

    /**
     * Result is nullable, so callers must handle a null return.
     */
    @JvmStatic
    fun getRootWindowInsets(snackbarBaseLayout: FrameLayout): WindowInsets? {
        return snackbarBaseLayout.rootWindowInsets
    }

    @JvmStatic
    fun getAutofillId(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.autofillId
    }

    // Intentionally empty.
    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun setDefaultFocusHighlightEnabled(navigationBarItemView: NavigationBarItemView, enabled: Boolean) {
        navigationBarItemView.defaultFocusHighlightEnabled = enabled
    }

    /**
     * The four offsets are passed through unchanged to the view's handwriting bounds.
     */
    @JvmStatic
    fun setHandwritingBoundsOffsets(searchBar: SearchBar, left: Float, top: Float, right: Float, bottom: Float) {
        searchBar.setHandwritingBoundsOffsets(left, top, right, bottom)
    }

    /**
     * A null runnable is forwarded as-is, not rejected.
     */
    @JvmStatic
    fun setHandwritingDelegatorCallback(searchBar: SearchBar, runnable: Runnable?) {
        searchBar.setHandwritingDelegatorCallback(runnable)
    }

    @JvmStatic
    fun onProvideAutofillStructure(textInputLayout: TextInputLayout, viewStructure: ViewStructure, flags: Int) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags)
    }

    // Intentionally empty.
    @JvmStatic
    fun noOpSecondary() {
    }

    /**
     * Flags reach the view unmodified, exactly as in the non-virtual autofill wrapper above.
     */
    @JvmStatic
    fun onProvideAutofillVirtualStructure(textInputLayout: TextInputLayout, viewStructure: ViewStructure, flags: Int) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags)
    }
}
