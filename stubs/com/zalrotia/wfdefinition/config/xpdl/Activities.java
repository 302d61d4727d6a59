/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class Activities {

    private List activities = new ArrayList();

    Activities(Element e) {
        for (Iterator it = PackageFactory.children(e, "Activity").iterator(); it.hasNext();) {
            activities.add(new Activity((Element) it.next()));
        }
    }

    public int getActivityCount() {
        return activities.size();
    }

    public Activity getActivity(int index) {
        return (Activity) activities.get(index);
    }
}
