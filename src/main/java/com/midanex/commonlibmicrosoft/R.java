package com.midanex.commonlibmicrosoft;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

public final class R {
  private R() {}

  public static final class raw {
    @RawRes
    public static final int auth_config_single_account = 0x7f120000;

    private raw() {}
  }

  public static final class string {
    @StringRes
    public static final int loginMSBase64Login = 0x7f130103;

    private string() {}
  }
}
