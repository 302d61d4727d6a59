/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class WorkflowProcesses {

    private List workflowProcesses = new ArrayList();

    WorkflowProcesses(Element e) {
        for (Iterator it = PackageFactory.children(e, "WorkflowProcess").iterator(); it.hasNext();) {
            workflowProcesses.add(new WorkflowProcess((Element) it.next()));
        }
    }

    public WorkflowProcess getWorkflowProcess(int index) {
        return (WorkflowProcess) workflowProcesses.get(index);
    }
}
