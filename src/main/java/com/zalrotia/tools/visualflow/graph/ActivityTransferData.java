/*
 * Carries a dragged node or a drop point through Swing data transfer. An instance holds either a
 * point, or a component with its name. getTransferData answers by flavor: the object itself, the
 * point, or the name, and it throws for any other flavor.
 */
package com.zalrotia.tools.visualflow.graph;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;

import javax.swing.JComponent;

public class ActivityTransferData implements Transferable {
    public static final DataFlavor POINT_FLAVOR =
            new DataFlavor(java.awt.Point.class, "Point");
    public static final DataFlavor ACTIVITY_FLAVOR =
        new DataFlavor(ActivityTransferData.class,"ActivityTransferData");

    /**
     * Lists the activity flavor first as the preferred one. This shared array is returned as is.
     */
    private static DataFlavor[] flavors = {
        ActivityTransferData.ACTIVITY_FLAVOR,
        ActivityTransferData.POINT_FLAVOR,
        DataFlavor.stringFlavor
  };
  private Point p;          //为点转移数据,坐标值
  private String compName;  //为字符串转移数据,组件名称
  JComponent component;

  public ActivityTransferData(Point p) {
        this.p = p;
  }

  /**
   * The cast requires a JComponent. p stays null, so the point flavor yields null for such an
   * object.
   */
  public ActivityTransferData(Component ec) {
    this.component = (JComponent) ec;
    this.compName=ec.getName();
  }

  public DataFlavor[] getTransferDataFlavors() {
        return flavors;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
        return Arrays.asList(flavors).contains(flavor);
  }

  public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException {
        if (flavor.equals(ACTIVITY_FLAVOR)) {
              return this;
        }
        if (flavor.equals(POINT_FLAVOR)) {
              return p;
        }
        if (flavor.equals(DataFlavor.stringFlavor)) {
              return compName;
        }
        throw new UnsupportedFlavorException(flavor);
  }
  public String getCompName(){
    return compName;
  }

  public JComponent getComponent(){
    return component;
  }
}
