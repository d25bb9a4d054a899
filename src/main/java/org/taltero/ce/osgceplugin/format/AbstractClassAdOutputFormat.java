/*
 * Turns the GLUE schema text passed in a parameter table into one ClassAd string per entry, as the
 * shared base of sensor output formats. apply reads the "glueSchema" entry and splits it with
 * CEGlueSchema.makeCEGlueSchemaInfo. It hands each piece, with the multi-valued and unsupported
 * attribute lists, to the subclass's ldifToClassad. The constructor fixes both lists and declares
 * RegEx and ClassAd as query languages. checkAttribute and parseAttributeValue are helpers for
 * subclasses.
 */
package org.taltero.ce.osgceplugin.format;

import java.util.ArrayList;
import java.util.Hashtable;

import org.taltero.ce.monitorapij.sensor.SensorOutputDataFormat;
import org.taltero.ce.osgceplugin.format.util.CEGlueSchema;

public abstract class AbstractClassAdOutputFormat extends SensorOutputDataFormat{

    private ArrayList notSupportedattributes;
    private ArrayList multipleValuesAttributes;
    
    /**
     * A null list becomes an empty one, so apply never hands null lists to ldifToClassad unless a
     * setter later stores null.
     */
    public AbstractClassAdOutputFormat(String formatName, ArrayList multipleValuesAttributeList, ArrayList notSupportedattributeList) {
        super(formatName);
	this.initMultipleAttributeList(multipleValuesAttributeList);
	this.initNotSupportedAttributeList(notSupportedattributeList);
        this.initSupportedQueryLang();
    }

    private void initMultipleAttributeList(ArrayList multipleAttributesList){
	this.multipleValuesAttributes=(multipleAttributesList==null?new ArrayList():multipleAttributesList);
    }

    private void initNotSupportedAttributeList(ArrayList notSupportedattributesList){
	this.notSupportedattributes =(notSupportedattributesList ==null?new ArrayList(): notSupportedattributesList);
    }

    private void initSupportedQueryLang(){
    	String[] supportedQueryLang= {"RegEx"   , "ClassAd"} ;
	setSupportedQueryLang(supportedQueryLang);
    }

    protected ArrayList getMultipleAttributes() {
        return this.multipleValuesAttributes;
    }

    protected void setMultipleAttributes(ArrayList multiAttributes) {
        this.multipleValuesAttributes = multiAttributes;
    }
    
    protected ArrayList getNotSupportedattributes() {
	return notSupportedattributes;
    }

    protected void setNotSupportedattributes(ArrayList notSupportedattributes) {
	this.notSupportedattributes = notSupportedattributes;
    }

    public String[] apply(Hashtable parameters) throws Exception {
        String[] ceinfo=null;

        String glueSchema = null;

	if (parameters == null){
	    throw new Exception(this.getName() + " apply format error: parameter is null");
	}
        
	glueSchema = (String)parameters.get("glueSchema");

	if (glueSchema != null) {
	   // Transformazione per ceinfo
	    ceinfo=CEGlueSchema.makeCEGlueSchemaInfo(glueSchema);
	    // Entries are converted in place, and a null result from ldifToClassad leaves that entry
	    // as its original text rather than dropping it.
	    for(int i=0; i<ceinfo.length; i++) {
		String classad = this.ldifToClassad(ceinfo[i],this.multipleValuesAttributes,this.notSupportedattributes);
		if(classad!=null) ceinfo[i]=classad;
	    }
	    return ceinfo;
	} else {
	    throw new Exception(this.getName() + " apply format error: glueSchema is null");
	} 
    }
    
    /**
     * Package-private, so concrete formats must sit in this package to implement it.
     */
    abstract String ldifToClassad(String ldif,ArrayList multipleAttributes, ArrayList notSupportedAttributes);
    
    protected boolean checkAttribute(String attributeName,ArrayList attributes){
        if(attributes==null) return false;
        // Only the name is lowercased, so list entries must already be lowercase: "GlueCEName"
        // matches a list holding "gluecename" but not one holding "GlueCEName".
        return attributes.contains(attributeName.toLowerCase());
     }
     
    /**
     * Leading spaces are stripped, trailing ones kept. Numbers (including NaN and Infinity) stay
     * unquoted. true, false and undefined are lowercased. Other text is quoted, its \ and " escaped, only if attrQuoted:
     * " 3.5" gives 3.5, " TRUE" gives true, "abc" gives "\"abc\"". Null gives undefined.
     */
    protected String parseAttributeValue (String value, boolean attrQuoted){
	if(value == null) return "undefined";
	String value_lc = value;
        while( value_lc.startsWith(" ") ) value_lc = value_lc.substring(1, value_lc.length());
        try
        {
    	    // parseDouble also accepts Java type suffixes and hex forms, so "10d" or "0x1p3" stay
    	    // unquoted.
    	    Double.parseDouble(value_lc);
            return value_lc;
        }catch(NumberFormatException ex)
        {
    	    if(value_lc.equalsIgnoreCase("true") || value_lc.equalsIgnoreCase("false") || value_lc.equalsIgnoreCase("undefined")) return value_lc.toLowerCase();
	    // Backslashes are escaped before quotes so the backslashes added for quotes are not
	    // doubled.
	    value_lc = attrQuoted ? ("\"" + value_lc.replace("\\", "\\\\").replace("\"", "\\\"") + "\"") : value_lc;
            return value_lc;
        }
    }
}
