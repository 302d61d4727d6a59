/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import org.w3c.dom.Element;

public class Package {

    private String id;
    private WorkflowProcesses workflowProcesses;

    Package(Element e) {
        id = e.getAttribute("Id");
        Element processes = PackageFactory.child(e, "WorkflowProcesses");
        if (processes != null) {
            workflowProcesses = new WorkflowProcesses(processes);
        }
    }

    public String getId() {
        return id;
    }

    public WorkflowProcesses getWorkflowProcesses() {
        return workflowProcesses;
    }
}
