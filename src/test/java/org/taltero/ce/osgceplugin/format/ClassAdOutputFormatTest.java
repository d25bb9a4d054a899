/*
 * Drives ClassAdOutputFormat through apply with a "glueSchema" parameter and expects one ClassAd
 * per blank-line-separated entry, an error for a null or empty parameter table, and an
 * attribute-less entry returned as its own text. The format treats glueceaccesscontrolbaserule as
 * multiple-valued and objectclass as unsupported, as the example program does.
 */
package org.taltero.ce.osgceplugin.format;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class ClassAdOutputFormatTest {

    private final ClassAdOutputFormat format = new ClassAdOutputFormat(
        new ArrayList(Arrays.asList("glueceaccesscontrolbaserule")), new ArrayList(Arrays.asList("objectclass")));

    private String[] apply(String glueSchema) throws Exception {
        Hashtable parameters = new Hashtable();
        parameters.put("glueSchema", glueSchema);
        return format.apply(parameters);
    }

    @Test
    public void convertsEachEntryToAClassAd() throws Exception {
        // objectClass is dropped despite its case, the two access rules merge, and the second
        // rule's extra leading space does not reach the output.
        String[] classads = apply("dn: ce1\nobjectClass: GlueCE\nGlueCEAccessControlBaseRule: VO:alpha\n"
            + "GlueCEStateFreeCPUs: 12\nGlueCEAccessControlBaseRule:  VO:beta\n\n"
            + "dn: sc1\nGlueHostArchitectureSMPSize: TRUE\n");
        assertEquals(2, classads.length);
        assertEquals("[\n  dn = \"ce1\";\n  GlueCEAccessControlBaseRule = \"VO:alpha,VO:beta\";\n"
            + "  GlueCEStateFreeCPUs = 12;\n]", classads[0]);
        // TRUE is expected as the lowercase, unquoted true, while dn stays a quoted string.
        assertEquals("[\n  dn = \"sc1\";\n  GlueHostArchitectureSMPSize = true;\n]", classads[1]);
    }

    @Test
    public void missingParametersOrSchemaThrowWithTheFormatName() {
        for (Hashtable parameters : new Hashtable[] {null, new Hashtable()}) {
            try {
                format.apply(parameters);
                fail();
            } catch (Exception e) {
                assertTrue(e.getMessage().startsWith("ClassAd apply format error"));
            }
        }
    }

    @Test
    public void entryWithoutAttributesKeepsItsText() throws Exception {
        // This entry has no colon, so ldifToClassad yields null, yet the entry's text is expected
        // back unchanged.
        assertArrayEquals(new String[] {"just text"}, apply("\njust text\n"));
    }
}
