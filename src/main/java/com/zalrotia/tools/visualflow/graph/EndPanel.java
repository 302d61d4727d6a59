/*
 * Models the workflow's end node: an ActivityPanel of type "end" that can only be a connection
 * target. It uses a fixed light red for both background and hover, and always shows the end image
 * whatever its status.
 */
package com.zalrotia.tools.visualflow.graph;

import com.zalrotia.tools.visualflow.FDUtils;
import com.zalrotia.wfdefinition.config.xpdl.Activity;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
* 结束环节面板
*/
public class EndPanel extends ActivityPanel{
  /**
   * Set and read only through its accessors.
   */
  private ActivityPanel relativePanel = null;
  private boolean connectable = true;
  public EndPanel(Activity activity, int x, int y) {
    super(activity,x,y,"end");
  }

  //结束环节的SOURCE 不接受事件
  public boolean getSourceEnable(){
    return false;
  }

  public boolean getTargetEnable(){
    return true;
  }

  public Color getBgColor()
  {
    return new Color(255,130,130);
 }
 public Color getOverColor()
 {
   	return new Color(255,130,130);
 }
  //关联的面板
  public ActivityPanel getRelativePanel(){
    return this.relativePanel;
  }

  public void setRelativePanel(ActivityPanel panel){
    this.relativePanel = panel;
  }

  //此结束环节是否可连接
  public boolean isConnectable() {
    return this.connectable;
  }

  public void setConnectable(boolean value) {
    this.connectable=value;
  }

  //是否可以弹出菜单

  public boolean popupable() {
       return true;
    }
  /**
   * Takes effect from construction, because the superclass init calls getIcon.
   */
  public ImageIcon getIcon(){
    return FDUtils.newInstance().getResourceImage("FDImgEnd");
  }
 }
