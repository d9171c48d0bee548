/*
 * Per-node record holding a string id, a float weight and a mark flag, which starts false. Node
 * delegates to it, and nodes made with Node(Node) share one instance.
 */
package graph.weighted.weightedNodes;

public class Properties {
	
	private String _id;
	
	private float _weight; 
    
	private boolean _mark;


    public Properties (String id, float weight) {
    	super ();
    	setId (id);
    	setWeight(weight);
    	mark (false);
    }
    
    public void setId (String id) {    	
    	_id = id;
    }

    public String getId () {
        return _id;
    }

    public void setWeight (float weight) {
    	this._weight = weight;
    }

    public float getWeight() {
        return _weight;
    } 
    
    public void mark(boolean mk){
        this._mark=mk;
    }

    public boolean isMarked(){
        return this._mark;
    }

}
