/*
 * Gives each adapter a generated identifier. init builds the identifier from a fixed prefix
 * followed by a random-based UUID and stores it through setIdentifier, and the getter asserts that
 * it was set.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import org.doomdark.uuid.UUIDGenerator;

public abstract class IdentifiedAdapter
    implements IThingAdapter {
  protected void init() {
    final StringBuilder builder = new StringBuilder("BioPAX-");

    // A random-based UUID makes clashes between adapters very unlikely without any shared counter;
    // the result is the prefix BioPAX- followed by the UUID text.
    builder.append(UUIDGenerator.getInstance().generateRandomBasedUUID());

    final String identifer = builder.toString();

    setIdentifier(identifer);
  }

  public String getIdentifier() {
    // Enforce precondition
    assert _identifier != null;

    final String result = _identifier;

    // Enforce postcondition
    assert result != null;

    return result;
  }

  protected void setIdentifier(final String identifer) {
    // Enforce precondition
    assert identifer != null;

    _identifier = identifer;

    // Enforce postcondition
    assert getIdentifier() == identifer;
  }

  /**
   * Null until init or setIdentifier runs, so subclasses must call init before getIdentifier is
   * used.
   */
  private String _identifier = null;
}
