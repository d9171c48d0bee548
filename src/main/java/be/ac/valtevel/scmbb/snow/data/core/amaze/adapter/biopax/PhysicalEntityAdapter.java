/*
 * Abstract base for BioPAX physical-entity adapters, adding a shared name lookup on top of
 * ActiveObjectAdapter. Subclasses provide the OWL individual, and getName reads the short name,
 * the name and the synonyms from it as a physicalEntity.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DataType;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntity;

import java.util.Iterator;

public abstract class PhysicalEntityAdapter extends ActiveObjectAdapter implements IPhysicalEntityAdapter {

  // ---------------------- Creation
  /**
   * @param mainAdapter the main adapter.
   * @param entity the entity.
   */
  protected void init(final Biopax2AmazeAdapter mainAdapter, final physicalEntity entity) {
    assert mainAdapter != null;
    // The physical-entity map is keyed by the entity object itself; the entity must not already
    // have an adapter.
    assert !mainAdapter.getPhysicalEntityAdapterMap().containsKey(entity);
    super.init(mainAdapter);
  }
  // IPhysicalEntityAdapter
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPhysicalEntityAdapter#getName()
   */
  public ValueSet getName() {
    assert this.getOWLIndividual().canAs(physicalEntity.class);

    ValueSet result = null;
    // The data type is taken from LongString.NONE, so every name value is built as a LongString.
    final DataType dataType = LongString.NONE.getDataType();

    result = ValueSet.newValueSet(dataType);

    // The individual is converted with as() rather than cast, which the canAs assertion above
    // permits.
    final physicalEntity entity = (physicalEntity) this.getOWLIndividual().as(physicalEntity.class);
    if (entity.hasSHORT_NAME()) {
      // The short name is added with add, while the name and each synonym below go in with force;
      // when none of the three is present, an empty set is returned.
      result.add(dataType.newValue(entity.getSHORT_NAME()));
    }
    if (entity.hasNAME()) {
      result.force(dataType.newValue(entity.getNAME()));
    }
    if (entity.hasSYNONYMS()) {
      final Iterator iter = entity.getSYNONYMS().iterator();
      while (iter.hasNext()) {
        final String synonym = (String) iter.next();
        result.force(dataType.newValue(synonym));
      }
    }

    assert result != null;
    return result;
  }
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPhysicalEntityAdapter#getPhysicalEntity()
   */
  public physicalEntity getPhysicalEntity() {
    // Unlike getName, this casts the subclass's individual directly.
    final physicalEntity result = (physicalEntity) this.getOWLIndividual();
    assert result != null;
    return result;
  }

  public boolean hasName() {
    // Always reports a name, even when getName would return an empty set.
    return true;
  }

}
