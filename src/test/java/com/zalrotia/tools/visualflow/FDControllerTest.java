/*
 * Tests the controller against bundled resources: loading a flow with and without run state,
 * clearing on bad input, replacing one diagram with another, and adding, undoing and redoing a
 * line. Each test begins with freshController, so no diagram carries over from an earlier test.
 * Panels are keyed by activity id, and lines by "source_2_target".
 */
package com.zalrotia.tools.visualflow;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrotia.tools.visualflow.graph.ActivityPanel;
import com.zalrotia.tools.visualflow.graph.LinkLine;
import com.zalrotia.tools.visualflow.graph.LinkedPair;

import java.awt.BorderLayout;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class FDControllerTest {

    /**
     * The name resolves against this class's package, and the bytes are decoded as UTF-8 so the
     * Chinese names and comments compare correctly; a missing resource makes getResourceAsStream
     * return null, and the call then fails.
     */
    static String resource(String name) throws Exception {
        return new String(FDControllerTest.class.getResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A controller as the program makes it at its start, with a handler that has loaded nothing. */
    static FDController freshController() {
        // The view must exist first because status text still goes to its south label.
        // setInstance(null) then drops the controller the view registered, and the new one draws
        // into a detached JPanel instead of the frame.
        FDView.getInstance();
        FDController.setInstance(null);
        return FDController.getInstance(new JPanel());
    }

    static String status(FDController c, String id) {
        return ((ActivityPanel) c.getActivityPanels().get(id)).getStatus();
    }

    /**
     * Returns the first key with the prefix, or null; the generated end node's id is known only by
     * its prefix.
     */
    static String key(Set keys, String prefix) {
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String k = (String) it.next();
            if (k.startsWith(prefix)) return k;
        }
        return null;
    }

    @Test
    void visualXpdlDrawsRunStateStartEndLoopAndOffsetLines() throws Exception {
        FDController c = freshController();
        c.visualXpdl(resource("flow.xpdl"), resource("state.xml"));

        Map panels = c.getActivityPanels();
        Map lines = c.getLinkLines();
        assertEquals("finish", status(c, "B1"));
        assertEquals("employ", status(c, "B2"));
        assertEquals("leisure", status(c, "B3"));
        assertEquals("form7", FDView.getInstance().getOldFormId());
        // an empty <Route/> makes a route activity, a missing one a normal activity
        assertEquals("route", ((ActivityPanel) panels.get("B2")).getType());
        assertEquals("normal", ((ActivityPanel) panels.get("B1")).getType());

        assertTrue(lines.containsKey("activity_start_2_B1"), "start line");
        assertTrue(panels.containsKey("end_b2"));
        assertTrue(lines.containsKey("B2_2_end_b2"));
        String generatedEnd = key(panels.keySet(), "activity_end_");
        assertNotNull(generatedEnd);
        assertTrue(lines.containsKey("B3_2_" + generatedEnd));
        assertEquals(7, lines.size());

        assertTrue(c.getLinkLine("B3_2_B3").getIsCircle());
        assertFalse(c.getLinkLine("B1_2_B2").getIsCircle());
        assertTrue(c.getLinkLine("B3_2_B1").getIsOffset());
        assertFalse(c.getLinkLine("B1_2_B2").getIsOffset());

        // the run state's records and times reach the panel
        ActivityPanel b1 = (ActivityPanel) panels.get("B1");
        assertEquals(2, b1.getVisualAct().getprocessCount());
        String tip = b1.getTipFlow(b1.getActivity(), b1.getVisualAct());
        assertTrue(tip.contains("张三") && tip.contains("同意") && tip.contains("2.0小时"), tip);
    }

    @Test
    void processWithoutExtendedAttributesLoadsWithoutStartAndEnd() throws Exception {
        FDController c = freshController();
        // (?s) lets .*? run across line breaks, and the lazy match stops at the first closing tag.
        // This removes the process's ExtendedAttributes block, and with it the start and end
        // nodes: 6 panels drop to 3, and 7 lines drop to 4 once the start line, B2_2_end_b2 and
        // B3's line to the generated end are gone.
        String flow = resource("flow.xpdl").replaceAll("(?s)<ExtendedAttributes>\\s*<ExtendedAttribute Name=\"initFormId\".*?</ExtendedAttributes>", "");
        c.visualXpdl(flow, resource("state.xml"));
        assertEquals("finish", status(c, "B1"));
        assertEquals(3, c.getActivityPanels().size());
        assertEquals(4, c.getLinkLines().size());
    }

    @Test
    void openByFileLoadsTheBundledDefinitionWithEveryActivityIdle() {
        FDController c = freshController();
        c.openByFile("approval.xpdl");
        for (String id : new String[] {"A1", "A2", "A3"}) {
            assertEquals("leisure", status(c, id));
        }
        assertTrue(c.getLinkLines().containsKey("activity_start_2_A1"));
        // approval.xpdl gives 5 lines, the start line among them, and 5 panels, as the test below
        // also counts.
        assertEquals(5, c.getLinkLines().size());
    }

    @Test
    void openByStringLoadsWithEveryActivityIdle() throws Exception {
        FDController c = freshController();
        c.openByString(resource("flow.xpdl"));
        for (String id : new String[] {"B1", "B2", "B3"}) {
            assertEquals("leisure", status(c, id));
        }
        assertEquals(6, c.getActivityPanels().size());
    }

    @Test
    void emptyOrBrokenInputLeavesNothingLoaded() throws Exception {
        FDController c = freshController();
        String flow = resource("flow.xpdl");
        c.visualXpdl(flow, resource("state.xml"));
        c.openByFile("");
        assertTrue(c.getActivityPanels().isEmpty() && c.getLinkLines().isEmpty());

        c.visualXpdl(flow, resource("state.xml"));
        c.visualXpdl(flow, "");
        assertTrue(c.getActivityPanels().isEmpty() && c.getLinkLines().isEmpty());

        c.openByString("<Package><WorkflowProcesses>");
        assertTrue(c.getActivityPanels().isEmpty() && c.getLinkLines().isEmpty());
    }

    @Test
    void secondLoadHoldsOnlyTheSecondDiagram() throws Exception {
        FDController c = freshController();
        c.visualXpdl(resource("flow.xpdl"), resource("state.xml"));
        c.openByFile("approval.xpdl");

        Map panels = c.getActivityPanels();
        assertEquals(5, panels.size());
        assertFalse(panels.containsKey("B1"));
        assertEquals(5, c.getLinkLines().size());
        // Every line's two ends must be panels of the current map, so no line from the first
        // diagram still points at a discarded panel.
        for (Iterator it = c.getLinkLines().values().iterator(); it.hasNext();) {
            LinkLine line = (LinkLine) it.next();
            assertTrue(panels.containsValue(line.getSourcePanel()), line.getId());
            assertTrue(panels.containsValue(line.getTargetPanel()), line.getId());
        }
    }

    @Test
    void addedLineCanBeUndoneAndRedone() {
        FDController c = freshController();
        c.openByFile("approval.xpdl");
        // Reads back the label that FDView's constructor placed in the south region.
        JLabel status = (JLabel) ((BorderLayout) FDView.getInstance().getLayout())
                .getLayoutComponent(BorderLayout.SOUTH);

        assertNull(c.createLinkLine(new LinkedPair("A1", "A2")), "pair that already has a line");
        LinkLine reverse = c.createLinkLine(new LinkedPair("A3", "A2"));
        assertTrue(reverse.getIsOffset(), "reverse of a line that is not offset");
        assertFalse(c.createLinkLine(new LinkedPair("A1", "A3")).getIsOffset());

        c.addLinkLine(c.createLinkLine(new LinkedPair("A1", "A3")));
        assertTrue(c.getLinkLines().containsKey("A1_2_A3"));
        // Undo and redo both report the add-line action in the status bar.
        c.undo();
        assertFalse(c.getLinkLines().containsKey("A1_2_A3"));
        assertTrue(status.getText().contains("添加连接线"), status.getText());
        c.redo();
        assertTrue(c.getLinkLines().containsKey("A1_2_A3"));
        assertTrue(status.getText().contains("添加连接线"), status.getText());
    }
}
