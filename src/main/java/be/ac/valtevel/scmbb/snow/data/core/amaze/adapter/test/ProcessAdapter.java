/*
 * Builds test adapters for processes that belong to one organism. init assigns a random UUID
 * public id and runs the inherited init with the label and the database object from
 * AmazeTestEnvironment.getAmazeDatabase(). It then stores the names as a ValueSet of LongString
 * values, along with the organism Seed, which must be typed "Organism". Getters assert their field
 * is non-null, which holds once init has completed.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class ProcessAdapter extends ActiveObjectAdapter implements IProcessAdapter {

    protected ProcessAdapter() {
    }

    public static ProcessAdapter newProcessAdapter(String label, String[] name, Seed organism) {
        ProcessAdapter result = new ProcessAdapter();
        result.init(label, name, organism);
        assert (result != null);
        return result;
    }

    protected void init(String label, String[] name, Seed organism) {
        assert (label != null);
        assert (name != null);
        assert (organism != null);
        assert (organism.getObjectType().getName().equals("Organism"));

        String publicId = UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        super.init(publicId, label, owner);

        // One LongString per array entry; an empty array still yields a non-null set, which keeps
        // getName's assert satisfied.
        ValueSet nameSet = ValueSet.newValueSet(LongString.DATA_TYPE);
        for (int i = 0; i < name.length; i++) {
            nameSet.add(LongString.newLongString(name[i]));
        }
        setName(nameSet);
        setOrganism(organism);
    }

    public ValueSet getName() {
        assert (_name != null);
        return _name;
    }

    public Seed getOrganism() {
        assert (_organism != null);
        return _organism;
    }

    protected void setName(ValueSet name) {
        assert (name != null);
        _name = name;
        assert (getName() == name);
    }

    protected void setOrganism(Seed organism) {
        assert (organism != null);
        _organism = organism;
        assert (getOrganism() == organism);
    }

    public String getAmazeType() {
        return "Process";
    }

    /**
     * Always answers true, whatever fields are set.
     */
    public boolean hasProcessStep() {
        return true;
    }

    private ValueSet _name = null;

    private Seed _organism = null;
}
