/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import org.w3c.dom.Element;

/**
 * Automatic and Manual hold the text of their element, and are null when it is absent.
 */
public class StartMode {

    private String automatic;
    private String manual;

    StartMode(Element e) {
        automatic = PackageFactory.childText(e, "Automatic");
        manual = PackageFactory.childText(e, "Manual");
    }

    public String getAutomatic() {
        return automatic;
    }

    public String getManual() {
        return manual;
    }
}
