// Stand-in for the monitor host's base class of output formats: only the members the project calls.
package org.taltero.ce.monitorapij.sensor;

public abstract class SensorOutputDataFormat {

    private String name;
    private String[] supportedQueryLang;

    public SensorOutputDataFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSupportedQueryLang(String[] supportedQueryLang) {
        this.supportedQueryLang = supportedQueryLang;
    }
}
