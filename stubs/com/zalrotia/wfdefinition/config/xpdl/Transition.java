/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import org.w3c.dom.Element;

public class Transition {

    private String id;
    private String name;
    private String from;
    private String to;
    private ExtendedAttributes extendedAttributes;

    Transition() {
    }

    Transition(Element e) {
        id = e.getAttribute("Id");
        name = e.getAttribute("Name");
        from = e.getAttribute("From");
        to = e.getAttribute("To");
        extendedAttributes = ExtendedAttributes.of(e);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * @return null when the element has no ExtendedAttributes
     */
    public ExtendedAttributes getExtendedAttributes() {
        return extendedAttributes;
    }
}
