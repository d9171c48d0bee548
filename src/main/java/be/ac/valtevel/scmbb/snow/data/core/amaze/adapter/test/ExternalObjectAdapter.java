/*
 * Test adapter for objects owned by a caller-given database. Unlike the other adapters, the caller
 * supplies the public id, the label and the owner, and init passes them unchanged to the inherited
 * init after checking that the owner is a "Database" object. The class also backs referencing and
 * unifying objects with real fields. Both start null, get filled only through their setters, and
 * the has-methods report whether each has been set. The getters assert non-null, so callers should
 * check the matching has-method first.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IExternalObjectAdapter;

public class ExternalObjectAdapter extends ActiveObjectAdapter implements IExternalObjectAdapter {

    protected ExternalObjectAdapter() {}


    public static ExternalObjectAdapter newExternalObjectAdapter(String publicId, String label, DatabaseObject owner) {
        ExternalObjectAdapter result = new ExternalObjectAdapter();
        result.init(publicId, label, owner);
        assert(result != null);
        return result;

    }

    /**
     * The override only adds precondition and postcondition checks; the inherited init does the
     * actual storing.
     */
    @Override
    protected void init(String publicId, String label, DatabaseObject owner) {
        assert(publicId != null);
        assert(label != null);
        assert(owner != null);
        assert(owner.getObjectType().getName().equals("Database"));
        super.init(publicId, label, owner);

        assert(getPublicId().toString().equals(publicId));
        assert(getLabel().toString().equals(label));
        assert(getOwner() == owner);
    }

    public String getAmazeType() {
        return "ExternalObject";
    }

    @Override
    public IglooObjectSet<IIglooObject> getReferencingObject() {
        assert(_referencingObject != null);
        return _referencingObject;
    }

    @Override
    public IglooObjectSet<IIglooObject> getUnifyingObject() {
        assert(_unifyingObject != null);
        return _unifyingObject;
    }

    /**
     * Keeps the given set itself, as the identity check below confirms, so later changes to that
     * set show through getReferencingObject.
     */
    public void setReferencingObject(IglooObjectSet<IIglooObject> referencingObject) {
        assert(referencingObject != null);
        _referencingObject = referencingObject;
        assert(getReferencingObject() == referencingObject);
    }

    public void setUnifyingObject(IglooObjectSet<IIglooObject> unifyingObject) {
        assert(unifyingObject != null);
        _unifyingObject = unifyingObject;
        assert(getUnifyingObject() == unifyingObject);
    }

    @Override
    public boolean hasReferencingObject() {
        // Reports true only after setReferencingObject has run; init never sets this field.
        if(_referencingObject != null) return true;
        return false;
    }

    @Override
    public boolean hasUnifyingObject() {
        if(_unifyingObject != null) return true;
        return false;
    }

    private IglooObjectSet<IIglooObject> _referencingObject = null;

    private IglooObjectSet<IIglooObject> _unifyingObject = null;

}
