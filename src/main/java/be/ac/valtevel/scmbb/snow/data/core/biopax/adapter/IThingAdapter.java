package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

/**
 * Root of all adapter types; every object exposes a string identifier.
 */
public interface IThingAdapter {
  /**
   * What follows is some kind of markup that can be applied to any BioPAX
   * object in order to allow it to be identified.
   * @return Identifier for this Thing instance.
   */
  String getIdentifier();
}
