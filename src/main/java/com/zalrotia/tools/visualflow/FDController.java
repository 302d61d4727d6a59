/*
 * Singleton controller that owns the workflow drawing. It places the shared WorkspacePanel in a
 * scroll pane on the given container, keeps activity panels and link lines in two maps, and
 * redraws the workspace from them. Loading goes through FDHandler, which parses the XPDL and then
 * hands rebuilt maps back through setActivityPanels and setLinkLines on this singleton, so
 * getInstance(container) must have run before any open call. Each open path clears the maps and
 * the undo history first and redraws afterwards. Link lines added through addLinkLine are recorded
 * in an UndoManager, so undo and redo can remove and restore them.
 */
package com.zalrotia.tools.visualflow;

import com.zalrotia.tools.visualflow.graph.ActivityPanel;
import com.zalrotia.tools.visualflow.graph.EndPanel;
import com.zalrotia.tools.visualflow.graph.LinkLine;
import com.zalrotia.tools.visualflow.graph.LinkedPair;
import com.zalrotia.tools.visualflow.graph.StartPanel;
import com.zalrotia.tools.visualflow.graph.WorkspacePanel;
import com.zalrotia.wfdefinition.config.xpdl.PackageFactory;

import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;

/**
 * <p>xpdl可视化控制类</p>
 */
public class FDController {
    
    private static final String module = FDController.class.getName();
    
    /**
     * The handler writes its results into this controller through FDController.getInstance(), not
     * through this field, so the static instance must already be set when a load runs.
     */
    private FDHandler handler = new FDHandler();
    private WorkspacePanel workspacePanel;//存放所有环节图形的面板
    /**
     * Keyed by activity id, including the synthetic start key activity_start and the generated
     * end-node ids; setActivityPanels replaces the whole map, so a reference taken earlier from
     * getActivityPanels can become stale.
     */
    private HashMap activityPanels = new HashMap();//用于存放所有环节图形
    /**
     * Keyed by LinkedPair id, so a second line for a pair with the same id replaces the first.
     */
    private HashMap linkLines = new HashMap();//用于存放所有的转移线
    /**
     * Within this class only addLinkLine records edits, and clear() discards them all, so undo
     * never reaches across a load.
     */
    private UndoManager history = new UndoManager();
    
    StartPanel startPanel;
    EndPanel endPanel;
    
    private static FDController instance = null;
    /**
     * 获得单例
     * @return FDController 控制器对象
     */
    public static FDController getInstance() {
        // Returns null until getInstance(container) or setInstance has run.
        return instance;
    }
    /**
     * getInstance的载入
     * @param container WorkspacePanel容器
     * @return FDController 控制器对象
     */
    public static FDController getInstance(Container container) {
        // Only the first call builds the controller and runs renew(); later calls ignore their
        // container argument and return the existing instance.
        if (instance == null) {
            instance = new FDController(container);
            instance.renew();
        }
        return instance;
    }
    /**
     * 私有的构造器，保证单例
     * @param container WorkspacePanel容器
     */
    private FDController(Container container) {
        //生成工作视图组件
        this.workspacePanel = WorkspacePanel.getInstance();
        // The vertical scroll bar is always shown, so the layout does not shift when the drawing
        // grows taller than the view.
        JScrollPane graph = new JScrollPane();
        graph.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        graph.setViewportView(workspacePanel);
        
        container.add(graph);
    }
    
    /**
     * 清理所有数据容器
     */
    public void clear() {
        // Empties the undo history before the maps, so no recorded edit can later re-insert a line
        // from the previous drawing.
        StartPanel.detete();
        history.discardAllEdits();
        activityPanels.clear();
        linkLines.clear();
    }
    
    /**
     * 把状态内容写到工作区的status域中
     * @param message 状态信息
     */
    public void showStatus(String message) {
        FDView.getInstance().showStatus(message);
    }
    
    /**
     * 撤销动作
     */
    public void undo() {
        if (history.canUndo()) {
            try {
                // The status is read before undo() because afterwards the presentation name would
                // describe the next edit down the stack, not the one being undone.
                FDView.getInstance().showStatus(history.getUndoPresentationName());
                history.undo();
            } catch (CannotUndoException cue) {
                cue.printStackTrace();
            }
        }
    }
    
    /**
     * 重做动作
     */
    public void redo() {
        if (history.canRedo()) {
            try {
                FDView.getInstance().showStatus(history.getRedoPresentationName());
                history.redo();
            } catch (CannotRedoException cre) {
                cre.printStackTrace();
            }
        }
    }
    
    /**
     * 打开文件
     * @param fName xpdl文档名称
     */
    public void openByFile(String fName) {
        // Clearing happens before the empty-name check, so a null or empty name still leaves an
        // empty workspace.
        clear();//清理容器
        //为了保证取到正确的路径，需要进行路径连接
        if(fName == null | "".equals(fName))return;
        
        // The name is resolved under this fixed resource prefix, e.g. "a.xpdl" becomes
        // "com/zalrotia/tools/visualflow/resource/a.xpdl".
        String fPath = "com/zalrotia/tools/visualflow/resource/".concat(fName);
        // The boolean result is ignored; on failure the handler never reaches setActivityPanels,
        // so the maps stay as clear() left them and the view draws nothing.
        handler.openByFile(fPath);
        workspacePanel.setVisible(true);
        updateView();//更新图形
    }
    
    /**
     * 将xpdl字符串转为图形
     * @param sXpdl xpdl字符串
     */
    public void openByString(String sXpdl){
        clear();//清理容器
        if(sXpdl==null | "".equals(sXpdl))return;
        handler.openByString(sXpdl);
        workspacePanel.setVisible(true);
        updateView();//更新图形
    }
    
    /**
     * 将xpdl文件可视化
     * @param sXpdl xpdl文档
     * @param sInfo 可视化信息
     */
    public void visualXpdl(String sXpdl,String sInfo){
        clear();//清理容器
        handler.visualXpdl(sXpdl,sInfo);
        workspacePanel.setVisible(true);
        // Uses initView rather than updateView so that lines whose ends are the same activity are
        // marked as circles before drawing.
        initView();//初始化图形
    }
    
    /**
     * 用当前环节和转移线，更新工作区
     */
    public void updateView() {
        workspacePanel.updateView(activityPanels, linkLines);
    }
    
    /**
     * 判断是否有自循环，有则替换新图形
     */
    public void initView() { 
        // Must run after the handler has set both maps, because each line is looked up again in
        // activityPanels by its pair's source and target ids.
        for (Iterator iter = linkLines.keySet().iterator();
                iter.hasNext();) {
            Object key = iter.next();
            LinkLine line = (LinkLine) linkLines.get(key);
            LinkedPair addPair = line.getPair();
            ActivityPanel source = (ActivityPanel) activityPanels.get(addPair.getSourceID());
            ActivityPanel target = (ActivityPanel) activityPanels.get(addPair.getTargetID());
            // Self-loops are detected by equal panel names, not by equal ids.
            if(source.getName().equals(target.getName())){
            	line.setIsCircle(true);
            }           
        }
        workspacePanel.updateView(activityPanels, linkLines);
    }
    
    /**
     * 初始化环节和直线
     * 主要用于换新环节、线后能显示
     */
    public void renew() {
        // Drops all data and history, then redraws the now empty maps.
        clear();
        workspacePanel.setVisible(true);
        updateView();
    }
    
    /**
     * 获得工作面板
     * @return WorkspacePanel 工作面板
     */
    public WorkspacePanel getWorkspacePanel() {
        return this.workspacePanel;
    }
    
    /**
     * 获得工作区环节集合
     * @return HashMap 环节集合
     */
    public HashMap getActivityPanels() {
        return this.activityPanels;
    }
    
    /**
     * 添加新线
     * @param newPair 线的属性
     * @return LinkLine 新线组件
     */
    public LinkLine createLinkLine(LinkedPair newPair) {
        // A pair already present gives null, and the caller gets no line.
        if (linkLines.containsKey(LinkedPair.getId(newPair))) {
            return null;
        }
        boolean isOffset = false;
        // Alternates the offset with the reverse line: if B→A exists without offset, a new A→B
        // gets isOffset true; if B→A is already offset, or no reverse line exists, A→B gets false.
        if (linkLines.containsKey(LinkedPair.getReverseId(newPair))) {
            if (((LinkLine) linkLines.get(LinkedPair.getReverseId(newPair))).getIsOffset()) {
                isOffset = false;
            } else {
                isOffset = true;
            }
        }
        ActivityPanel source = (ActivityPanel) activityPanels.get(newPair.getSourceID());
        ActivityPanel target = (ActivityPanel) activityPanels.get(newPair.getTargetID());
        // The line is only built here, not stored; addLinkLine must be called to put it in the map
        // and record it for undo.
        return new LinkLine(newPair.getId(), newPair, source, target, isOffset);
    }
    
    /**
     * 把连接线放入集合，并更新工作区
     * @param line 连接线
     */
    public void addLinkLine(final LinkLine line) {
        // An existing line with the same id is replaced. The addition is recorded in history:
        // undo takes the line out again and redo puts it back.
        linkLines.put(line.getId(), line);
        // The super calls keep AbstractUndoableEdit's own undo/redo state; calling undo twice in a
        // row makes it throw CannotUndoException, which the controller's undo method catches.
        history.addEdit(new AbstractUndoableEdit() {
            public void undo() {
                super.undo();
                linkLines.remove(line.getId());
                updateView();
            }
            public void redo() {
                super.redo();
                linkLines.put(line.getId(), line);
                updateView();
            }
            public String getPresentationName() {
                return "添加连接线";
            }
        });
        // Redraws at once so the new line appears without waiting for another update.
        updateView();
    }
    
    /**
     * 把环节集合放入activityPanels的数据容器中
     * @param map 环节集合
     */
    public void setActivityPanels(HashMap map) {
        // Replaces the map reference instead of copying entries.
        this.activityPanels = map;
    }
    
    /**
     * 获得连接线集合
     * @return HashMap 连接线集合
     */
    public HashMap getLinkLines() {
        return this.linkLines;
    }
    
    /**
     * 获得编号为id的linkline
     * @param id 线的id
     * @return id为id的线
     */
    public LinkLine getLinkLine(String id) {
        return (LinkLine) linkLines.get(id);
    }
    
    /**
     * 把连接线集合放入linkLines的数据容器中
     * @param map 连接线集合
     */
    public void setLinkLines(HashMap map) {
        this.linkLines = map;
    }
    
    /**
     * @param controller 对象实例
     */
    public static void setInstance(FDController controller) {
        // Overwrites the singleton, so later getInstance() calls and handler loads use the given
        // controller.
        instance = controller;
    }
    
    /**
     * 获得xpdl生成工厂
     * @return PackageFactory xpdl生成工厂
     */
    public PackageFactory getXpdlFactory() {
    	// Returns the factory from the handler's most recent load, or null before any load has set
    	// it.
    	return handler.getFactory();
    }
 
}
