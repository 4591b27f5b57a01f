package com.amazon.aps_verve_adapter;

public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 0x7f130031;

    private string() {}
  }
}
