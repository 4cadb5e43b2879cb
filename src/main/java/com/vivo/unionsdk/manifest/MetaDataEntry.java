/*
 * A Component that also carries the value its meta-data entry must have. Both the name and the
 * value are fixed at construction.
 */
package com.vivo.unionsdk.manifest;

/**
 * A meta-data entry the SDK requires, with its required value.
 */
public class MetaDataEntry extends Component {
    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
