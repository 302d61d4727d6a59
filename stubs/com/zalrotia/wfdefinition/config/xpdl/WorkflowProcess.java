/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import org.w3c.dom.Element;

/**
 * Each part is null when its element is absent.
 */
public class WorkflowProcess {

    private Activities activities;
    private Transitions transitions;
    private Participants participants;
    private ExtendedAttributes extendedAttributes;

    WorkflowProcess(Element e) {
        Element part = PackageFactory.child(e, "Activities");
        if (part != null) {
            activities = new Activities(part);
        }
        part = PackageFactory.child(e, "Transitions");
        if (part != null) {
            transitions = new Transitions(part);
        }
        if (PackageFactory.child(e, "Participants") != null) {
            participants = new Participants();
        }
        extendedAttributes = ExtendedAttributes.of(e);
    }

    public Activities getActivities() {
        return activities;
    }

    public Transitions getTransitions() {
        return transitions;
    }

    public void setTransitions(Transitions transitions) {
        this.transitions = transitions;
    }

    public Participants getParticipants() {
        return participants;
    }

    public ExtendedAttributes getExtendedAttributes() {
        return extendedAttributes;
    }
}
