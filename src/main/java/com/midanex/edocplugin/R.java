package com.midanex.edocplugin;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

public final class R {
  private R() {}

  public static final class drawable {
    @DrawableRes
    public static final int border_image = 0x7f08007f;

    @DrawableRes
    public static final int ic_sign = 0x7f0800fe;

    private drawable() {}
  }

  public static final class id {
    @IdRes
    public static final int appBarLayout = 0x7f0a0065;

    @IdRes
    public static final int btnCancel = 0x7f0a0085;

    @IdRes
    public static final int btnCarrier = 0x7f0a0087;

    @IdRes
    public static final int btnDestination = 0x7f0a008a;

    @IdRes
    public static final int btnOk = 0x7f0a0094;

    @IdRes
    public static final int btnOrigin = 0x7f0a0095;

    @IdRes
    public static final int frSignatureBitmap = 0x7f0a0127;

    @IdRes
    public static final int imageView = 0x7f0a015d;

    @IdRes
    public static final int llButtons = 0x7f0a01ad;

    @IdRes
    public static final int pbLoading = 0x7f0a0233;

    @IdRes
    public static final int signatureBitmap = 0x7f0a027d;

    @IdRes
    public static final int toolbar = 0x7f0a0308;

    @IdRes
    public static final int txtNotes = 0x7f0a035c;

    @IdRes
    public static final int webView = 0x7f0a03a4;

    private id() {}
  }

  public static final class layout {
    @LayoutRes
    public static final int activity_sign = 0x7f0d002b;

    @LayoutRes
    public static final int sign_dialog = 0x7f0d00c2;

    private layout() {}
  }

  public static final class string {
    @StringRes
    public static final int cmr = 0x7f130059;

    @StringRes
    public static final int cmr_carrier = 0x7f13005a;

    @StringRes
    public static final int cmr_destination = 0x7f13005b;

    @StringRes
    public static final int cmr_load = 0x7f13005c;

    @StringRes
    public static final int notes_parenthesis = 0x7f1301a9;

    @StringRes
    public static final int sign = 0x7f13020c;

    private string() {}
  }

  public static final class style {
    @StyleRes
    public static final int Theme_EDocPlugin_AppBarOverlay = 0x7f140241;

    @StyleRes
    public static final int Theme_EDocPlugin_PopupOverlay = 0x7f140242;

    private style() {}
  }
}
