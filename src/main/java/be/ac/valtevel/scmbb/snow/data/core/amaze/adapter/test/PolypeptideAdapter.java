/*
 * Builds test adapters for polypeptides and links each one to EC number records found in the
 * database. init assigns a random UUID public id and runs the inherited init with the label and
 * the database object from AmazeTestEnvironment.getAmazeDatabase(). It then reads every ECNumber
 * object whose PublicId equals the given EC number and keeps the result as a DatabaseObjectSet.
 * Only EC numbers already present in the database can be linked this way.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPolypeptideAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class PolypeptideAdapter extends SimplePhysicalEntityAdapter implements IPolypeptideAdapter {

    protected PolypeptideAdapter() {
    }

    public static PolypeptideAdapter newPolypeptideAdapter(String label, String ecNumber) {
        PolypeptideAdapter result = new PolypeptideAdapter();
        result.init(label, ecNumber);
        assert (result != null);
        return result;

    }

    protected void init(String label, String ecNumber) {
        assert (label != null);
        assert (ecNumber != null);

        String publicId = UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        super.init(publicId, label, owner);

        try {
            // The filter matches on PublicId, which for ECNumberAdaper objects is the EC number
            // string itself. Any exception from building or reading the filter is rethrown wrapped
            // in a RuntimeException, so init declares no checked exceptions.
            DatabaseObjectSet ecNumberSet = AmazeTestEnvironment.getMetaDescription().newFilter("ECNumber", "PublicId", "=", ecNumber).read();
            setEC(ecNumberSet);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        assert (getLabel().toString().equals(label));
        // Checks that the first matched object carries the requested EC number as its PublicId. An
        // empty match makes iterator().next() throw when assertions are enabled.
        assert (((DatabaseObject) getEC().iterator().next()).getValues("PublicId").getFirst()).toString().equals(ecNumber);
    }

    public String getAmazeType() {
        return "Polypeptide";
    }


    public DatabaseObjectSet getEC() {
        assert (_ec != null);
        return _ec;
    }

    protected void setEC(DatabaseObjectSet ec) {
        assert (ec != null);
        _ec = ec;
        assert (getEC() == ec);
    }

    public boolean hasEC() {
        if (_ec != null) {
            return true;
        }
        return false;
    }

    /**
     * Null until init stores the filter result; hasEC reports whether that has happened.
     */
    private DatabaseObjectSet _ec = null;

}
