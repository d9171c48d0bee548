/*
 * Interaction that relates controllers to what they control, each side a collection of identified
 * adapters, plus an optional control type; each getter has a matching has-method for presence.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface
IControlAdapter
    extends
IInteractionAdapter {

  String getControlType();

  Collection<IdentifiedAdapter> getControlled();

  Collection<IdentifiedAdapter> getController();

  boolean hasControlType();

  boolean hasControlled();

  boolean hasController();
}
