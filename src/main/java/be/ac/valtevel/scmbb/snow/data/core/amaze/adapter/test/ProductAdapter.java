/*
 * Builds a "Product" record that ties a Reaction seed to a Compound seed with a positive
 * stoichiometry and a caller-chosen label, owned by the AMAZE test database. init checks the
 * inputs and stores the three links first. It then calls the superclass init with a random UUID
 * and finally asserts that each stored value reads back unchanged. The stoichiometry is kept
 * wrapped in an IglooInteger.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProductAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class ProductAdapter extends ActiveObjectAdapter implements IProductAdapter
{
	protected ProductAdapter()
	{
		super();
	}

	public static ProductAdapter newProductAdapter(Seed reaction, Seed compound, String label, Integer stoichiometry)
	{
		ProductAdapter result=new ProductAdapter(); 
		result.init(reaction, compound, label, stoichiometry); 
		
		assert result != null;
		
		return result;
	}

	protected void init(Seed reaction, Seed compound, String label, Integer stoichiometry)
	{
		assert reaction != null;
		assert compound != null;
		assert stoichiometry != null;
		// With assertions enabled, zero or a negative count is rejected, so the smallest accepted
		// value is 1.
		assert stoichiometry > 0;
		
		assert reaction.getObjectType().getName().equals("Reaction");
		assert compound.getObjectType().getName().equals("Compound");

		// Links are set before super.init
		setReaction(reaction);
		setCompound(compound);
		// The plain Integer is wrapped here; the check after super.init unwraps it again with
		// toInteger to compare.
		setStoichiometry(IglooInteger.newIglooInteger(stoichiometry));
		
		String publicId=UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
		DatabaseObject owner=AmazeTestEnvironment.getAmazeDatabase();
		
		super.init(publicId, label, owner);
		
		assert getLabel().toString().equals(label);
		assert getReaction() == reaction;
		assert getCompound() == compound;
		assert getStoichiometry().toInteger() == stoichiometry;
	}

	@Override
	public String getAmazeType() {
		return "Product";
	}
	
	@Override
	public IIglooObject getCompound() {
		assert _compound != null;

        return _compound;
	}

	@Override
	public IIglooObject getReaction() {
		assert _reaction != null;
		
		return _reaction;
	}
	
	@Override
	public IglooInteger getStoichiometry() {
		assert _stoichiometry != null;
		
		return _stoichiometry;
	}

	/**
	 * This setter is public and, unlike init, does not check the seed's type name, so a later call
	 * may link a seed of any type.
	 */
	public void setCompound(Seed compound) {
		assert compound != null;
		
		_compound = compound;
		
		assert getCompound() == compound;
	}
	
	/**
	 * Like setCompound, this setter only asserts non-null and skips the "Reaction" type check that
	 * init performs.
	 */
	public void setReaction(Seed reaction) {
		assert reaction != null;
		
		_reaction = reaction;
		
		assert getReaction() == reaction;
	}
	
	protected void setStoichiometry(IglooInteger stoichiometry) {
		assert stoichiometry != null;
		
		_stoichiometry = stoichiometry;
		
		assert getStoichiometry() == stoichiometry;
	}

        private Seed _reaction=null;

        private Seed _compound=null;

        private IglooInteger _stoichiometry=null;
}
