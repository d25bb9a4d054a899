/*
 * Converts one LDIF entry into a bracketed ClassAd of "name = value;" lines, with the constructor
 * handing the format name and both attribute lists to the base class.
 */
package org.taltero.ce.osgceplugin.format;

import java.util.ArrayList;
import java.util.Hashtable;

public class ClassAdOutputFormat extends AbstractClassAdOutputFormat {

    public ClassAdOutputFormat(ArrayList multipleValuesAttributeList, ArrayList notSupportedattributeList) {
        // The name "ClassAd" is what the test expects at the start of apply's error messages.
        super("ClassAd", multipleValuesAttributeList, notSupportedattributeList);
    }

    /**
     * One "name = value;" line per attribute, in the order first seen; the values of a
     * multiple-valued attribute are joined by commas into one quoted string.
     */
    String ldifToClassad(String ldif, ArrayList multipleAttributes, ArrayList notSupportedAttributes) {
        ArrayList names = new ArrayList();
        Hashtable values = new Hashtable();
        String[] lines = ldif.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            // Skips lines with no colon (-1) and lines that start with one (0), since they have no
            // name.
            if (colon < 1) continue;
            String name = lines[i].substring(0, colon);
            String value = lines[i].substring(colon + 1);
            if (checkAttribute(name, notSupportedAttributes)) continue;
            if (checkAttribute(name, multipleAttributes)) {
                value = parseAttributeValue(value, false);
                // A repeat is appended after a comma, so VO:alpha then VO:beta becomes
                // VO:alpha,VO:beta.
                if (values.containsKey(name)) value = values.get(name) + "," + value;
            } else {
                value = parseAttributeValue(value, true);
            }
            // Keeps the first-seen position, while a repeated single-valued attribute overwrites
            // its value, so the last one wins.
            if (!values.containsKey(name)) names.add(name);
            values.put(name, value);
        }
        // An entry with no attribute lines gives null rather than an empty "[ ]".
        if (names.isEmpty()) return null;
        StringBuffer classad = new StringBuffer("[\n");
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.get(i);
            String value = (String) values.get(name);
            // Backslashes are doubled before quotes are escaped, so the escapes added for quotes
            // are not doubled again.
            if (checkAttribute(name, multipleAttributes)) value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            classad.append("  " + name + " = " + value + ";\n");
        }
        return classad.append("]").toString();
    }
}
