/*
 * Static helpers that each wrap one Android platform or library call: building credential-service
 * request, response, option, entry and action objects, creating a notification channel or a
 * delegate-last class loader, and reading or setting view properties. Callers use them in place of
 * calling the platform API directly.
 */
package androidx.tracing;

import android.app.NotificationChannel;
import android.app.slice.Slice;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import dalvik.system.DelegateLastClassLoader;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Most methods share the name m, so the argument types alone decide which one runs; changing a
     * parameter type can redirect existing callers to another overload.
     */
    public static void m(AppBarLayout layout, boolean cluster) {
        layout.setKeyboardNavigationCluster(cluster);
    }

    /**
     * These four take no arguments and have empty bodies, so calling any of them has no effect.
     */
    public static void m_3() {}

    public static void m$1() {}

    public static void m$2() {}

    public static void m$3() {}

    /**
     * The returned loader searches path before asking parent for a class.
     */
    public static DelegateLastClassLoader m(String path, ClassLoader parent) {
        return new DelegateLastClassLoader(path, parent);
    }

    public static NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static WindowInsets m(DrawerLayout layout) {
        return layout.getRootWindowInsets();
    }

    public static Drawable m(AppBarLayout layout) {
        return layout.getForeground();
    }

    public static BeginGetCredentialResponse.Builder m_2() {
        return new BeginGetCredentialResponse.Builder();
    }

    /**
     * Both shadow setters take the same arguments, so only the names m$1 (spot) and m (ambient)
     * tell them apart.
     */
    public static void m$1(BottomAppBar bar, int color) {
        bar.setOutlineSpotShadowColor(color);
    }

    public static void m(BottomAppBar bar, int color) {
        bar.setOutlineAmbientShadowColor(color);
    }

    public static Action m(Slice slice) {
        return new Action(slice);
    }

    public static BeginGetCredentialOption m(String id, String type, Bundle candidateQueryData) {
        return new BeginGetCredentialOption(id, type, candidateQueryData);
    }

    public static CredentialEntry m(BeginGetCredentialOption option, Slice slice) {
        return new CredentialEntry(option, slice);
    }

    /**
     * Each call returns a new builder, so builders are not shared between callers.
     */
    public static BeginGetCredentialRequest.Builder m() {
        return new BeginGetCredentialRequest.Builder();
    }
}
