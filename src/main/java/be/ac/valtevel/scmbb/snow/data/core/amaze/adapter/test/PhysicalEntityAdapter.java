/*
 * Abstract base that adds a set of names to active-object adapters. Names can be given as a ready
 * ValueSet or as a String array that gets wrapped into LongString values. getName throws a
 * RuntimeException until one of the setters has run.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPhysicalEntityAdapter;

public abstract class PhysicalEntityAdapter extends ActiveObjectAdapter implements IPhysicalEntityAdapter {

    public ValueSet getName() {
        if (!hasName()) {
            throw new RuntimeException("No Name!");
        }

        return _name;
    }

    public void setName(ValueSet name) {
        assert (name != null);

        _name = name;

        assert (getName() == name);
    }

    /**
     * Builds one LongString per array entry and hands the set to setName(ValueSet). The final
     * check expects the set size to equal the array length, e.g. three names give size 3.
     */
    public void setName(String[] names) {
        assert (names != null);

        ValueSet name = ValueSet.newValueSet(LongString.DATA_TYPE);

        for (int i = 0; i < names.length; i++) {
            name.add(LongString.newLongString(names[i]));
        }

        setName(name);

        assert (getName().size() == names.length);
    }

    public boolean hasName() {
        if (_name != null) {
            return true;
        }

        return false;
    }

    private ValueSet _name = null;
}
