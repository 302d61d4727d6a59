/*
 * Static helpers for a Swing flow designer. They build components and buttons by class name
 * through reflection, and find image paths, icons and URLs through keys in the FDResourcePath
 * resource bundle resolved on the classpath. They also compute arrowheads, label offsets, link
 * endpoints on rectangle borders and line hit tests, and give small window, table and transparency
 * helpers. Every geometry method rounds its double results with DecimalFormat("0") and parses them
 * to int before building a Point or Polygon. newInstance hands out one shared object, and
 * getImgLabel uses it to reach the instance method getResourceImage.
 */
package com.zalrotia.tools.visualflow;

import com.zalrotia.commons.util.defImpl.UtilDebugImpl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.geom.Line2D;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class FDUtils {
  private static final String module = FDUtils.class.getName();
  /**
   * Shared object created on the first newInstance call and returned by every later call.
   */
  private static FDUtils instance = null;
  /**
   * Single logger behind getDebug; getDebug resets its level to 0 each time it is fetched.
   */
  private static UtilDebugImpl debug = new UtilDebugImpl();


  public FDUtils() {
  }



  /**
   * Lazily creates the shared object on first use; the public constructor can still make separate
   * ones.
   */
  public static FDUtils newInstance(){
    if(instance == null){
      instance = new FDUtils();
    }
    return instance;
  }

  /**
   * Because the level is set to 0 on every call, any level set on this logger elsewhere is
   * overwritten before each log made through here.
   */
  public static UtilDebugImpl getDebug() {
    debug.setLevel(0);
    return debug;
  }

  /**
   * Loads the class by name and calls its no-argument constructor. On any of the three caught
   * exceptions it logs and returns null. A class that is not a Component fails the cast with
   * ClassCastException, which is not caught here.
   */
  public static Component getComponent(String classPath){
    Component pane = null;


    try{
      Class c = Class.forName(classPath);
      pane = (Component)c.newInstance();
    }catch(ClassNotFoundException e){
      getDebug().logError("未找到对象类：" + classPath,e.getMessage());
    }catch(InstantiationException e){
      e.printStackTrace();
      getDebug().logError("未知错误：",e.getMessage());
    }catch(IllegalAccessException e){
      e.printStackTrace();
      getDebug().logError("未知错误：",e.getMessage());
    }

    // Every failed path above leaves pane null, so this second log, tagged with the module name,
    // covers them all.
    if(pane == null){
      getDebug().logError("无法初始化指定Component类的对象：" + classPath,module);
    }
    return pane;
  }

  /**
   * Same reflective path as getComponent, but the result is cast to AbstractButton and returned
   * null on the caught failures.
   */
  public static AbstractButton getButton(String classPath){
    AbstractButton button = null;

    try{
      Class c = Class.forName(classPath);
      button = (AbstractButton)c.newInstance();
    }catch(ClassNotFoundException e){
      getDebug().logError("ClassNotFoundException：" + classPath,e.getMessage());
    }catch(InstantiationException e){
      e.printStackTrace();
      getDebug().logError("InstantiationException：",e.getMessage());
    }catch(IllegalAccessException e){
      e.printStackTrace();
      getDebug().logError("IllegalAccessException：",e.getMessage());
    }

    if(button == null){
      getDebug().logError("无法初始化指定AbstractButton类的对象：" + classPath,module);
    }
    return button;
  }

  /**
   * imgName is a key in FDResourcePath, not a path. A missing key makes getString throw
   * MissingResourceException. The found resource path is URL-decoded as UTF-8, so %20 becomes a
   * space.
   */
  public static String getResourcePath(String imgName) {

    //取得资源文件
    ResourceBundle rb = ResourceBundle.getBundle(
        "com.zalrotia.tools.visualflow.resource.FDResourcePath", Locale.getDefault());
    // Bundle key to classpath path, then to a URL from the context class loader, then to its path
    // part, then decoded. If the class loader finds nothing, getResource returns null and getPath
    // throws NullPointerException; decoding also turns '+' into a space.
    try {
      return URLDecoder.decode(Thread.currentThread().getContextClassLoader().getResource(rb.getString(imgName)).getPath(), "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      getDebug().logError("不支持的编码类型：",e.getMessage());
    }
    // Reached only after UnsupportedEncodingException.
    return "";
  }

  /**
   * Resolves the bundle value with Class.getResource, so a value without a leading '/' is read
   * relative to this class's package.
   */
  public ImageIcon getResourceImage(String imgName) {
    //取得资源文件
    ResourceBundle rb = ResourceBundle.getBundle(
        "com.zalrotia.tools.visualflow.resource.FDResourcePath", Locale.getDefault());
    String sResource = rb.getString(imgName);
    if (sResource == null) {
      getDebug().logWarning("没有找到资源" + imgName, module);
      return null;
    }
    return new ImageIcon(this.getClass().getResource(sResource));
  }

  /**
   * Same key lookup as getResourceImage but returns the URL itself, which Class.getResource gives
   * as null when nothing is found.
   */
  public URL getResourceUrl(String sKey) {
    ResourceBundle rb = ResourceBundle.getBundle(
        "com.zalrotia.tools.visualflow.resource.FDResourcePath", Locale.getDefault());
    String sResource = rb.getString(sKey);
    if (sResource == null) {
      getDebug().logWarning("没有找到资源" + sKey, module);
      return null;
    }
    return this.getClass().getResource(sResource);
  }

  /**
   *
   * @param line Line2D
   * @param length double  向后偏移量
   * @param height double  向上偏移量
   * @return Point
   */
  public static Point getLineOffestPoint(Line2D line, double length,
                                         double height){

    // Steps back `length` from the end point (x2,y2) along the line toward the start, then moves
    // `height` perpendicular to it. Example: line (0,0)-(30,40), length 10, height 5: the back
    // point is (24,32), and the result is (20,35).
    double xx1 = line.getX1();
    double yy1 = line.getY1();
    double xx2 = line.getX2();
    double yy2 = line.getY2();

    DecimalFormat df = new DecimalFormat("0");


    double xx4 = 0;
    double yy4 = 0;

    if(xx1 == xx2){
      double yy = yy2 - length;

      if(yy1 > yy2){
        yy = yy2 + length;
      }

      xx4 = xx1 + height;
      yy4 = yy;
    }
    else if(yy1 == yy2){
      double xx = xx2 - length;
      if(xx1 > xx2){
        xx = xx2 + length;
      }

      xx4 = xx;

      yy4 = yy1 - height;
    }
    else{
      // k is never zero or infinite here, because equal x or equal y values took the branches
      // above, so -1/k below stays finite.
      double k = (yy2 - yy1)/(xx2 - xx1);
      double f = Math.abs(k);

      double yy = 0;


      if(yy1 > yy2){
        // length*|k|/sqrt(1+k²) is the vertical share of a step of `length` along the line. The
        // sign follows which end is lower, so the step always heads back toward the start.
        yy = yy2 + length * f / Math.sqrt(1 + k * k);
      }else{
        yy = yy2 - length * f / Math.sqrt(1 + k * k);
      }

      double xx = 0;
      if(xx1 > xx2){
        xx = xx2 + length / Math.sqrt(1 + k * k);
      }else{
        xx = xx2 - length / Math.sqrt(1 + k * k);
      }

      k = -1 / k;
      xx4 = xx - height / Math.sqrt(1 + k * k);
      yy4 = yy - height * k / Math.sqrt(1 + k * k);
    }

    // DecimalFormat rounds half-even, so 2.5 gives 2 and 3.5 gives 4.
    int x4 = Integer.parseInt(df.format(xx4));
    int y4 = Integer.parseInt(df.format(yy4));

    return new Point(x4,y4);
  }


  /**
   * Arrowhead: the tip is the line's end point, and the base centre lies `length` back along the
   * line, with the two corners `height` either side. Example: line (0,0)-(30,40), length 10,
   * height 5 gives the triangle (30,40),(28,29),(20,35).
   */
  public static Polygon getLineTriangle(Line2D line, double length,
                                        double height) {

    double xx1 = line.getX1();
    double yy1 = line.getY1();
    double xx2 = line.getX2();
    double yy2 = line.getY2();

    DecimalFormat df = new DecimalFormat("0");

    double xx3 = 0;
    double yy3 = 0;
    double xx4 = 0;
    double yy4 = 0;

    //垂直方向
    if (xx1 == xx2) {
      //三角形底边中点
      double yy = yy2 - length;

      //起点在终点下方时
      if (yy1 > yy2) {
        yy = yy2 + length;
      }
      // For a vertical line the base is horizontal, so the corners differ only in x, 2*height
      // apart.
      xx3 = xx1 - height;
      xx4 = xx1 + height;

      yy3 = yy;
      yy4 = yy;
    }
    //水平方向
    else if (yy1 == yy2) {
      //三角形底边中点
      double xx = xx2 - length;

      //起点在终点右方时
      if (xx1 > xx2) {
        xx = xx2 + length;
      }
      xx3 = xx;
      xx4 = xx;

      yy3 = yy1 + height;
      yy4 = yy1 - height;
    }
    else {

      //斜率
      double k = (yy2 - yy1) / (xx2 - xx1);
      //斜率绝对值
      double f = Math.abs(k);

      double yy = 0;

      //起点在终点下方时
      if (yy1 > yy2) {
        yy = yy2 + length * f / Math.sqrt(1 + k * k);
      }
      else {
        yy = yy2 - length * f / Math.sqrt(1 + k * k);
      }

      double xx = 0;
      //起点在终点右方时
      if (xx1 > xx2) {
        xx = xx2 + length / Math.sqrt(1 + k * k);
      }
      else {
        xx = xx2 - length / Math.sqrt(1 + k * k);
      }

      // Perpendicular slope. Adding and subtracting the same offset puts the two base corners on
      // opposite sides of the base centre.
      k = -1 / k;
      xx3 = xx + height / Math.sqrt(1 + k * k);
      yy3 = yy + height * k / Math.sqrt(1 + k * k);
      xx4 = xx - height / Math.sqrt(1 + k * k);
      yy4 = yy - height * k / Math.sqrt(1 + k * k);

    }

    // The tip is the unrounded end point, rounded the same way as the corners.
    int x2 = Integer.parseInt(df.format(xx2));
    int y2 = Integer.parseInt(df.format(yy2));
    int x3 = Integer.parseInt(df.format(xx3));
    int y3 = Integer.parseInt(df.format(yy3));
    int x4 = Integer.parseInt(df.format(xx4));
    int y4 = Integer.parseInt(df.format(yy4));

    //绘制箭头
    Polygon poly = new Polygon();
    poly.addPoint(x2, y2);
    poly.addPoint(x3, y3);
    poly.addPoint(x4, y4);

    return poly;
  }

  //矩形底部的小三角形
  public static Polygon getLineTriangle(Rectangle rec) {

    // Small right triangle on the bottom edge: bottom middle, then three quarters across the
    // bottom, then up a quarter height. Integer division applies, so a rectangle (0,0,10,8) gives
    // (5,8),(7,8),(7,6).
    double xx1 = rec.getX() + rec.width / 2;
    double yy1 = rec.getY() + rec.height;
    double xx2 = rec.getX() + 3 * rec.width / 4;
    double yy2 = yy1;
    double xx3 = xx2;
    double yy3 = yy1 - rec.height / 4;

    DecimalFormat df = new DecimalFormat("0");

    Polygon poly = new Polygon();
    int x1 = Integer.parseInt(df.format(xx1));
    int y1 = Integer.parseInt(df.format(yy1));

    int x2 = Integer.parseInt(df.format(xx2));
    int y2 = Integer.parseInt(df.format(yy2));
    int x3 = Integer.parseInt(df.format(xx3));
    int y3 = Integer.parseInt(df.format(yy3));
    poly.addPoint(x1, y1);
    poly.addPoint(x2, y2);
    poly.addPoint(x3, y3);

    return poly;
  }


  /**
   * 求两个矩形中心连线与目标矩形边框的交点
   * @param srcBounds Rectangle   直线起点
   * @param tarBounds Rectangle   直线终点
   * @return Point
   */
  public static Point getRectangleLinkPoint(Rectangle srcBounds,
                                            Rectangle tarBounds){

    // Finds where the line between the two centres crosses the target's border.
    double cx1,cy1,cx2,cy2,line1y,line2y,x2 = 0,y2 = 0;


    cx1 = srcBounds.getCenterX();
    cy1 = srcBounds.getCenterY();

    cx2 = tarBounds.getCenterX();
    cy2 = tarBounds.getCenterY();

    double tx = tarBounds.getX();
    double ty = tarBounds.getY();

    // Same x: the link meets the top edge's midpoint when the target is below, or the bottom
    // edge's otherwise.
    if(cx1 == cx2){
      x2 = cx2;
      if(cy2 > cy1){
        y2 = ty;
      }else{
        y2 = ty + tarBounds.getHeight();
      }
    }else if(cy1 == cy2){
      y2 = cy2;
      if(cx1 < cx2){
        x2 = tx;
      }else{
        x2 = tx + tarBounds.getWidth();
      }
    }else{

      double k = (cy2 - cy1) / (cx2 - cx1);

      // line1y and line2y are the target's two diagonals, extended and evaluated at the source's
      // x. Comparing cy1 with them tells which of the four wedges around the target holds the
      // source, and so which edge the centre line crosses. Example: target (100,100,40,20), source
      // centre (50,60): line1y=75 and line2y=145, so the top edge is chosen, with
      // x=(100-110)/(5/7)+120=106.
      line1y = tarBounds.getHeight() / tarBounds.getWidth() * (cx1 - tx) + ty;
      line2y = - (tarBounds.getHeight()/tarBounds.getWidth()) * (cx1 - tx) + ty + tarBounds.getHeight();

      if(cy1 <= line1y && cy1 < line2y){
        y2 = ty;
        x2 = (y2 - cy2) / k + cx2;
      }else if(cy1 <= line1y && cy1 >= line2y){
        x2 = tx + tarBounds.getWidth();
        y2 = k * (x2 - cx2) + cy2;
      }else if(cy1 > line1y && cy1 >= line2y){
        y2 = ty + tarBounds.getHeight();
        x2 = (y2 - cy2) / k + cx2;
      }else if(cy1 > line1y && cy1 < line2y){
        x2 = tx;
        y2 = k * (x2 - cx2) + cy2;
      }
    }

    DecimalFormat df = new DecimalFormat("0");
    int xx2 = Integer.parseInt(df.format(x2));
    int yy2 = Integer.parseInt(df.format(y2));
    return new Point(xx2, yy2);

  }


  /**
   * Axis-aligned lines need the point strictly between the endpoints and within `range` of the
   * line, in either direction. Sloped lines first need the point inside the line's integer
   * bounding box, then a perpendicular distance under `range`. Example: line (0,0)-(10,10) and
   * point (5,3) give d≈1.41, so the result is true for range 2.
   */
  public static boolean lineContainesPoint(Line2D line,Point point,int range){

    double x1 = line.getX1();
    double y1 = line.getY1();
    double x2 = line.getX2();
    double y2 = line.getY2();


    double x = point.getX();
    double y = point.getY();

    if(x1 == x2){
      if(x > x1 - range && x < x1 + range && y > y1 && y < y2){
        return true;
      }
      if(x > x1 - range && x < x1 + range && y > y2 && y < y1){
        return true;
      }
    }else if(y1 == y2){

      if(y > y1 - range && y < y1 + range && x > x1 && x < x2){
        return true;
      }

      if(y > y1 - range && y < y1 + range && x > x2 && x < x1){
        return true;
      }
    }else{
      if(!line.getBounds().contains(point)){
        return false;
      }

      double k = (y2 - y1) / (x2 - x1);
      // Distance from the point to the line y=k(x-x1)+y1, divided by sqrt(1+k²) to turn the
      // vertical gap into a perpendicular one.
      double d = Math.abs(y - k*x + k*x1 - y1) / Math.sqrt(1 + k * k);
      if(d < range){
        return true;
      }
    }

    return false;
  }

  /**
   * A pure white background becomes fully transparent whatever alpha is. Other backgrounds and the
   * foreground keep their RGB and take the given alpha. With traverse on, each child is cast to
   * JComponent, so a non-JComponent child throws ClassCastException.
   */
  public static void setComponentAlpha(JComponent c,int alpha,
                                  boolean traverse){

    Color bg = c.getBackground();
    Color fg = c.getForeground();

    if(bg.equals(Color.white)){
      c.setBackground(new Color(255,255,255,0));
    }else{
      c.setBackground(new Color(bg.getRed(),bg.getGreen(),bg.getBlue(),alpha));
    }

    c.setForeground(new Color(fg.getRed(),fg.getGreen(),fg.getBlue(),alpha));

    if(traverse){
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++) {
        setComponentAlpha((JComponent)children[i],alpha,traverse);
      }
    }


  }



  /**
   * Commits the edit in progress. If the editor's stopCellEditing returns false, the table stays
   * in editing mode; a table that is not editing is left untouched.
   */
  public static void stopTableEditing(JTable table){
    if(table.isEditing()){
      table.getCellEditor().stopCellEditing();
    }
  }



  /**
   * Prints the decoded resource path for the FDImgSave key.
   */
  public static void main(String[] args) {
    System.out.println(getResourcePath("FDImgSave"));
  }

  /**
   * 返回带名称和提示的JLabel，图片名称已在FDResourcePath中定义
   * @param sResource String
   * @param toolTip String
   * @return JLabel
   */
  public static JLabel getImgLabel(String sResource,String toolTip) {
    // toolTip serves as both the visible text and the tooltip; the icon comes through the shared
    // instance.
    JLabel iconLabel = new JLabel();
    ImageIcon imageIcon = FDUtils.newInstance().getResourceImage(sResource);
    iconLabel.setIcon(imageIcon);
    iconLabel.setText(toolTip);
    iconLabel.setToolTipText(toolTip);
    iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    iconLabel.setVerticalAlignment(SwingConstants.CENTER);
    return iconLabel;
  }



  /**
   * pack runs first so getPreferredSize reflects the laid-out contents. Example: screen 1280x800,
   * preferred 1400x600, margins 100 and 100 give size 1180x600 at (50,100).
   */
  public static void center(Window w, int minXDiffFromMax, int minYDiffFromMax){
    w.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension windowSize = w.getPreferredSize();

    if(windowSize.width > screenSize.width - minXDiffFromMax){
      windowSize.width = screenSize.width - minXDiffFromMax;
    }

    if(windowSize.height > screenSize.height - minYDiffFromMax){
      windowSize.height = screenSize.height - minYDiffFromMax;
    }

    w.setSize(windowSize);

    w.setLocation(screenSize.width/2 - windowSize.width/2,
    screenSize.height/2 - windowSize.height/2);
  }

}
