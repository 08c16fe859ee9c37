/*
 * Integer ids of the bindable properties used by the data-binding layouts.
 */
package com.fb.prefiro.core;

public class BR {
  public static final int _all = 0;

  public static final int parent = 1;

  public static final int presenter = 2;
}
