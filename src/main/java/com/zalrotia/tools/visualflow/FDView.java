/*
 * Shows a workflow diagram as the program's single main panel, with a status label along its
 * bottom edge, and remembers the flow's initial form id. The constructor hands this panel to the
 * controller. main creates this view before it calls the controller, so the controller already has
 * the panel when loading starts. With two arguments, main reads both files as text and passes them
 * to visualXpdl; with one argument, it passes that name to openByFile; with any other count it
 * opens an empty frame.
 */
package com.zalrotia.tools.visualflow;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>流程可视化主视图，也是程序的入口</p>
 * <p>用法：FDView FLOW.xpdl RUNSTATE.xml 显示流程及其流转状态；
 *    FDView NAME 从资源目录装入NAME</p>
 */
public class FDView extends JPanel {

    /**
     * Created lazily by getInstance on its first call and kept for the rest of the run, so every
     * test in the same JVM shares this panel and its status label.
     */
    private static FDView instance = null;
    private JLabel status = new JLabel(" ");//状态栏
    private String oldFormId;//流程的初始表单ID

    /**
     * 获得单例，首次调用时生成工作区
     * @return FDView 主视图
     */
    public static FDView getInstance() {
        if (instance == null) {
            instance = new FDView();
        }
        return instance;
    }

    private FDView() {
        super(new BorderLayout());
        add(status, BorderLayout.SOUTH);
        // The controller puts its scroll pane into this panel's centre.
        FDController.getInstance(this);
    }

    /**
     * 把状态信息写到状态栏
     * @param message 状态信息
     */
    public void showStatus(String message) {
        status.setText(message);
    }

    public void setOldFormId(String formId) {
        this.oldFormId = formId;
    }

    public String getOldFormId() {
        return this.oldFormId;
    }

    public static void main(String[] args) throws Exception {
        // Both files are read before the frame is built, so an unreadable path throws out of main
        // and no window ever appears.
        final String xpdl = args.length == 2 ? Files.readString(Path.of(args[0])) : null;
        final String info = args.length == 2 ? Files.readString(Path.of(args[1])) : null;
        // invokeAndWait makes main return only after the frame is visible and the diagram is
        // loaded, so callers can inspect components right away.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("visualflow");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(getInstance());
                frame.setSize(800, 600);
                frame.setVisible(true);
                if (args.length == 2) {
                    FDController.getInstance().visualXpdl(xpdl, info);
                } else if (args.length == 1) {
                    FDController.getInstance().openByFile(args[0]);
                }
            }
        });
    }
}
