/*
 * Builds a "ProcessStep" record that links one Process seed to one BioEvent seed and is owned by
 * the AMAZE test database. The static factory creates the object and calls init. init checks both
 * seeds' type names, calls the superclass init with a random UUID and the type name as label, and
 * then stores both links. Each getter asserts that its link was set, so links should only be read
 * once init has run.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessStepAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class ProcessStepAdapter extends ActiveObjectAdapter implements IProcessStepAdapter
{
	protected ProcessStepAdapter()
	{
		super();
	}

	public static ProcessStepAdapter newProcessStepAdapter(Seed process, Seed bioEvent)
	{
		ProcessStepAdapter result=new ProcessStepAdapter(); 
		result.init(process, bioEvent); 
		
		assert result != null;
		
		return result;
	}

	protected void init(Seed process, Seed bioEvent)
	{
		assert process != null;
		assert bioEvent != null;
		assert process.getObjectType().getName().equals("Process");
	        assert bioEvent.getObjectType().getName().equals("BioEvent");
		
	        // A new random-based UUID is made on every call, so each adapter gets its own public
	        // id.
	        String publicId=UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
	        // The label is the fixed type name from getAmazeType; callers cannot choose it.
	        String label=getAmazeType();
	        DatabaseObject owner=AmazeTestEnvironment.getAmazeDatabase();
	        
	        super.init(publicId, label, owner);
	        
	        // Unlike ProductAdapter, the links here are stored after super.init.
	        setProcess(process);
	        setBioEvent(bioEvent);
	}
        
        @Override
        public IIglooObject getProcess() {
            assert _process != null;

            return _process;
        }

	@Override
	public IIglooObject getBioEvent() {
		assert _bioEvent != null;
		
		return _bioEvent;
	}

	protected void setBioEvent(Seed bioEvent) {
		assert bioEvent != null;
		assert bioEvent.getObjectType().getName().equals("BioEvent");
		
		_bioEvent = bioEvent;
		
		assert getBioEvent() == bioEvent;
	}

	protected void setProcess(Seed process) {
		assert process != null;
		assert process.getObjectType().getName().equals("Process");
		
		_process = process;
		
		assert getProcess() == process;
	}
	
	/**
	 * Returns true unconditionally; init is the only caller of setBioEvent shown here.
	 */
	public boolean hasBioEvent() {
		return true;
	}

	@Override
	public String getAmazeType() {
		return "ProcessStep";
	}
	
	private Seed _bioEvent;
	private Seed _process;
}
