/*
 * Provides the single start node of the flow diagram as a lazily created shared instance built on
 * ActivityPanel. Whichever getInstance overload runs first fixes the activity and position, and
 * detete clears the instance so the next call builds a new one. The overrides let the node only
 * begin links, never end them, disable its popup, and give it a fixed color and icon.
 */
package com.zalrotia.tools.visualflow.graph;

import com.zalrotia.tools.visualflow.FDController;
import com.zalrotia.tools.visualflow.FDUtils;
import com.zalrotia.wfdefinition.config.xpdl.Activity;

import java.awt.Color;

import javax.swing.ImageIcon;

public class StartPanel extends ActivityPanel{
	
	/**
	 * Holds the neighbouring panel through its setter and getter.
	 */
	private ActivityPanel relativePanel = null; // 标记与该节点相邻近的节点
	private boolean connectable = true; // 标记是否可连接
	 
	private StartPanel(Activity activity, int x, int y) {
		super(activity, x, y,"start");
	}

	 //开始节点只有一个，采用单例模式
	 private static StartPanel instance=null;   //首次调用getInstance时创建
	 
	  /**
	   * Creates a fresh activity with id activity_start at (20,20) only when no instance exists;
	   * otherwise the existing node is returned unchanged.
	   */
	  public static StartPanel getInstance(){
		   if(instance == null){ //如果为空，就创建开始节点，并把它的引用赋值给instance
			   Activity activity =FDController.getInstance().getXpdlFactory().createActivity();
			   activity.setId("activity_start");
			   activity.setName("开始");
			   instance = new StartPanel(activity, 20, 20);
		   }
		   return instance;
	  }
	  
	  /**
	   * The arguments are used only when no instance exists yet; later calls ignore them.
	   */
	  public static StartPanel getInstance(Activity activity, int x, int y){
		   if(instance == null){ //如果为空，就创建开始节点，并把它的引用赋值给instance
			   instance = new StartPanel(activity, x, y);
		   }
		   return instance;
	  }
	  
	  public static StartPanel getInstance(int x, int y){
		   if(instance == null){ //如果为空，就创建开始节点，并把它的引用赋值给instance
			   Activity activity = FDController.getInstance().getXpdlFactory().createActivity();
			    activity.setId("activity_start");
			    activity.setName("开始");
			   instance = new StartPanel(activity, x, y);
		   }
		   return instance;
	  }
	  
	  //释放单例，下次getInstance时重新创建
	  public static void detete(){
		  // Clearing the reference is all this does; any panel already added to a container stays
		  // there.
		  instance=null;
	  } 



	/**
	 * Start nodes may be the source of a link.
	 */
	@Override
	public boolean getSourceEnable() {
		return true;
	}

	/**
	 * No link may end at the start node.
	 */
	@Override
	public boolean getTargetEnable() {
		return false;
	}

	@Override
	public Color getBgColor() {
		return new Color(15, 150, 200);
	}

	/**
	 * Returns the same color as the background, so hovering does not change the node's look.
	 */
	@Override
	public Color getOverColor() {
		
		return new Color(15, 150, 200);
	}

	public ActivityPanel getRelativePanel() {
		return relativePanel;
	}

	public void setRelativePanel(ActivityPanel relativePanel) {
		this.relativePanel = relativePanel;
	}

	public boolean isConnectable() {
		return connectable;
	}

	public void setConnectable(boolean connectable) {
		this.connectable = connectable;
	}

	@Override
	public boolean popupable() {
		
		return false;
	}

	@Override
	public ImageIcon getIcon() {
		return FDUtils.newInstance().getResourceImage(
				"FDImgStart");
	}
	
	
}
