/*
 * Stand-in for the maker's workflow-definition library, which no registry serves: its reader of a
 * flow's run state, with only the members that visualflow calls.
 */
package com.zalrotia.wfdefinition.config;

import com.zalrotia.wfdefinition.config.visualflow.VisualflowFactory;
import com.zalrotia.wfdefinition.config.visualflow.visualAct;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a run state such as
 * <pre>
 * &lt;visualflow&gt;
 *   &lt;visualAct id="A1" name="..." status="finish" arrivetime="..." leavetime="..." isdelay="no"&gt;
 *     &lt;process handler="..." comment="..." datetime="..." remark="..."/&gt;
 *   &lt;/visualAct&gt;
 * &lt;/visualflow&gt;
 * </pre>
 * with the JDK's DOM parser; times are epoch milliseconds as text.
 */
public class VisualFlowReader {

    private VisualflowFactory factory = new VisualflowFactory();
    private Map acts = new HashMap();

    public VisualFlowReader(String sInfo) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(sInfo))).getDocumentElement();
        NodeList list = root.getElementsByTagName("visualAct");
        for (int i = 0; i < list.getLength(); i++) {
            visualAct act = new visualAct((Element) list.item(i));
            acts.put(act.getId(), act);
        }
    }

    /**
     * @return the run state of that activity, or null when it has no entry
     */
    public visualAct getVisualAct(String id) {
        return (visualAct) acts.get(id);
    }

    public VisualflowFactory getFactory() {
        return factory;
    }
}
