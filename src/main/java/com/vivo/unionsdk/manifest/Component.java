/*
 * A component known only by its class name. toString shows it as Component{name}, and equality
 * stays object identity because equals is not overridden.
 */
package com.vivo.unionsdk.manifest;

/**
 * A manifest component, known by its class name.
 */
public class Component {
    private final String name;

    public Component(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Component{" + name + "}";
    }
}
