/*
 * Loads an XPDL package from a classpath path, from a string, or from a string plus visual-flow
 * info. It then walks the package to its first workflow process and collects that process's
 * activities, transitions and participants into fields. From these it builds a map of
 * ActivityPanel objects keyed by activity id, with one start node and any number of end nodes
 * taken from the process's extended attributes. It then builds a map of LinkLine objects, first
 * appending synthetic start and end transitions to the XPDL model. Both maps are handed to the
 * FDController singleton. The end-node entries pass from initEActivity to initETransision through
 * the shared endExt list, so activity panels must be built before link lines.
 */
package com.zalrotia.tools.visualflow;

import com.zalrotia.processmanage.StringUtils;
import com.zalrotia.tools.visualflow.graph.ActivityPanel;
import com.zalrotia.tools.visualflow.graph.EndPanel;
import com.zalrotia.tools.visualflow.graph.LinkLine;
import com.zalrotia.tools.visualflow.graph.LinkedPair;
import com.zalrotia.tools.visualflow.graph.StartPanel;
import com.zalrotia.wfdefinition.config.VisualFlowReader;
import com.zalrotia.wfdefinition.config.XpdlReader;
import com.zalrotia.wfdefinition.config.visualflow.visualAct;
import com.zalrotia.wfdefinition.config.xpdl.Activities;
import com.zalrotia.wfdefinition.config.xpdl.Activity;
import com.zalrotia.wfdefinition.config.xpdl.ExtendedAttribute;
import com.zalrotia.wfdefinition.config.xpdl.ExtendedAttributes;
import com.zalrotia.wfdefinition.config.xpdl.PackageFactory;
import com.zalrotia.wfdefinition.config.xpdl.Participants;
import com.zalrotia.wfdefinition.config.xpdl.Transition;
import com.zalrotia.wfdefinition.config.xpdl.Transitions;
import com.zalrotia.wfdefinition.config.xpdl.WorkflowProcess;
import com.zalrotia.wfdefinition.config.xpdl.WorkflowProcesses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>xpdl处理类</p>
 * <p>结构：
 *    load成xpdl
 *         |
 *         fromXpdl
 *  _______________|_______________
 *  |         |            |      |
 * Package   |            |   transitions
 *       processes,         |      |
 *           |              |      |
 *          process     participants|
 *      (ProcessHeader)           |
 *             |              ActivityPanels
 *     _______________               |
 *     |     |      |            LinkLines
 * Activities |  ExtendedAttributes
 *         Activity
 * </p>
 */

public class FDHandler {
    
    private static final String module = FDHandler.class.getName();
    
    /**
     * Only visualXpdl assigns this reader; the other load paths take their factory from a fresh
     * XpdlReader without keeping it.
     */
    private XpdlReader xpdlReader;//xpdl读取器
    private VisualFlowReader visualFlowReader; //可视化信息读取器
    /**
     * Replaced on every load and also used to create the synthetic start and end activities and
     * transitions.
     */
    private PackageFactory xpdlFactory;//生成xpdl的工厂

    /**
     * Holds the model of the last load; each init step below reads the field set by the step
     * before it.
     */
    private com.zalrotia.wfdefinition.config.xpdl.Package xpdlPackage;//生成xpdl文档的对象
    private WorkflowProcesses xpdlProcesses;//路由流程集合
    private WorkflowProcess xpdlProcess;//路由流程
    private Activities xpdlActivities;//路由环节集合
    private Participants xpdlParticipants;//路由参与者
    private Transitions xpdlTransitions;//连接线集合
    
    /**
     * This list is emptied by fromXpdl for each load, filled by initEActivity and read by
     * initETransision.
     */
    private List endExt=new ArrayList();//末端连接线集合

    public PackageFactory getFactory() {
    	return this.xpdlFactory;
    }
    /**
     * 读入xpdl文件
     * @param fPath 文件路径
     */
    public boolean openByFile(String fPath) {
        try {
            //没有流转信息，所有环节为空闲
            visualFlowReader = new VisualFlowReader("<visualflow/>");
            xpdlFactory = new XpdlReader().getPackageFactory();
            // Any failure in loading or in fromXpdl, including a missing XOffset or YOffset that
            // makes parseInt fail, ends in this catch and returns false.
            xpdlPackage = xpdlFactory.loadDocument(fPath);
            fromXpdl();
            return true;
        } catch (Exception e) {
            FDUtils.getDebug().logError("装入xpdl文件"+fPath+"失败",module);
            return false;
        }
    }
    
    /**
     * 读入xpdl字符串
     * @param sXpdl 文件字符串
     */
    public boolean openByString(String sXpdl){
        try {
            //没有流转信息，所有环节为空闲
            visualFlowReader = new VisualFlowReader("<visualflow/>");
            xpdlFactory = new XpdlReader().getPackageFactory();
            xpdlPackage = xpdlFactory.loadDocumentByString(sXpdl);
            fromXpdl();
            return true;
        } catch (Exception e) {
            FDUtils.getDebug().logError("装入xpdl字符串"+sXpdl+"失败",module);
            return false;
        }
    }
    
    /**
     * 可视化xpdl字符串
     * @param sXpdl xpdl字符串
     * @param sInfo 可视化信息
     */
    public boolean visualXpdl(String sXpdl,String sInfo){
        try {
            // Loads only when both strings are non-empty; otherwise it returns true without
            // touching the model or the controller's maps.
            if((!"".equals(sXpdl))&(!"".equals(sInfo))){
                visualFlowReader = new VisualFlowReader(sInfo);
                xpdlReader = new XpdlReader();
                FDUtils.getDebug().logInfo("1",module);
                // The package is stored in the reader and then read back at 430, so xpdlPackage
                // and xpdlFactory both come from this one reader.
                xpdlReader.setPackage(xpdlReader.getPackageFactory().loadDocumentByString(sXpdl));
                FDUtils.getDebug().logInfo("2",module);
                xpdlFactory = xpdlReader.getPackageFactory();
                FDUtils.getDebug().logInfo("3"+xpdlFactory.getPackageName(),module);
                xpdlPackage = xpdlReader.getPackage();
                FDUtils.getDebug().logInfo("4"+xpdlPackage.getId(),module);
                fromXpdl();
                FDUtils.getDebug().logInfo("5",module);
            }
            return true;
        } catch (Exception e) {
           FDUtils.getDebug().logError("流程可视化失败！"+e,module);
            return false;
        }
    }
    
    /**
     * 从导入的xpdl文件初始化窗口
     */
    public void fromXpdl() {
        // With no package loaded, the controller's maps are left as they were.
        if (xpdlPackage == null) return;
        //xpdl文件为空
        endExt.clear();//清除上次装入的末端连接线
        // The order is fixed: each init method reads the field that the previous one set, from
        // processes to process to its activities, transitions and participants.
        initProcesses();//初始化WorkflowProcesses
        initProcess();//初始化WorkflowProcess(流程环节)
        initActivities();//初始化环节
        initTransitions();//初始化连接线
        initParticipants();//初始化参与者
        
        //将上面输完后，初始化文档
        HashMap activityPanels = initActivityPanels();//初始化环节
        // Needs the panel map because each transition's source and target panels are looked up in
        // it by id.
        HashMap linkLines = initLinkLines(activityPanels);//初始化连接线
        // Both maps replace the controller's maps by reference; this requires the FDController
        // singleton to exist already.
        FDController.getInstance().setActivityPanels(activityPanels);
        FDController.getInstance().setLinkLines(linkLines);
    }
    
    /**
     * 初始化XPDL工作流程集合
     * @return 过程集合
     */
    public WorkflowProcesses initProcesses() {
        xpdlProcesses = xpdlPackage.getWorkflowProcesses();
        return xpdlProcesses;
    }
    
    /**
     * 初始化单个工作流
     * 这里只写了只有一个流程进行处理
     * @return 流程
     */
    public WorkflowProcess initProcess() {
        // Only the first process of the package is shown; any other processes are ignored.
        xpdlProcess = xpdlProcesses.getWorkflowProcess(0);
        //读取初始表单ID
        ExtendedAttribute extendedAttribute = xpdlProcess.getExtendedAttributes() == null ? null
                : xpdlProcess.getExtendedAttributes().getExtendedAttributeByName("initFormId");
        if (extendedAttribute != null) {
            // An initFormId attribute on the process is passed to the view as the old form id;
            // without it the view keeps its previous value.
            FDView.getInstance().setOldFormId(extendedAttribute.getValue());
            FDUtils.getDebug().logInfo("旧表单：" + FDView.getInstance().getOldFormId(),module);
        }
        return xpdlProcess;
    }
    
    /**
     * 获得Activities
     * @return Activities
     */
    public Activities initActivities() {
        xpdlActivities = xpdlProcess.getActivities();
        return xpdlActivities;
    }
    
    /**
     * 得到Transitions，如果没有则进行创建
     * @return  xpdlTransitions
     */
    public Transitions initTransitions() {
        xpdlTransitions = xpdlProcess.getTransitions();
        // Creating and attaching an empty Transitions here lets initLinkLines append the start and
        // end transitions to it.
        if (xpdlTransitions==null) {//判断没有连接线，则建立新的连接线组合
        	xpdlTransitions=xpdlFactory.createTransitions();
        	xpdlProcess.setTransitions(xpdlTransitions);
        }
        return xpdlTransitions;
    }
    
    /**
     * 获得Participants
     * @return  xpdlParticipants
     */
    public Participants initParticipants() {
        xpdlParticipants = xpdlProcess.getParticipants();
        return xpdlParticipants;
    }
    
    /**
     * 将xpdl文件的环节内容放入环节集合里
     * @return HashMap 环节集合
     */
    public HashMap initActivityPanels() {
        HashMap activityPanels = new HashMap();
        // Reset on every iteration, so a route activity does not leave the type at "route" for the
        // next one.
        String sType="normal";
        
        if (xpdlActivities != null) {
            FDUtils.getDebug().logInfo("初始化xpdl面板："+xpdlActivities.getActivityCount(),module);
            for (int i = 0; i < xpdlActivities.getActivityCount(); i++) {
                //声明一个Activity对象，取得环节信息
            	Activity theActivity = xpdlActivities.getActivity(i);
            	// Visual info is matched by activity id; a miss creates a default entry carrying
            	// the same id and name and status leisure.
            	visualAct va=visualFlowReader.getVisualAct(theActivity.getId());
            	//取得相应id的visualAct信息
            	if(va==null){
            		va=visualFlowReader.getFactory().createvisualAct();
            		va.setId(theActivity.getId());
            		va.setName(theActivity.getName());
            		va.setStatus("leisure");
            	}
            	FDUtils.getDebug().logInfo("环节流转信息："+va.getStatus(),module);
            	
                //生成环节图形
                //通过环节是否有路由属性判断环节类型
                if (theActivity.getRoute() != null) {
                    FDUtils.getDebug().logInfo("路径环节："+theActivity.getRoute(),module);
                    // Any activity with a Route element is drawn as a route node, whatever the
                    // route holds.
                    sType="route";
                }else{
                	sType="normal";
                }
                FDUtils.getDebug().logInfo("环节类型："+sType,module);
                // Position comes from the activity's XOffset and YOffset extended attributes; both
                // must be present and numeric.
                ActivityPanel theAPanel = new ActivityPanel(theActivity,va,
                        Integer.parseInt(getActivityExtendAttrValue(theActivity, "XOffset")),
                        Integer.parseInt(getActivityExtendAttrValue(theActivity, "YOffset")),
                        sType) ;
                // Panels are keyed by activity id, so a later activity with a duplicate id
                // replaces the earlier panel.
                activityPanels.put(theActivity.getId(), theAPanel);
            }
        }     
        //处理初始和终结环节
        ExtendedAttributes eas=xpdlProcess.getExtendedAttributes();
        // Without process-level extended attributes no start or end nodes are added, and
        // initLinkLines adds no start or end transitions either.
        if(eas!=null){
            //从扩展属性中得到起始和终结环节
            activityPanels.put("activity_start",initSActivity(eas,"StartOfWorkflow","activity_start","开始"));
            // Putting the end nodes in with putAll keeps each one under its own id, so several end
            // nodes can coexist.
            activityPanels.putAll(initEActivity(eas,"EndOfWorkflow","activity_end","结束"));       
        }              
        return activityPanels;
    }
    
    /**
     * 读取活动元素的扩展属性
     * @param theActivity 活动元素
     * @param attrName 扩展属性名称
     * @return theAttrValue 扩展属性值
     */
    public String getActivityExtendAttrValue(Activity theActivity, String attrName) {
        String theAttrValue = null;
        ExtendedAttributes extendedAttributes = theActivity.getExtendedAttributes();
        // Every attribute is scanned and the last one with a matching name wins; with no match the
        // result is null.
        for (int i = 0; i < extendedAttributes.getExtendedAttributeCount(); i++) {
            ExtendedAttribute extendedAttribute = extendedAttributes.getExtendedAttribute(i);
            if (extendedAttribute.getName().equals(attrName)) {
                theAttrValue = extendedAttribute.getValue();
            }
        }
        return theAttrValue;
    }
    
    /**
     * 初始化开始环节
     * @param eas 活动元素属性列表
     * @param eaName 扩展属性名称
     * @param actID 环节ID
     * @param actName 环节名称
     * @return 开始环节图形
     */
    private  ActivityPanel initSActivity(ExtendedAttributes eas,String eaName,String actID,String actName){
    	//得到扩展属性内容
    	ExtendedAttribute ea=eas.getExtendedAttributeByName(eaName);
    	String value=ea.getValue();
    	// The attribute value is split on ";"; index 2 and index 3 give x and y, and
    	// initSTransision reads index 1 as the id of the first real activity.
    	List parts=StringUtils.StrDivToList(value,";");
    	String x=(String)parts.get(2);
    	String y=(String)parts.get(3);
    	//创建开始环节
    	Activity act=xpdlFactory.createActivity();
    	act.setId(actID);
    	act.setName(actName);
    	// The start node is obtained through StartPanel.getInstance, which FDController.clear()
    	// pairs with StartPanel.detete().
    	StartPanel ap=StartPanel.getInstance(act,Integer.parseInt(x),Integer.parseInt(y));
    	// Start and end nodes are marked not connectable.
    	ap.setConnectable(false);
    	return ap;
    }
    
    /**
     * 初始化终结环节
     * @param eas 活动元素属性列表
     * @param eaName 扩展属性名称
     * @param actID 环节ID
     * @param actName 环节名称
     * @return 包含所有结束环节的集合
     */
    private  Map initEActivity(ExtendedAttributes eas,String eaName,String actID,String actName){
    	//创建集合
    	Map mEAct=new HashMap();
    	//得到结束环节扩展属性
    	ExtendedAttribute ea=eas.getExtendedAttributeByName(eaName);
    	// The attribute holds several end entries separated by "||", each split again on ";" like
    	// the start entry.
    	List lEnd=StringUtils.StrDivToList(ea.getValue(),"||");
    	if(lEnd!=null){
    		for(int i=0;i<lEnd.size();i++){
    			String value=lEnd.get(i).toString();
    	    	List parts=StringUtils.StrDivToList(value,";");
    	    	String x=(String)parts.get(2);
    	    	String y=(String)parts.get(3);
    	    	Activity act=xpdlFactory.createActivity();
    	    	String id;
    	    	// With fewer than six fields the end node has no id, so one is generated and
    	    	// appended to the entry for initETransision to read, after an empty fifth field when
    	    	// the entry has only four. With exactly five fields, e.g. "p;A1;300;120;q", the value
    	    	// becomes "p;A1;300;120;q;activity_end_<short id>", and index 5 holds the id.
    	    	if(parts.size()<6){
    	    		// The generated id starts with actID, e.g. "activity_end_" followed by a short
    	    		// id, and changes on every load.
    	    		id=actID+"_"+StringUtils.generateShortID();
    	    		//没有环节ID则生成ID，并追加到内容中
    	    		for(int n=parts.size();n<5;n++)value=value+";";
    	    		value=value+";"+id;
    	    	}else{
    	    		//环节ID传来
    	    		id=parts.get(5).toString();
    	    	}
    	    	//创建结束环节
    	    	act.setId(id);
    	    	act.setName(actName);
    	    	EndPanel ap=new EndPanel(act,Integer.parseInt(x),Integer.parseInt(y));
    	    	ap.setConnectable(false);
    	    	// Each end node is keyed by its own id, which is also the target id the matching
    	    	// end transition receives.
    	    	mEAct.put(id,ap);
    	    	// The possibly extended entry is stored so initETransision can read the source
    	    	// activity at index 1 and the end-node id at index 5.
    	    	endExt.add(value);//对结束连接线传值
    		}
    		return mEAct;
    	}else{ 		
    		return mEAct;
    	}
    }
       
    /**
     * 将xpdl文件的连接线放入线集合里
     * @param  activityPanels 环节集合
     * @return HashMap 连接线集合
     */
    public HashMap initLinkLines(HashMap activityPanels) {
        HashMap linkLines = new HashMap();
        int num=0;
        //处理基本的连接线
        if (xpdlTransitions != null){
        	// New transitions are appended after the existing ones, e.g. with 3 transitions the
        	// start one goes to index 3 and end ones to 4, 5 and so on.
        	num=xpdlTransitions.getTransitionCount();
        }
        //连接线放入集合并且存入XPDL模型中
        //处理初始和结束连接线
        ExtendedAttributes eas=xpdlProcess.getExtendedAttributes();
        if(eas!=null){
           // The start transition runs from activity_start, the key of the start panel, to the
           // activity named in the start entry.
           xpdlTransitions.setTransition(num++,initSTransision(eas,"StartOfWorkflow","Trans_start","起始连接"));
           // One transition is returned per end entry collected by initEActivity, in the same
           // order.
           List lET=initETransision(eas,"EndOfWorkflow","Trans_end","终止连接");
           for(int i=0;i<lET.size();i++){
                
        	   xpdlTransitions.setTransition(num++,(Transition)lET.get(i));
           }
        }    
        // The loop reads the count again, so it also covers the start and end transitions just
        // appended.
        for (int i = 0; i < xpdlTransitions.getTransitionCount(); i++) {
            //声明一个Transition,获得每一条连接线
        	Transition theTransition = xpdlTransitions.getTransition(i);
            //得到连接线的起点和终点
            LinkedPair theLinkedPair = new LinkedPair(theTransition.getFrom(), theTransition.getTo());
            // Source and target are resolved by the ids in the transition, so they pair with the
            // panels built by initActivityPanels.
            ActivityPanel source = (ActivityPanel) activityPanels.get(theLinkedPair.getSourceID());
            ActivityPanel target = (ActivityPanel) activityPanels.get(theLinkedPair.getTargetID());
            
            ExtendedAttribute ea;
            if(theTransition.getExtendedAttributes()!=null){
            	ea = theTransition.getExtendedAttributes().getExtendedAttributeByName("isOffset");	
            }else ea=null;
            LinkLine line;
            // Only the presence of an isOffset attribute matters; its value is not read.
            if (ea == null) {
                line = new LinkLine(theTransition,theLinkedPair.getId(), theLinkedPair, source, target, false);
            } else {
                line = new LinkLine(theTransition,theLinkedPair.getId(), theLinkedPair, source, target, true);
            }
            // Keyed by pair id, so transitions whose pairs give the same id overwrite one another
            // and the one with the higher index remains.
            linkLines.put(theLinkedPair.getId(), line);
        }
        return linkLines;
    }
    
    /**
     * @param eas 活动元素属性列表
     * @param eaName 扩展属性名称
     * @param tranID 连接线ID
     * @param tranName 连接线名称
     * @return tran 连接线
     */
    private  Transition initSTransision(ExtendedAttributes eas,String eaName,String tranID,String tranName){
    
    	//得到扩展属性内容
    	ExtendedAttribute ea=eas.getExtendedAttributeByName(eaName);
    	String value=ea.getValue();
    	List parts=StringUtils.StrDivToList(value,";");
    	//1是终点环节
    	String aim=(String)parts.get(1);
    	//创建开始连接线
    	Transition tran=xpdlFactory.createTransition();
    	tran.setId(tranID);
    	tran.setName(tranName);
    	// The direction depends on tranID: with "Trans_start" it runs from activity_start to index
    	// 1; with any other id it runs from index 1 to activity_end.
    	if("Trans_start".equals(tranID)){
    		tran.setFrom("activity_start");//假定开始环节ID
    		tran.setTo(aim);
    	}else{
    		tran.setFrom(aim);
    		tran.setTo("activity_end");//假定结束环节ID
    	}
    	return tran;
    }
    
    /**
     * @param eas 活动元素属性列表
     * @param eaName 扩展属性名称
     * @param tranID 连接线ID
     * @param tranName 连接线名称
     * @return 结束连接线列表
     */
    private  List initETransision(ExtendedAttributes eas,String eaName,String tranID,String tranName){
    
    	//创建集合
    	List lET=new ArrayList();
    	// Works from endExt rather than from eas, so it sees the end entries with the ids
    	// initEActivity added.
    	for(int i=0;i<endExt.size();i++){   	
			String value=endExt.get(i).toString();
	    	List parts=StringUtils.StrDivToList(value,";");
	    	//1是起点环节
	    	String aim=(String)parts.get(1);
	    	//创建结束连接线
	    	Transition tran=xpdlFactory.createTransition();
	    	// Each end transition gets a fresh generated id, so ids differ between loads.
	    	tran.setId(tranID+StringUtils.generateShortID());
	    	tran.setName(tranName);
	    	tran.setFrom(aim);
			// Index 5 holds the end-node id, either given in the entry or added by initEActivity.
			tran.setTo(parts.get(5).toString());//结束环节ID
			lET.add(tran);
    	}
    	return lET;
    }
    
}
