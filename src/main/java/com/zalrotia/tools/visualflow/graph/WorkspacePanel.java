/*
 * Draws the flow diagram as one shared, absolutely laid-out Swing panel. updateView replaces the
 * child activity panels and the map of link lines; each paint then grows the preferred size to fit
 * the furthest panel and draws every LinkLine from the map, using its color, dash flag and circle
 * flag. Because line geometry is computed during painting, moving a panel only needs a repaint.
 */
package com.zalrotia.tools.visualflow.graph;

import com.zalrotia.tools.visualflow.FDUtils;
import com.zalrotia.tools.visualflow.Focusable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class WorkspacePanel extends JPanel 
implements Focusable{
    private static final String module = WorkspacePanel.class.getName(); 
	/**
	 * Kept in step with the child components by updateView and read by getMaxDimension.
	 */
	private ActivityPanel activityPanels[] = new ActivityPanel[0];
	/**
	 * Values must be LinkLine instances, since paintComponent casts each value.
	 */
	private HashMap lines = new HashMap();
	
	private static WorkspacePanel instance;//单例
	boolean lineSelected = false;
	String selectedLineID;
	LinkLine selectedLine = null;

	//弹出菜单管理
	JPopupMenu popupMenu;
	
	public static WorkspacePanel getInstance() {
		if (instance == null) {
			instance = new WorkspacePanel();
		}
		return instance;
	}
	
	private WorkspacePanel() {
		//设置面板采用绝对布局
		setLayout(null);
		//设置面板bgcolor
		setBackground(Color.white);
		setAutoscrolls(true);
	}
	
	/**
	 * <br>功    能： 根据数据模型重画界面<br>
	 * @param acvs
	 * @param lines
	 */
	public void updateView(HashMap acvs, HashMap lines) {
		// Keys must be Strings and values ActivityPanels, or the casts below throw
		// ClassCastException; the lines map is stored by reference, not copied.
		this.activityPanels = new ActivityPanel[acvs.size()];
		this.lines = lines;
		// Removes the old children first so that panels dropped from the model disappear from the
		// view.
		removeAll();
		int i = 0;
		Set keys = acvs.keySet();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			String key = (String) it.next();
			ActivityPanel activityView = (ActivityPanel) acvs.get(key);
			activityPanels[i++] = activityView;
			FDUtils.getDebug().logInfo("初始化xpdl面板：" + key,module);
			this.add(activityView);
		}
		// 刷新面板
		revalidate();
		repaint();
	}

	
	/**
	 * 确定最大弹性值
	 * @return
	 */
	public Dimension getMaxDimension(){
		// Finds the largest right and bottom edge of all panels; for example, one panel at
		// (300,200) sized 80 by 40 gives (387,250), and no panels gives (7,10).
		int maxX = 0, maxY = 0;
		for (int i = 0; i < activityPanels.length; i++) {
			Rectangle bounds = activityPanels[i].getBounds();
			int x = bounds.x + bounds.width;
			int y = bounds.y + bounds.height;
			if(x > maxX) {
				maxX = x;
			}
			if(y > maxY) {
				maxY = y;
			}
		}
		
		return new Dimension(maxX + 7, maxY + 10);
	}
	
	/**
	 * 绘制连接线
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		//根据组件的改变，面板进行适当的大小调整
		setPreferredSize(getMaxDimension());
		// A null lines map just skips line drawing, while the panels still paint as children.
		if (this.lines != null) {
			Iterator it = lines.entrySet().iterator();
			while (it.hasNext()) {
				LinkLine line = (LinkLine) ((Map.Entry) it.next()).getValue();
				paintLinkLine((Graphics2D) g, line, true);
			}
		}
	}
	
	protected void paintLinkLine(Graphics2D g2D, LinkLine line,
			boolean isOrigin) {
		BasicStroke stroke;
		// 设置画笔的线型
		if (line.isDash()) {
			// Dashed lines use 5-pixel dashes with 5-pixel gaps, starting at phase 0.
			stroke = new BasicStroke(1.0F,
					BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 5.0F,
					new float[] { 5F, 5F }, 0.0F);
		} else {
			stroke = new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		}

		// The stroke, paint and antialiasing changes are undone after drawing so they do not carry
		// over to other shapes drawn with this Graphics.
		g2D.setStroke(stroke);
		// 走样优化
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// 画笔的颜色
		g2D.setPaint(line.getColor());
		// 绘制直线
		if(line.getIsCircle()){
		   // Circle links draw an ellipse above the source panel with an arrowhead built from its
		   // bounds, while other links draw the computed line with an arrowhead from
		   // FDUtils.getLineTriangle.
		   Rectangle rec = line.getCircle();
		   g2D.draw(line.getCircle2D());
		   g2D.fillPolygon(FDUtils.getLineTriangle(rec));
		}else{
		    g2D.draw(line.getLine());
		    // 绘制箭头
		    g2D.fillPolygon(FDUtils.getLineTriangle(line.getLine(), 15D, 3D));
		}
		// 重新设置画笔,以免影响别的Shape
		g2D.setStroke(new BasicStroke(1.0F));
		// 取消走样优化
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}
	
	
	
	/**
	 * @return the selectedLineID
	 */
	public String getSelectedLineID() {
		return selectedLineID;
	}

	@Override
	public void focusPerform() {
		
	}

	@Override
	public void focusExitPerform() {
		
	}

	public LinkLine getSelectedLine() {
		return selectedLine;
	}
}
