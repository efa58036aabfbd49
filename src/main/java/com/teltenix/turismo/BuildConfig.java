package com.teltenix.turismo;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
