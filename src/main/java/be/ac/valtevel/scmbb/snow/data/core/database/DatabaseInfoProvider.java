/*
 * Holds what is known about one referenced database for a source-to-target pair: the database's
 * official name and authority name, the name the target uses for it, and whether the source
 * reference is a unification reference. The static factory builds the instance, and init fills all
 * four values from the Database and the two DatabaseReference objects. The setters are protected,
 * so outside callers only read the values. Each getter asserts its field was set, so the getters
 * hold only for instances built through the factory.
 */
package be.ac.valtevel.scmbb.snow.data.core.database;

import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.Database;
import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.DatabaseReference;
import be.ac.valtevel.scmbb.snow.protege.owl.dbalias.UnificationDatabaseReference;

import java.util.Collection;

public class DatabaseInfoProvider {
	

	protected DatabaseInfoProvider() {
	}

	public static DatabaseInfoProvider newDatabaseInfoProvider(Database database,
                                                               DatabaseReference sourceDatabaseReference, DatabaseReference targetDatabaseReference) {

        assert (database != null);
        assert (sourceDatabaseReference != null);
        assert (targetDatabaseReference != null);

        DatabaseInfoProvider result = new DatabaseInfoProvider();
        result.init(database, sourceDatabaseReference, targetDatabaseReference);

        assert (result != null);
        return result;
    }

	protected void init(Database database,
                        DatabaseReference sourceDatabaseReference, DatabaseReference targetDatabaseReference) {

        assert (database != null);
        assert (sourceDatabaseReference != null);
        assert (targetDatabaseReference != null);
        
        this.setOfficialName(database.getName());

        this.setAuthority(database.getAuthority().getName());

        Collection referenceName = targetDatabaseReference.getReferenceName();
        // Takes the first element of the target reference's name collection in its array order; an
        // empty collection makes toArray()[0] throw ArrayIndexOutOfBoundsException.
        this.setReferencedName((String) referenceName.toArray()[0]);

        // Decided by the runtime class of the source reference object; any other DatabaseReference
        // subtype gives false.
        if (sourceDatabaseReference instanceof UnificationDatabaseReference) {
            this.setUnification(true);
        } else {
            this.setUnification(false);
        }
    }	

	public String getOfficialName() {
        assert (_officialName != null);
        return _officialName;
    }	
	
	protected void setOfficialName(String officialName) {
        assert (officialName != null);
        _officialName = officialName;
        assert (this.getOfficialName() == officialName);
    }
	
	public String getReferencedName() {
		assert (_referencedName != null);
		return _referencedName;
	}

	protected void setReferencedName(String referencedName) {
		assert (referencedName != null);
		_referencedName = referencedName;
		assert (this.getReferencedName() == referencedName);
	}

	public String getAuthority() {
		assert (_authority != null);
		return _authority;
	}

	protected void setAuthority(String authority) {
		assert (authority != null);
		_authority = authority;
		assert (this.getAuthority() == authority);
	}	

	public boolean isUnification() {
		return _unification;
	}
	
	protected void setUnification(boolean unification) {
        _unification = unification;
        assert (this.isUnification() == unification);
    }	

	// Members :
	private String _officialName;
	private String _referencedName;
	private String _authority;
	private boolean _unification = false;

}
