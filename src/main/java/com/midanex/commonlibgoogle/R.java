package com.midanex.commonlibgoogle;

public final class R {
  private R() {}
}
