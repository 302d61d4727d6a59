/*
 * Interface requiring two no-argument callbacks, focusPerform and focusExitPerform, that
 * implementers supply.
 */
package com.zalrotia.tools.visualflow;

public interface Focusable {

  public void focusPerform();
  public void focusExitPerform();

}
