/*
 * Assigns integer ids to binding variables, starting from 0 for _all.
 */
package com.midanex.commonlib;

public class BR {
  public static final int _all = 0;

  public static final int ViewModel = 1;

  public static final int viewModel = 2;
}
