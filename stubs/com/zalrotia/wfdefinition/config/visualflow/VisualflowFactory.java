/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: its reader of a
 * flow's run state, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.visualflow;

import org.w3c.dom.Element;

public class VisualflowFactory {

    public visualAct createvisualAct() {
        return new visualAct();
    }

    /**
     * The attribute's value, or null when it is left out.
     */
    static String attribute(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }
}
