/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class ExtendedAttributes {

    private List extendedAttributes = new ArrayList();

    private ExtendedAttributes(Element e) {
        for (Iterator it = PackageFactory.children(e, "ExtendedAttribute").iterator(); it.hasNext();) {
            extendedAttributes.add(new ExtendedAttribute((Element) it.next()));
        }
    }

    /**
     * The ExtendedAttributes child of owner, or null when it has none.
     */
    static ExtendedAttributes of(Element owner) {
        Element e = PackageFactory.child(owner, "ExtendedAttributes");
        return e == null ? null : new ExtendedAttributes(e);
    }

    public int getExtendedAttributeCount() {
        return extendedAttributes.size();
    }

    public ExtendedAttribute getExtendedAttribute(int index) {
        return (ExtendedAttribute) extendedAttributes.get(index);
    }

    /**
     * @return the first attribute with that name, or null
     */
    public ExtendedAttribute getExtendedAttributeByName(String name) {
        for (Iterator it = extendedAttributes.iterator(); it.hasNext();) {
            ExtendedAttribute attribute = (ExtendedAttribute) it.next();
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }
}
