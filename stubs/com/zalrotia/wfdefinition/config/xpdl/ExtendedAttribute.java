/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import org.w3c.dom.Element;

public class ExtendedAttribute {

    private String name;
    private String value;

    ExtendedAttribute(Element e) {
        name = e.getAttribute("Name");
        value = e.getAttribute("Value");
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
