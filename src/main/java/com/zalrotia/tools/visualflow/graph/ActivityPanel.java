/*
 * Draws one workflow activity as a movable node: an icon chosen from the node type and flow
 * status, above its display name, with an HTML tooltip and a click that opens a detail window.
 * Both constructors store the activity and coordinates, and the second also stores the flow record
 * and its status. Each then builds the tooltip and calls init, which picks the icon, wraps it in a
 * FacePanel and sizes the panel from that face. Width and height come from the face rather than
 * from the component's real bounds, and painting pulls the node back inside its parent's right
 * edge. Subclasses such as EndPanel change the icon and the connection rules by overriding
 * getters.
 */
package com.zalrotia.tools.visualflow.graph;

import com.zalrotia.tools.visualflow.FDUtils;
import com.zalrotia.tools.visualflow.Focusable;
import com.zalrotia.tools.visualflow.ui.InfoWindow;
import com.zalrotia.wfdefinition.config.visualflow.process;
import com.zalrotia.wfdefinition.config.visualflow.visualAct;
import com.zalrotia.wfdefinition.config.xpdl.Activity;
import com.zalrotia.wfdefinition.config.xpdl.FinishMode;
import com.zalrotia.wfdefinition.config.xpdl.StartMode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class ActivityPanel extends JPanel
    implements Focusable, SwingConstants{

    private static final String module = ActivityPanel.class.getName();
	String name;
  String displayName;
  JPopupMenu popupMenu;
  Activity activity;     //如果有流转信息，则该环节被加上相应的流转信息生成visualAct
  /**
   * Flow record for this activity. It is null for panels built with the first constructor unless
   * setVisualAct supplies one later.
   */
  visualAct va;
  /**
   * Only read and written through getLastRelativePanel and setLastRelativePanel.
   */
  ActivityPanel lastRelativePanel = null;
  /**
   * Both flags start false and change only through setStart and setEnd.
   */
  boolean isStart = false;
  boolean isEnd = false;
  /**
   * Requested position, applied by init, setLocX and setLocY. paintComponent may later shift the
   * real x, so getLocX can differ from this field.
   */
  int locX;
  int locY;
  ImageIcon icon;
  FacePanel face;
  /**
   * Node kind. "route" selects the route icon set in getIcon; any other value, such as "normal" or
   * the "end" passed by EndPanel, selects the ordinary set.
   */
  private String type = "normal";
  /**
   * Flow status, matched against "finish", "employ" and "leisure" by getIcon and the tooltips.
   * Only the second constructor overwrites this default.
   */
  private String status = "leisure";

    /**
     * Builds a node with no flow record, so status stays "leisure". displayName must be set before
     * the tooltip is built, because getTipStr(act) reads that field for its text.
     */
    public ActivityPanel(Activity activity,int x,int y,String sType) {
        this.activity = activity;
        this.type = sType;
        this.name = activity.getId();
        this.displayName = activity.getName();
        this.setToolTipText(getTipStr(activity));
        this.locX = x;
        this.locY = y;
        init();
    }

    /**
     * Builds a node from flow data. Status is copied from info before the tooltip is made, because
     * getTipStr(act, info) reads this.status to pick its status row. A null info fails at
     * info.getStatus().
     */
    public ActivityPanel(Activity activity, visualAct info, int x, int y, String sType) {
        this.activity = activity;
        this.va = info;
        this.type = sType;
        this.status = info.getStatus();
        this.name = activity.getId();
        this.displayName = activity.getName();
        this.setToolTipText(getTipStr(activity, info));
        this.locX = x;
        this.locY = y;
        init();
    }

    public String getTipStr(Activity act) {
        // Returns a one-row HTML table holding the current displayName followed by the activity
        // suffix.
        StringBuffer sTip = new StringBuffer("");
        sTip.append("<html><head><style type=\"text/css\"><!--");
        sTip.append(".style1 {font-size: small}");
        sTip.append("--></style></head>");
        sTip.append("<body bgcolor=\"#E1E1FF\"><table border=\"0\" align=\"left\" class=\"style1\">");
        sTip.append("<tr><td><strong>环节名称：</strong></td><td>").append(this.displayName).append("环节").append("</td></tr>");
        sTip.append("</table></body></html>");
        return sTip.toString();
    }

    public String getTipStr(Activity act, visualAct info) {
        // Builds the full HTML tip: ID, name, status, route marker, start and finish mode, and
        // description. The status row comes from this.status, so a status outside the three known
        // values writes no status row.
        StringBuffer sTip = new StringBuffer("");
        String sTemp = "";
        sTip.append("<html><head><style type=\"text/css\"><!--");
        sTip.append(".style1 {font-size: small}");
        sTip.append("--></style></head>");
        sTip.append("<body bgcolor=\"#E1E1FF\"><table border=\"0\" align=\"left\" class=\"style1\">");
        sTip.append("<tr><td><strong>ID：</strong></td><td>").append(this.name).append("</td></tr>");
        sTip.append("<tr><td><strong>环节名称：</strong></td><td>").append(this.displayName).append("</td></tr>");

        //流转状态
        if(this.status.equals("finish")){
            sTip.append("<tr><td><strong>流转状态：</strong></td><td>完成-已办环节</td></tr>" );
        }
        if(this.status.equals("employ")){
            sTip.append("<tr><td><strong>流转状态：</strong></td><td>占用-当前环节</td></tr>");
        }
        if(this.status.equals("leisure")){
            sTip.append("<tr><td><strong>流转状态：</strong></td><td>空闲-未办环节</td></tr>");
        }

        //环节类型
        sTemp = act.getRoute();
        // Any non-null route marks the activity as a route activity. Without a route, no type row
        // is written.
        if (sTemp != null) {
            sTip.append("<tr><td><strong>环节类型：</strong></td><td>虚环节</td></tr>");
        }

        //开始方式
        sTemp = "";
        StartMode sm = act.getStartMode();
        // When both automatic and manual are set, the manual check runs last and wins. With
        // neither set, or with no StartMode, the cell stays empty.
        if (sm != null) {
            if (sm.getAutomatic() != null) {
                sTemp = "自动";
            }
            if (sm.getManual() != null) {
                sTemp = "手动";
            }
        }
        sTip.append("<tr><td><strong>开始方式：</strong></td><td>").append(sTemp).append("</td></tr>");

        //结束方式
        sTemp = "";
        FinishMode fm = act.getFinishMode();
        // Same precedence as the start mode: manual overrides automatic, and an absent mode leaves
        // the cell empty.
        if (fm != null) {
            if (fm.getAutomatic() != null) {
                sTemp = "自动";
            }
            if (fm.getManual() != null) {
                sTemp = "手动";
            }
        }
        sTip.append("<tr><td><strong>结束方式：</strong></td><td>").append(sTemp).append("</td></tr>");

        //描述
        sTemp = (this.activity.getDescription() == null ? "" : this.activity.getDescription());
        sTip.append("<tr><td><strong>描 述：</strong></td><td>").append(sTemp).append("</td></tr>");

          sTip.append("</table></body></html>");
        return sTip.toString();
    }

        //builds the table of processing records
    public String getTipProcess(visualAct info) {
        StringBuffer sTip = new StringBuffer("");
        // With no processing records the result is an empty string, not an empty table.
        if (info.getprocessCount() > 0) {
            String sTemp = "<table width=\"100%\" border=\"0\" align=\"left\" cellspacing=\"0\" bordercolor=\"#ACACFF\">";
            sTip.append(sTemp);
            sTemp = "<tr align=\"left\" bgcolor=\"#CCCCFF\"><td>处理人</td><td>处理意见</td><td>处理时间</td><td>备注</td></tr>";
            sTip.append(sTemp);
            process p;
            // b starts true and is flipped before each row, so row 0 is plain, row 1 shaded, row 2
            // plain, and so on.
            boolean b = true;
            for (int i = 0; i < info.getprocessCount(); i++) {
                p = info.getProcess(i);
                b = !b;
                if (b) {
                    sTemp = "<tr bgcolor=\"#D4DFFF\">";
                } else {
                    sTemp = "<tr>";
                }
                sTip.append(sTemp);
                sTemp = p.getHandler();
                sTemp = "<td>&nbsp;" + sTemp + "</td>";
                sTip.append(sTemp);
                // Null comment and remark values become empty cells. The handler is appended
                // exactly as returned.
                sTemp = (p.getComment() == null ? "" : p.getComment());
                sTemp = "<td>&nbsp;" + sTemp + "</td>";
                sTip.append(sTemp);
                // Processing time is an epoch-millisecond string rendered by formatDatetime.
                sTemp = "<td>&nbsp;" + formatDatetime(p.getDatetime()) + "</td>";
                sTip.append(sTemp);
                sTemp = (p.getRemark() == null ? "" : p.getRemark());
                sTemp = "<td>&nbsp;" + sTemp + "</td>";
                sTip.append(sTemp);
                sTemp = "</tr>";
                sTip.append(sTemp);
            }
        }
        return sTip.toString();
    }

    /**
     * 根据流转信息设置显示tip内容
     *
     * @param act Activity
     * @param info visualAct
     * @return String
     */
    public String getTipFlow(Activity act, visualAct info) {
        // Without info (start and end nodes) the plain getTipStr(act) is returned. Idle activities,
        // and active ones without processing records, fall back to getTipStr(act, info). Only the
        // rest get arrival, leave and stay time plus the record table.
        StringBuffer sTip = new StringBuffer("");
        if (info == null) {
            return getTipStr(act);
        }
        if ("leisure".equals(info.getStatus())) {
            return getTipStr(act, info);
        } else {
            if (info.getprocessCount() == 0) {
                return getTipStr(act, info);
            }
        }
        String sTemp = "<html><head><style type=\"text/css\"><!--.style1 {font-size: small}--></style></head>";
        sTip.append(sTemp);
        sTemp =
            "<body bgcolor=\"#E1E1FF\"><table width=\"100%\" border=\"0\" class=\"style1\">";
        sTip.append(sTemp);
        // Known statuses map to short labels. An unrecognized status is shown as its raw value.
        sTemp = info.getStatus();
        if (sTemp.equals("finish")) {sTemp = "已办";}
        if (sTemp.equals("employ")) {sTemp = "正办";}
        if (sTemp.equals("leisure")) {sTemp = "未办";}
        sTemp = "<tr><td height=\"30\" nowrap >&nbsp;<b>环节名称</b>：" +  act.getName() +
                "&nbsp;&nbsp;<b>流转状态</b>：" + sTemp + "</td></tr>";
        sTip.append(sTemp);
        // A missing leave time prints an empty cell here, while getStaytime below measures up to
        // the current clock instead.
        sTemp =
            "<tr><td height=\"30\" nowrap >&nbsp;<b>到达时间</b>：" +
            formatDatetime(info.getArrivetime()) +
            "&nbsp;&nbsp;<b>离开时间</b>：" +
            formatDatetime(info.getLeavetime()) + "</td></tr>";
        sTip.append(sTemp);
        sTemp = (info.getIsdelay() == null ? "" : info.getIsdelay());
        // A null or empty delay flag gives an empty cell. "yes" in any letter case shows 是, and
        // any other value shows 否.
        sTemp = ("".equals(sTemp) ? "" : ("yes".equalsIgnoreCase(sTemp) ? "是" : "否"));
        sTemp = "<tr><td height=\"30\" nowrap >&nbsp;<b>滞留时间</b>：" +
                getStaytime(info.getArrivetime(), info.getLeavetime()) +
                "&nbsp;&nbsp;<b>是否超时</b>：" + sTemp + "</td></tr>";
        sTip.append(sTemp);
        sTemp = "<tr><td>";
        sTip.append(sTemp);
        sTemp = getTipProcess(info);
        sTip.append(sTemp);
        sTemp = "</tr></td></table></body></html>";
        sTip.append(sTemp);
        return sTip.toString();
    }

    /**
     * 流转时间格式化
     * @param sTime String
     * @return String
     */
    public String formatDatetime(String sTime){
        // Parses sTime as epoch milliseconds and formats it as year-month-day hour:minute in the
        // default time zone. Null or empty input gives an empty string, and non-numeric text
        // throws NumberFormatException.
        String sTemp = "";
        // The non-short-circuit & still avoids a NullPointerException, because "".equals(null)
        // returns false without touching sTime.
        if(sTime != null & "".equals(sTime) == false){
            java.util.Date d = new Date(Long.valueOf(sTime).longValue());
            java.text.SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            sTemp = df.format(d);
        }
        return sTemp;
    }

    /**
     * 计算流转环节滞留时间
     * @param arrive String
     * @param leave String
     * @return String
     */
    public String getStaytime(String arrive, String leave){
        // Returns the time between arrival and leave, scaled to the largest unit it exceeds and
        // cut to at most two decimals.
        String sTemp = "";
        // No arrival time gives "0" with no unit.
        if(arrive == null || "".equals(arrive)){
            return "0";
        }
        long lArrive = Long.valueOf(arrive).longValue();
        long lLeave;
        // An activity that has not left yet is measured up to the current time.
        if(leave == null || "".equals(leave)){
            lLeave = System.currentTimeMillis();
        }else{
            lLeave =  Long.valueOf(leave).longValue();
        }
        long lStay = lLeave - lArrive;
        int p;
        // Thresholds above one second are strict: exactly one day (86,400,000 ms) falls through to
        // hours and shows "24.0小时", while exactly 1,000 ms shows "1.0秒".
        if(lStay > (1000 * 60 * 60 * 24)){
            sTemp = (String.valueOf( lStay / 1000F / 60F / 60F / 24F));
            p = sTemp.indexOf(".");
            if(sTemp.length() - p > 2){
                sTemp = sTemp.substring(0, p + 3);
            }
            sTemp = sTemp.concat("天");
        }else if(lStay > (1000 * 60 * 60)){
            sTemp = (String.valueOf( lStay / 1000F / 60F / 60F));
            p = sTemp.indexOf(".");
            if(sTemp.length() - p > 2){
                sTemp = sTemp.substring(0, p + 3);
            }
            sTemp = sTemp.concat("小时");
        }else if(lStay > (1000 * 60)){
            // The float text is truncated, not rounded, after two decimals. For example, 100,000
            // ms reaches this branch as 1.6666666 and becomes "1.66分钟", while 90,000 ms gives 1.5
            // and stays "1.5分钟".
            sTemp = (String.valueOf( lStay / 1000F / 60F));
            p = sTemp.indexOf(".");
            if(sTemp.length() - p > 2){
                sTemp = sTemp.substring(0, p + 3);
            }
            sTemp = sTemp.concat("分钟");
        }else if(lStay >= (1000)){
            sTemp = (String.valueOf( lStay / 1000F));
            p = sTemp.indexOf(".");
            if(sTemp.length() - p > 2){
                sTemp = sTemp.substring(0, p + 3);
            }
            sTemp = sTemp.concat("秒");
        }else {
            // Under one second, the millisecond count padded to three digits is cut to its first
            // two after "0.". For example, 450 ms shows "0.45秒" and 50 ms "0.05秒".
            sTemp = String.format("%03d", lStay);
            if(sTemp.length() > 2){
                sTemp = sTemp.substring(0, 2);
            }
            sTemp = "0.".concat(sTemp).concat("秒");
        }
        return sTemp;
    }

    //重画面
    @Override
	public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	// Runs on every paint. If the panel's right edge plus a 7-pixel margin passes the parent's
    	// width, the panel is moved left and y is kept. For example, parent width 500, x 470 and
    	// width 45 give 522 > 500, so x becomes 448. A parent must exist.
    	Rectangle parentBounds = this.getParent().getBounds();
        Rectangle bounds = this.getBounds();
        int x = bounds.x;
        int y = bounds.y;

        if ( (bounds.x + bounds.width + 7) > parentBounds.width) {
            x = parentBounds.width - 7 - bounds.width;
        }

        setBounds(x, y, bounds.width, bounds.height);
    }


    public void init() {
    	// Order matters here. The icon must exist before the FacePanel is built from it, and face
    	// must be set before setBounds and setSize, because getWidth and getHeight delegate to it.
    	// A subclass override of getIcon already applies here, even though init runs from this
    	// constructor.
    	icon = getIcon();
    	face = getFacePanel();

    	MouseHandler handler = new MouseHandler();
        this.addMouseListener(handler);
        this.setLayout(new GridBagLayout());
        this.setBounds(locX, locY, getWidth(), getHeight());
        this.add(face);
        this.setSize(getWidth(), getHeight());
        this.setOpaque(false);
        this.setVisible(true);
    }
    public FacePanel getFacePanel() {
        return new FacePanel(displayName, icon);
    }

    public ImageIcon getIcon() {
        // Picks an image by type and status: route nodes use the route set and others the ordinary
        // set. A status outside the three known values falls back to FDImgTache.
        FDUtils.getDebug().logInfo("环节类型：" + this.type, module);
		if(type.equals("route")){
            if(this.status.equals("finish")){
                return FDUtils.newInstance().getResourceImage("FDImgXhjYb");
            }
            if(this.status.equals("employ")){
                return FDUtils.newInstance().getResourceImage("FDImgXhjZb");
            }
            if(this.status.equals("leisure")){
                return FDUtils.newInstance().getResourceImage("FDImgXhjWb");
            }
        } else {
            if(this.status.equals("finish")){
                return FDUtils.newInstance().getResourceImage("FDImgFinish");
            }
            if(this.status.equals("employ")){
                return FDUtils.newInstance().getResourceImage("FDImgEmploy");
            }
            if(this.status.equals("leisure")){
                return FDUtils.newInstance().getResourceImage("FDImgLeisure");
            }
		}
		return FDUtils.newInstance().getResourceImage("FDImgTache");
    }

    /*** 重写 getWidth ***/
    public int getWidth(){
    	// Reports the face's icon-derived width, for example 37 for a 32-pixel icon, not the
    	// component's current bounds. The setBounds calls in this class rely on this.
    	return face.getWidth();
    }

    /*** 重写 getHeight ***/
    public int getHeight(){
    	// Likewise reports the face height, which is the icon height plus 20.
    	return face.getHeight();
    }
    public Color getBgColor() {
        return Color.orange;
    }

    public Color getOverColor() {
        return Color.yellow;
    }

    /**
     * Overrides Component.getName to return the activity id. An ActivityTransferData built from
     * this panel therefore records that id as its component name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Both endpoints default to enabled; EndPanel turns off the source side.
     */
    public boolean getSourceEnable() {
        return true;
    }
    public boolean getTargetEnable() {
        return true;
    }

    //是否可以弹出菜单

    public boolean popupable() {
         return true;
      }

    public int getLocX() {
        // Reads the current bounds, which paintComponent may have shifted, rather than the stored
        // locX.
        return this.getBounds().x;
    }
    public int getLocY() {
        return this.getBounds().y;
    }
    public String getDisplayName() {
        return this.displayName;
    }
    public void setDisplayName(String name){
    	this.displayName=name;
    }

    public void focusPerform() {
    	face.focusView();
    }

    public void focusExitPerform() {
    	face.exitView();
    }

    /**
     * Re-reads the name from the activity and rebuilds the full tooltip.
     */
    public void rename() {
        this.displayName = activity.getName();
        face.setDisplayName(displayName);
        this.setToolTipText(getTipStr(activity, va));
    }

    /**
     * Reads activity and va from the enclosing panel at click time, so a record set later through
     * setVisualAct is shown.
     */
    class MouseHandler extends MouseAdapter {
        public void mouseClicked(MouseEvent me) {
            // A panel without flow info (start and end nodes) shows its plain tip.
            InfoWindow.getInstance("FDImgTache", null, getTipFlow(activity, va));
        }
    }

	public Activity getActivity() {
		return this.activity;
	}
	public void setActivity(Activity activity){
		this.activity=activity;
	}

	public visualAct getVisualAct(){
        return this.va;
    }
    public void setVisualAct(visualAct info){
        this.va=info;
    }
	public ActivityPanel getLastRelativePanel() {
		return this.lastRelativePanel;
	}
	public void setLastRelativePanel(ActivityPanel panel){
		this.lastRelativePanel=panel;
	}
	public boolean isEnd(){
		return isEnd;
	}
	public boolean isStart(){
		return isStart;
	}
	public void setEnd(boolean value){
		this.isEnd=value;
	}
	public void setStart(boolean value){
		this.isStart=value;
	}
	public void setLocX(int value){
		// Reapplies bounds from the stored locX and locY, replacing any x shift made by
		// paintComponent. The size comes from the face.
		this.locX = value;
		this.setBounds(locX,locY,getWidth(),getHeight());
	}
	public void setLocY(int value){
		this.locY = value;
		this.setBounds(locX,locY,getWidth(),getHeight());
	}
    public String getType(){
        return this.type;
    }

    public String getStatus(){
        return this.status;
    }
}
