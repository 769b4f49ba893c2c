/*
 * Holds 200, which is compared against both the HTTP status and a response's own code.
 */
package com.eltetor.story.base.network;

public interface NetWorkConstans {
  public static final int VIPNetworkSuccess = 200;
}
