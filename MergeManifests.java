import java.io.File;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/** java MergeManifests.java app.xml out.xml lib.xml...: adds libraries' uses-permission and <application> children;
 *  same tag+name => meta-data merged (Firebase's ComponentDiscoveryService); tools:* dropped; ${applicationId} set. */
public class MergeManifests {
    static final String A = "http://schemas.android.com/apk/res/android", T = "http://schemas.android.com/tools";
    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[0]));
        Element root = app.getDocumentElement(), appApp = (Element) root.getElementsByTagName("application").item(0);
        for (int i = 2; i < args.length; i++) {
            Element lib = f.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
            String pkg = lib.getAttribute("package");
            for (Element c : kids(lib)) {
                if (c.getTagName().equals("uses-permission")) merge(app, root, c, pkg);
                if (c.getTagName().equals("application")) for (Element cc : kids(c)) merge(app, appApp, cc, pkg);
            }
        }
        var out = new java.io.StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(out));
        java.nio.file.Files.writeString(new File(args[1]).toPath(), out.toString().replace("${applicationId}", root.getAttribute("package")));
    }
    static void merge(Document app, Element into, Element c, String pkg) {
        String name = c.getAttributeNS(A, "name");
        if (name.startsWith(".")) c.setAttributeNS(A, "android:name", name = pkg + name);
        for (Element e : kids(into))
            if (e.getTagName().equals(c.getTagName()) && e.getAttributeNS(A, "name").equals(name)) {
                for (Element cc : kids(c)) if (cc.getTagName().equals("meta-data")) merge(app, e, cc, pkg);
                return;
            }
        Element n = (Element) app.importNode(c, true);
        dropTools(n);
        Node first = into.getElementsByTagName("application").item(0);  // permissions before <application>
        if (first != null && first.getParentNode() == into) into.insertBefore(n, first); else into.appendChild(n);
    }
    static void dropTools(Element e) {
        NamedNodeMap as = e.getAttributes();
        for (int i = as.getLength() - 1; i >= 0; i--) if (T.equals(as.item(i).getNamespaceURI())) e.removeAttributeNode((Attr) as.item(i));
        for (Element c : kids(e)) dropTools(c);
    }
    static List<Element> kids(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }
}
