/*
 * Graph vertex that holds a Properties record (id, weight, mark flag) plus successor and
 * predecessor lists. mark, unmark and marked all delegate to that record.
 */
package graph.weighted.weightedNodes;

import java.util.LinkedList;
import java.util.List;

public class  Node {    
	private Properties _info; 
	private List _nxt; 
	private List _prev;
	/**
	 * Package-visible flag, false unless setDirect is called.
	 */
	boolean direct ;
    
    public Node (String id, float weight) { 
    	super();
    	assert (id!=null) ; 
    	this._info = new Properties(id, weight);
    	setNxt(new LinkedList()) ;
    	setPrev(new LinkedList()) ;
    }
    
    /**
     * Shares the source's Properties, so marking either node marks both. It gets a fresh empty
     * successor list, but its predecessor list stays null.
     */
    public Node (Node node) {
    	super();
    	assert (node != null);
		this._info = node._info;
		setNxt(new LinkedList());
    }

        
    
    public String getId() {
        assert (_info.getId() != null);
        return _info.getId();
    }
    
    public float getWeight() {
    	return _info.getWeight();
    }
    
    public void mark() {
        _info.mark(true);
    }

    public void unmark(){
        _info.mark(false);
    }

    public boolean marked(){
        return (_info.isMarked());
    }

    public Properties getInfo(){
        return _info;
    }
    
    public void setNxt(List nxt) {
        this._nxt = nxt;
    }

    public List getNxt() {
        return _nxt;
    }

    public void setPrev(List prev) {
        this._prev = prev;
    }

    public List getPrev() {
        return _prev;
    }
    
    public boolean isDirect() {
        return direct;
    }
    
    public void setDirect(boolean direct) {
    	this.direct = direct;
    }
}
