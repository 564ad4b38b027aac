package com.synelio.repository.unionpay;

public final class R {

    private R() {
    }

 public static final class string {

  private string() {
  }

  public static final int app_name = 2131624030;
 }

 public static final class style {

  private style() {
  }

  public static final int dialogStyle = 2131690012;
 }

}
