/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: its reader of a
 * flow's run state, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.visualflow;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The run state of one activity: status finish, employ or leisure, arrival and leave time, the
 * overtime flag and the processing records.
 */
public class visualAct {

    private String id;
    private String name;
    private String status;
    private String arrivetime;
    private String leavetime;
    private String isdelay;
    private List processes = new ArrayList();

    visualAct() {
    }

    public visualAct(Element e) {
        id = VisualflowFactory.attribute(e, "id");
        name = VisualflowFactory.attribute(e, "name");
        status = VisualflowFactory.attribute(e, "status");
        arrivetime = VisualflowFactory.attribute(e, "arrivetime");
        leavetime = VisualflowFactory.attribute(e, "leavetime");
        isdelay = VisualflowFactory.attribute(e, "isdelay");
        NodeList list = e.getElementsByTagName("process");
        for (int i = 0; i < list.getLength(); i++) {
            processes.add(new process((Element) list.item(i)));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public String getLeavetime() {
        return leavetime;
    }

    public String getIsdelay() {
        return isdelay;
    }

    public int getprocessCount() {
        return processes.size();
    }

    public process getProcess(int index) {
        return (process) processes.get(index);
    }
}
