/*
 * Abstract base for reaction adapters that hold left and right participant collections next to the
 * generated identifier inherited from IdentifiedAdapter. init first assigns the identifier and
 * then calls the two abstract build hooks. A subclass implements those hooks to fill the
 * collections through setLeft and setRight. The getters return the stored collections themselves,
 * not copies.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public abstract class
BiochemicalReactionAdapterImpl
    extends IdentifiedAdapter
    implements
IBiochemicalReactionAdapter {
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter#init()
   */
  protected void init() {
    super.init();

    // Left is built before right, so a left hook that reads getRight finds it still null, and the
    // getter's assert fails when assertions are on.
    buildLeftParticipants();
    buildRightParticipants();
  }

  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IConversionAdapter#getLeft()
   */
  public Collection<IdentifiedAdapter> getLeft() {
    // Enforce precondition
    assert _left != null;

    final Collection<IdentifiedAdapter> result = _left;

    // Enforce postcondition
    assert result != null;

    return result;
  }

  protected void setLeft(final Collection<IdentifiedAdapter> left) {
    // Enforce precondition
    assert left != null;

    _left = left;

    // Enforce postcondition
    assert getLeft() == left;
  }

  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IConversionAdapter#getRight()
   */
  public Collection<IdentifiedAdapter> getRight() {
    // Enforce precondition
    assert _right != null;

    final Collection<IdentifiedAdapter> result = _right;

    // Enforce postcondition
    assert result != null;

    return result;
  }

  protected void setRight(final Collection<IdentifiedAdapter> right) {
    // Enforce precondition
    assert right != null;

    _right = right;

    // Enforce postcondition
    assert getRight() == right;
  }

  protected abstract void buildLeftParticipants();

  protected abstract void buildRightParticipants();

  /**
   * Both fields stay null until the build hooks call the setters; with assertions off, calling
   * getLeft or getRight before that returns null.
   */
  private Collection<IdentifiedAdapter> _left = null;
  private Collection<IdentifiedAdapter> _right = null;
}
