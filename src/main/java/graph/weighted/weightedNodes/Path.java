/*
 * Backward-linked chain of records, each holding a node index, a float length and a link to the
 * record before it; following getBack walks a route back toward its start.
 */
package graph.weighted.weightedNodes;


public class Path {
	
	
	private Path _back; 
	private float _lenght; 
	private int _nodeId;
	
	public Path(int nodeId){
		// Starts with length Integer.MAX_VALUE converted to float and with no back link.
		this._lenght=Integer.MAX_VALUE;
		this.setBack(null);
		this.setNodeId(nodeId);
	}
    public Path (Path back, float lenght, int id) {
         this.setBack(back);
         this._lenght = lenght;
         this.setNodeId(id);
    }


    
    /**
     * The add argument is not read. The record links to itself, so a walk through getBack from it
     * never reaches null.
     */
    public Path (int add, float lenght, int id) {
         this.setBack(this);
         this._lenght = lenght;
         this.setNodeId(id);
    }

	public float getLenght() {
		 return _lenght;
	}
	public void setLenght(float l) {
		this._lenght = l;
	}
	
	
	
    public int getNode () {
        return getNodeId();
    }
    
    
    public void setBack(Path back) {
    	_back=back;
    }
	public Path getBack() {
		return _back;
	}
	public void setNodeId(int _nodeId) {
		this._nodeId = _nodeId;
	}
	public int getNodeId() {
		return _nodeId;
	}
}
