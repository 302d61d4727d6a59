/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: its reader of a
 * flow's run state, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.visualflow;

import org.w3c.dom.Element;

/**
 * One processing record of an activity.
 */
public class process {

    private String handler;
    private String comment;
    private String datetime;
    private String remark;

    process(Element e) {
        handler = VisualflowFactory.attribute(e, "handler");
        comment = VisualflowFactory.attribute(e, "comment");
        datetime = VisualflowFactory.attribute(e, "datetime");
        remark = VisualflowFactory.attribute(e, "remark");
    }

    public String getHandler() {
        return handler;
    }

    public String getComment() {
        return comment;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getRemark() {
        return remark;
    }
}
