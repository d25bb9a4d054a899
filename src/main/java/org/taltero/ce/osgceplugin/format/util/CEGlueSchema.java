package org.taltero.ce.osgceplugin.format.util;

public class CEGlueSchema {

    /**
     * Splits the Glue schema LDIF into its entries, which blank lines separate.
     */
    public static String[] makeCEGlueSchemaInfo(String glueSchema) {
        return glueSchema.trim().split("\\r?\\n\\s*\\n");
    }
}
