/*
 * Tests ActivityPanel's text formatting without a controller. The first process of flow.xpdl and
 * the run state from state.xml are loaded once, and panels are built at (0,0) with type "normal".
 * The tests check stay-time units, the fallback from the flow tip to the plain tip, and the
 * tooltip's route marker and start and finish modes.
 */
package com.zalrotia.tools.visualflow.graph;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrotia.wfdefinition.config.VisualFlowReader;
import com.zalrotia.wfdefinition.config.visualflow.visualAct;
import com.zalrotia.wfdefinition.config.xpdl.Activities;
import com.zalrotia.wfdefinition.config.xpdl.PackageFactory;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ActivityPanelTest {

    static Activities activities;
    static VisualFlowReader runState;

    static String resource(String name) throws Exception {
        // Absolute path, because this class lives in the graph subpackage while the resources sit
        // in the parent package.
        return new String(ActivityPanelTest.class.getResourceAsStream("/com/zalrotia/tools/visualflow/" + name)
                .readAllBytes(), StandardCharsets.UTF_8);
    }

    @BeforeAll
    static void load() throws Exception {
        activities = new PackageFactory().loadDocumentByString(resource("flow.xpdl"))
                .getWorkflowProcesses().getWorkflowProcess(0).getActivities();
        runState = new VisualFlowReader(resource("state.xml"));
    }

    /** index 0 is B1 (finish, two records), 1 is B2 (employ, no record, empty Route, start mode only), 2 is B3 (no Route, no modes) */
    static ActivityPanel panel(int index, visualAct va) {
        return new ActivityPanel(activities.getActivity(index), va, 0, 0, "normal");
    }

    @Test
    void stayTimeIsShownInTheLargestUnitItExceeds() {
        ActivityPanel p = panel(0, runState.getVisualAct("B1"));
        // 90000000 ms is 25 h, so 25/24 gives 1.04 days; 3723000 ms is 3723 s, so 3723/3600 gives
        // 1.03 hours; 90000 ms gives 1.5 minutes. Less than a second still shows in seconds
        // (0.45), and a null or empty start gives "0".
        assertEquals("1.04天", p.getStaytime("0", "90000000"));
        assertEquals("1.03小时", p.getStaytime("0", "3723000"));
        assertEquals("1.5分钟", p.getStaytime("0", "90000"));
        assertEquals("1.5秒", p.getStaytime("1000", "2500"));
        assertEquals("0.45秒", p.getStaytime("0", "450"));
        assertEquals("0", p.getStaytime(null, "450"));
        assertEquals("0", p.getStaytime("", "450"));
    }

    @Test
    void flowTipFallsBackToThePlainTipWithoutRecordsOrWhenIdle() throws Exception {
        // The status is leisure even though there is a record, so the flow tip must equal the
        // plain tip; B2 with status employ and no records must fall back too.
        visualAct idle = new VisualFlowReader("<visualflow><visualAct id='B1' status='leisure'>"
                + "<process handler='x'/></visualAct></visualflow>").getVisualAct("B1");
        ActivityPanel p = panel(0, idle);
        assertEquals(p.getTipStr(p.getActivity(), idle), p.getTipFlow(p.getActivity(), idle));

        visualAct employ = runState.getVisualAct("B2");
        ActivityPanel b2 = panel(1, employ);
        assertEquals(b2.getTipStr(b2.getActivity(), employ), b2.getTipFlow(b2.getActivity(), employ));

        visualAct finish = runState.getVisualAct("B1");
        ActivityPanel b1 = panel(0, finish);
        String tip = b1.getTipFlow(b1.getActivity(), finish);
        assertTrue(tip.contains("到达时间") && tip.contains("是否超时</b>：是") && tip.contains("李四"), tip);
    }

    @Test
    void tooltipMarksRouteActivitiesAndShowsEachModeOnItsOwn() {
        String b1 = panel(0, runState.getVisualAct("B1")).getToolTipText();
        // B1 starts manually, finishes automatically, and shows its finished status; it has a
        // Route element, so it is not marked as a route activity.
        assertTrue(b1.contains("开始方式：</strong></td><td>手动"), b1);
        assertTrue(b1.contains("结束方式：</strong></td><td>自动"), b1);
        assertTrue(b1.contains("完成-已办环节"), b1);
        assertFalse(b1.contains("虚环节"), b1);
        String b2 = panel(1, runState.getVisualAct("B2")).getToolTipText();
        assertTrue(b2.contains("虚环节"), b2);
        // B2 has only a start mode, so the finish cell stays empty rather than failing.
        assertTrue(b2.contains("开始方式：</strong></td><td>自动") && b2.contains("结束方式：</strong></td><td></td>"), b2);
        String b3 = panel(2, runState.getVisualAct("B2")).getToolTipText(); // B3 has no run state of its own
        assertTrue(b3.contains("开始方式：</strong></td><td></td>"), b3);
    }
}
