/*
 * Starts the program through main as a user would, then checks that each workspace component is
 * showing with the icon for its status. A Robot click on B1 opens a window with its run details, a
 * click on that window hides it, and a click on the start node opens a new window. It needs a real
 * or virtual display, and it uses the shared singletons of view, controller, workspace and info
 * window.
 */
package com.zalrotia.tools.visualflow;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrotia.tools.visualflow.graph.ActivityPanel;
import com.zalrotia.tools.visualflow.graph.WorkspacePanel;
import com.zalrotia.tools.visualflow.ui.InfoWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

import org.junit.jupiter.api.Test;

/** Runs the program as a user starts it, under Xvfb, and clicks it with a Robot. */
class FDViewTest {

    static String file(String name) throws Exception {
        // main reads with Path, so resource URLs are turned into file-system paths; this works
        // only while the resources are plain files, not entries inside a jar.
        return Path.of(FDViewTest.class.getResource(name).toURI()).toString();
    }

    /**
     * Depth-first search for the first JLabel with an icon. An ImageIcon built from a URL carries
     * that URL as its description, so the part after the last '/' is the image's file name.
     */
    static String iconFile(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getIcon() != null) {
                String url = ((ImageIcon) ((JLabel) child).getIcon()).getDescription();
                return url.substring(url.lastIndexOf('/') + 1);
            }
            String found = child instanceof Container ? iconFile((Container) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    static void click(Robot robot, Component c) throws Exception {
        // The one-element array carries the point out of the lambda; the screen position is read
        // on the event thread.
        Point[] at = new Point[1];
        EventQueue.invokeAndWait(() -> {
            at[0] = c.getLocationOnScreen();
            at[0].translate(c.getWidth() / 2, c.getHeight() / 2);
        });
        robot.mouseMove(at[0].x, at[0].y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Polls up to 50 times, 100 ms apart (about 5 s), then asserts once more so a timeout
        // fails.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void showsTheFlowAndOpensTheRunDetailsOfAClickedActivity() throws Exception {
        FDView.main(new String[] {file("flow.xpdl"), file("state.xml")});
        Robot robot = new Robot();
        robot.waitForIdle();

        Map shown = new HashMap();
        for (Component c : WorkspacePanel.getInstance().getComponents()) {
            assertTrue(c.isShowing());
            // The cast requires every workspace child to be an ActivityPanel.
            shown.put(((ActivityPanel) c).getName(), iconFile((Container) c));
        }
        assertEquals("start.png", shown.get("activity_start"));
        assertEquals("finish.png", shown.get("B1"));
        assertEquals("xhjzb.png", shown.get("B2"));
        assertEquals("leisure.png", shown.get("B3"));
        assertEquals("end.png", shown.get("end_b2"));
        // Six panels: the five named above plus the generated end, whose name is not fixed.
        assertEquals(6, shown.size());

        click(robot, (Component) FDController.getInstance().getActivityPanels().get("B1"));
        waitFor(() -> InfoWindow.getInfoWindow() != null && InfoWindow.getInfoWindow().isVisible());
        JWindow info = InfoWindow.getInfoWindow();
        String text = ((JLabel) info.getContentPane().getComponent(0)).getText();
        for (String part : new String[] {"到达时间", "离开时间", "滞留时间</b>：2.0小时", "是否超时</b>：是",
                "处理人", "张三", "同意", "首次"}) {
            assertTrue(text.contains(part), part);
        }

        click(robot, info);
        waitFor(() -> !info.isVisible());

        // the start node has no run state: its window shows the plain tip
        click(robot, (Component) FDController.getInstance().getActivityPanels().get("activity_start"));
        // Waits for a different window instance, so each click opens a new window rather than
        // reusing the hidden one.
        waitFor(() -> InfoWindow.getInfoWindow() != info && InfoWindow.getInfoWindow().isVisible());
        assertTrue(((JLabel) InfoWindow.getInfoWindow().getContentPane().getComponent(0)).getText().contains("开始"));
    }
}
