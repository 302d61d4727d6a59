/*
 * Models a drawn connection between two activity panels: it holds the pair of endpoint IDs, an
 * optional transition, and the color and dash style used when painting. Geometry is not stored;
 * getLine, getCircle and getCircle2D recompute it from the panels' current bounds on every call,
 * so the link follows panels as they move. The focus callbacks switch the style between a
 * highlighted dashed look and the defaults, and the workspace painter reads color, dash, isCircle
 * and the computed shapes to draw the link.
 */
package com.zalrotia.tools.visualflow.graph;

import com.zalrotia.tools.visualflow.FDUtils;
import com.zalrotia.tools.visualflow.Focusable;
import com.zalrotia.wfdefinition.config.xpdl.Transition;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;

public class LinkLine implements Focusable{
	private static final Color DEFAULT_COLOR = Color.black;
	private static final boolean DEFAULT_DASH = false;
	private String id; //代表连接线的ID
	private LinkedPair pair; //连接线的源和目标活动面板的ID
	private Line2D line; //连接线
	private Transition transition; //连接线源和目标活动面板转变
	private Color color;
	private boolean dash; //是否以虚线绘制
	private ActivityPanel sourcePanel; //源活动面板
	private ActivityPanel targetPanel; //目标活动面板
	/**
	 * When true, getLine replaces the computed line with one built from
	 * FDUtils.getLineOffestPoint.
	 */
	private boolean isOffset = false; //是否偏移绘制
	/**
	 * When true, the workspace painter draws a circle above the source panel with getCircle2D
	 * instead of a straight line.
	 */
	private boolean isCircle = false;
	/**
	 * The transition stays null with this constructor and with the next one, and isOffset stays
	 * false here.
	 */
	public LinkLine(String id, LinkedPair pair, ActivityPanel sourcePanel,
			ActivityPanel targetPanel) {
		this.id = id;
		this.pair = pair;
		this.sourcePanel = sourcePanel;
		this.targetPanel = targetPanel;
		
		this.color = DEFAULT_COLOR;
		this.dash = DEFAULT_DASH;
		
	}
	
	public LinkLine(String id, LinkedPair pair, ActivityPanel sourcePanel,
			ActivityPanel targetPanel, boolean isOffset) {
		this.id = id;
		this.pair = pair;
		this.sourcePanel = sourcePanel;
		this.targetPanel = targetPanel;
		
		this.color = DEFAULT_COLOR;
		this.dash = DEFAULT_DASH;
		this.isOffset = isOffset;
	}
	public LinkLine(Transition transition,String id, LinkedPair pair, ActivityPanel sourcePanel,
			ActivityPanel targetPanel, boolean isOffset) {
		this.transition = transition;
		this.id = id;
		this.pair = pair;
		this.sourcePanel = sourcePanel;
		this.targetPanel = targetPanel;
		
		this.color = DEFAULT_COLOR;
		this.dash = DEFAULT_DASH;
		this.isOffset = isOffset;
	}
	
	
	/**
	 * The endpoints come from FDUtils.getRectangleLinkPoint with the bounds in swapped order:
	 * targetPoint uses (source, target) and srcPoint uses (target, source).
	 */
	public Line2D getLine() {
		Rectangle srcRec = sourcePanel.getBounds();
	    Rectangle tarRec = targetPanel.getBounds();
	    Point targetPoint = FDUtils.getRectangleLinkPoint(srcRec, tarRec);
	    Point srcPoint = FDUtils.getRectangleLinkPoint(tarRec, srcRec);
        Line2D line;
        // The line normally runs from srcPoint to targetPoint; it is reversed when the source
        // bounds wholly contain the target bounds or the target bounds contain srcPoint.
        if (srcRec.contains(tarRec) || tarRec.contains(srcPoint))
        {
            line = new Line2D.Double(targetPoint, srcPoint);
        }
        else
        {
            line = new Line2D.Double(srcPoint, targetPoint);
        }
        if (isOffset) {
	       // The length is the diagonal of the line's integer bounding box; for example, bounds 30
	       // wide and 40 high give 50.
	       double length = Math.sqrt((line.getBounds().width*line.getBounds().width) + (line.getBounds().height*line.getBounds().height));
	       line = new Line2D.Double(FDUtils.getLineOffestPoint(line, length, 10.0),
					FDUtils.getLineOffestPoint(line, 1.0, 10.0));
		}
        return line;
	}
	
	/**
	 * The circle's diameter is half the source panel's width, and it is centred horizontally and
	 * sits on the panel's top edge with one pixel of overlap. For example, bounds (100,50,80,40)
	 * give diameter 40, x 140-20=120 and y 70-20-40+1=11, so the circle's bottom is at 51.
	 */
	public Ellipse2D getCircle2D(){
         // 第一步取的圆的直径
         DecimalFormat df = new DecimalFormat("0");
         Rectangle srcRec = sourcePanel.getBounds();
         double wwhh = srcRec.getWidth()/2;
         double xx = srcRec.getCenterX()-wwhh/2;
         double yy = srcRec.getCenterY()-srcRec.getHeight()/2-wwhh + 1;
         // DecimalFormat("0") prints no decimals and rounds half-even, so 20.5 becomes 20 and 21.5
         // becomes 22; parseInt then turns that text back into an int.
         int wh = Integer.parseInt(df.format(wwhh));
         int x = Integer.parseInt(df.format(xx));
         int y = Integer.parseInt(df.format(yy));
         return new Ellipse2D.Float(x, y, wh, wh);
	}
	
	/**
	 * Uses the same arithmetic as getCircle2D but returns a Rectangle, which the painter passes to
	 * FDUtils.getLineTriangle for the arrowhead, so the two methods must change together.
	 */
	public Rectangle getCircle(){
		Rectangle circle = new Rectangle();
	     // 第一步取的圆的直径
        DecimalFormat df = new DecimalFormat("0");
        Rectangle srcRec = sourcePanel.getBounds();
        double wwhh = srcRec.getWidth()/2;
        double xx = srcRec.getCenterX()-wwhh/2;
        double yy = srcRec.getCenterY()-srcRec.getHeight()/2-wwhh + 1;
        int wh = Integer.parseInt(df.format(wwhh));
        int x = Integer.parseInt(df.format(xx));
        int y = Integer.parseInt(df.format(yy));
        circle.setBounds(x,y,wh,wh);
        return circle;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public void setLine(Line2D line) {
		this.line = line;
	}

	/**
	 * The highlight color and dashed stroke are read back by the workspace painter on its next
	 * repaint.
	 */
	public void focusPerform() {//已经被选中
		//当前选中 置前景色,虚线
		this.setColor (new Color(70,50,120));
		this.setDash(true);
	}


	public void focusExitPerform() {//已经不再被选中
		this.setColor (DEFAULT_COLOR);
		this.setDash(DEFAULT_DASH);
	}
	
	public Color getColor() {
		return color;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public boolean isDash() {
		return dash;
	}
	public void setDash(boolean dash) {
		this.dash = dash;
	}
	public Transition getTransition() {
		return transition;
	}
	public void setTransition(Transition transition) {
		this.transition = transition;
	}

	public LinkedPair getPair() {
		return pair;
	}

	public void setPair(LinkedPair pair) {
		this.pair = pair;
	}

	public ActivityPanel getSourcePanel() {
		return sourcePanel;
	}

	public ActivityPanel getTargetPanel() {
		return targetPanel;
	}

	public void setSourcePanel(ActivityPanel sourcePanel) {
		this.sourcePanel = sourcePanel;
	}

	public void setTargetPanel(ActivityPanel targetPanel) {
		this.targetPanel = targetPanel;
	}

	/**
	 * Falls back to the panel's component name when the panel has no activity, and the target
	 * method does the same.
	 */
	public String getSourceActivityID() {
		if (sourcePanel.getActivity() != null) {
			return sourcePanel.getActivity().getId();
		} else {
			return sourcePanel.getName();
		}
	}
	
	public String getTargetActivityID() {
		if (targetPanel.getActivity() != null) {
			return targetPanel.getActivity().getId();
		} else {
			return targetPanel.getName();
		}
	}

	public boolean getIsOffset() {
		return isOffset;
	}
	
	public void setOffset(boolean isOffset) {
		this.isOffset = isOffset;
	}

	public void setIsCircle(boolean isCircle) {
		this.isCircle = isCircle;
	}

	public boolean getIsCircle() {
		return isCircle;
	}
	
	
}
