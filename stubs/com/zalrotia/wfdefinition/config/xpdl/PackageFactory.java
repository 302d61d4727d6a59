/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: part of its
 * XPDL 1.0 binding, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config.xpdl;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads XPDL with the JDK's DOM parser. Elements are matched by local name, so a document loads
 * with or without the XPDL namespace. A document that is not well-formed makes the load throw.
 */
public class PackageFactory {

    private String packageName;

    /**
     * @param path class-path resource path, without a leading /
     */
    public Package loadDocument(String path) throws Exception {
        try (InputStream in = PackageFactory.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            return load(new InputSource(in));
        }
    }

    public Package loadDocumentByString(String xpdl) throws Exception {
        return load(new InputSource(new StringReader(xpdl)));
    }

    private Package load(InputSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(source).getDocumentElement();
        packageName = root.getAttribute("Name");
        return new Package(root);
    }

    /**
     * @return the Name of the package loaded last
     */
    public String getPackageName() {
        return packageName;
    }

    public Activity createActivity() {
        return new Activity();
    }

    public Transition createTransition() {
        return new Transition();
    }

    public Transitions createTransitions() {
        return new Transitions();
    }

    /**
     * The child elements of parent with the given local name, in document order.
     */
    static List children(Element parent, String localName) {
        List found = new ArrayList();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
                found.add(n);
            }
        }
        return found;
    }

    /**
     * The first child element of parent with the given local name, or null.
     */
    static Element child(Element parent, String localName) {
        List found = children(parent, localName);
        return found.isEmpty() ? null : (Element) found.get(0);
    }

    /**
     * The text of the first child element with the given local name, or null when there is none.
     */
    static String childText(Element parent, String localName) {
        Element e = child(parent, localName);
        return e == null ? null : e.getTextContent();
    }
}
