package usda.weru.mcrew;

import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reading and writing of the XML files (operations, crops, management files). Files are opened
 * through TrueZIP, so they may also lie inside archives.
 */
public class XMLDoc {

    /**
     * Parses a file and drops the whitespace-only text between elements, so that a node's
     * children are its elements (Action.initialize walks them with SHOW_ALL).
     */
    public static Document readDocument(String pFileName) throws Exception {
        InputStream in = new FileInputStream(pFileName);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            dropIndentation(doc.getDocumentElement());
            return doc;
        } finally {
            // Closed even when parsing fails.
            in.close();
        }
    }

    /**
     * Removes whitespace-only text only from nodes that also hold an element. A leaf keeps its
     * text even when it is blank, so <a>  </a> still reads back as "  ". The first loop settles
     * this before anything is removed.
     */
    private static void dropIndentation(Node pNode) {
        boolean hasElements = false;
        for (Node child = pNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            hasElements |= child.getNodeType() == Node.ELEMENT_NODE;
        }
        Node child = pNode.getFirstChild();
        while (child != null) {
            // Taken before any removal, since a removed node no longer has a next sibling and the
            // walk would stop early.
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                dropIndentation(child);
            } else if (hasElements && child.getNodeType() == Node.TEXT_NODE
                    && child.getNodeValue().trim().length() == 0) {
                pNode.removeChild(child);
            }
            child = next;
        }
    }

    public static Document newDocument() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    /**
     * Writes the document indented, in UTF-8.
     */
    public static void writeDocument(Document pDoc, String pFileName) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // Sets two spaces per level for the JDK's built-in transformer; other transformers may
        // ignore the key.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        OutputStream out = new FileOutputStream(pFileName);
        try {
            transformer.transform(new DOMSource(pDoc), new StreamResult(out));
        } finally {
            out.close();
        }
    }

    /**
     * @return the text held directly by the node ("" when it has none), or null for no node.
     */
    public static String getTextData(Node pNode) {
        if (pNode == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Node child = pNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            // CDATA counts as text, so <a>x<![CDATA[y]]></a> gives "xy". Text inside child
            // elements is left out, so <a>x<b>y</b>z</a> gives "xz".
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        return text.toString();
    }

    /**
     * Appends &lt;pName&gt;pText&lt;/pName&gt; to pParent.
     */
    public static Element addTextElement(Document pDoc, Node pParent, String pName, String pText) {
        Element element = pDoc.createElement(pName);
        // A null text is written as an empty element, which reads back as "" rather than null.
        element.appendChild(pDoc.createTextNode(pText != null ? pText : ""));
        pParent.appendChild(element);
        return element;
    }
}
