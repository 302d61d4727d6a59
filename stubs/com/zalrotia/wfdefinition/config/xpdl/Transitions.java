/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class Transitions {

    private List transitions = new ArrayList();

    Transitions() {
    }

    Transitions(Element e) {
        for (Iterator it = PackageFactory.children(e, "Transition").iterator(); it.hasNext();) {
            transitions.add(new Transition((Element) it.next()));
        }
    }

    public int getTransitionCount() {
        return transitions.size();
    }

    public Transition getTransition(int index) {
        return (Transition) transitions.get(index);
    }

    /**
     * Replaces the transition at index; an index equal to the count appends.
     */
    public void setTransition(int index, Transition transition) {
        if (index == transitions.size()) {
            transitions.add(transition);
        } else {
            transitions.set(index, transition);
        }
    }
}
