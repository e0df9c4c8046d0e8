// Stand-in for OpenGIS org.opengis.feature.Feature: a map feature, used only as a parameter type.
package org.opengis.feature;

public interface Feature {
}
