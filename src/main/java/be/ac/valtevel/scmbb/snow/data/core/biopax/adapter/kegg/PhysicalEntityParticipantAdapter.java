/*
 * Pairs a physical entity adapter with an optional positive integer stoichiometry, for use as a
 * BioPAX participant. One factory sets both; the other sets only the entity and leaves the
 * stoichiometry at 0, which marks it as absent.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityParticipantAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;

import java.util.Set;

public class PhysicalEntityParticipantAdapter extends IdentifiedAdapter
        implements IPhysicalEntityParticipantAdapter {

    protected PhysicalEntityParticipantAdapter() {}

    public static PhysicalEntityParticipantAdapter newPhysicalEntityParticipantAdapter(
            IPhysicalEntityAdapter physicalEntity, int stoichiometry) {
        assert physicalEntity != null;
        assert stoichiometry > 0;
        PhysicalEntityParticipantAdapter result = new PhysicalEntityParticipantAdapter();
        result.init(physicalEntity, stoichiometry);
        assert result != null;
        return result;
    }

    /**
     * Stoichiometry is stored first, then the one-argument init sets the entity and runs the
     * inherited init, so both factories share that path.
     */
    protected void init(IPhysicalEntityAdapter physicalEntity, int stoichiometry) {
        assert physicalEntity != null;
        assert stoichiometry > 0;
        setStoichiometry(stoichiometry);
        init(physicalEntity);
    }

    public static PhysicalEntityParticipantAdapter newPhysicalEntityParticipantAdapter(
            IPhysicalEntityAdapter physicalEntity) {
        assert physicalEntity != null;
        PhysicalEntityParticipantAdapter result = new PhysicalEntityParticipantAdapter();
        result.init(physicalEntity);
        assert result != null;
        return result;
    }

    protected void init(IPhysicalEntityAdapter physicalEntity) {
        assert physicalEntity != null;
        setPhysicalEntity(physicalEntity);
        super.init();
    }

    public IPhysicalEntityAdapter getPhysicalEntity() {
        assert _physicalEntity != null;
        return _physicalEntity;
    }

    protected void setPhysicalEntity(IPhysicalEntityAdapter physicalEntity) {
        assert physicalEntity != null;
        _physicalEntity = physicalEntity;
        assert getPhysicalEntity() == physicalEntity;
    }

    /**
     * The stored int is widened to double, so 2 becomes 2.0; throws when the participant was built
     * without a stoichiometry.
     */
    public double getStoichiometricCoefficient() {
        if (!hasStoichiometricCoefficient()) {
            throw new IllegalStateException("No stoichiometry!");
        }
        return getStoichiometry();
    }

    public Set<String> getComment() {
        throw new IllegalStateException("No comment!");
    }

    /**
     * Asserts a positive value, so call it only when hasStoichiometricCoefficient is true.
     */
    protected int getStoichiometry() {
        assert _stoichiometry > 0;
        return _stoichiometry;
    }

    protected void setStoichiometry(int stoichiometry) {
        assert stoichiometry > 0;
        _stoichiometry = stoichiometry;
        assert getStoichiometry() == stoichiometry;
    }

    public boolean hasComment() { return false; }

    /**
     * True exactly when a stoichiometry above 0 was set; an entity-only participant reports false.
     */
    public boolean hasStoichiometricCoefficient() {
        if (_stoichiometry > 0) { return true; }
        return false;
    }

    /**
     * 0 is the sentinel for no stoichiometry; the setters accept only values above 0.
     */
    private int _stoichiometry = 0;
    private IPhysicalEntityAdapter _physicalEntity = null;
}
