/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import org.w3c.dom.Element;

public class Activity {

    private String id;
    private String name;
    private String description;
    private String route;
    private StartMode startMode;
    private FinishMode finishMode;
    private ExtendedAttributes extendedAttributes;

    Activity() {
    }

    Activity(Element e) {
        id = e.getAttribute("Id");
        name = e.getAttribute("Name");
        description = PackageFactory.childText(e, "Description");
        route = PackageFactory.childText(e, "Route");
        Element mode = PackageFactory.child(e, "StartMode");
        if (mode != null) {
            startMode = new StartMode(mode);
        }
        mode = PackageFactory.child(e, "FinishMode");
        if (mode != null) {
            finishMode = new FinishMode(mode);
        }
        extendedAttributes = ExtendedAttributes.of(e);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return "" for an empty Route element, null when there is none
     */
    public String getRoute() {
        return route;
    }

    public StartMode getStartMode() {
        return startMode;
    }

    public FinishMode getFinishMode() {
        return finishMode;
    }

    public ExtendedAttributes getExtendedAttributes() {
        return extendedAttributes;
    }
}
