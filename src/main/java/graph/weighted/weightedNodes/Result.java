/*
 * One pathway: a list of node ids, the raw score from the search, and a distance that
 * Pathfinding.start derives from that score. It also acts as a Comparator ordering Results by
 * distance. Custom serialization writes only the path and the distance, so the score reads back as
 * 0 and the source and target nodes as null.
 */
package graph.weighted.weightedNodes;

import graph.weighted.Descriptions;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class Result  implements Serializable,Comparator {
	
	private float _distance;
	private float _score;
	private LinkedList _path;
	
	private Node sourceNode;
	
	private Node targetNode;
	
	
	public Result() {
		_path=new LinkedList();
		_distance=0f;
	}
	
	/**
	 * Copies the list into a new LinkedList; the distance stays 0 until setDistance is called.
	 */
	public Result(List source,float scor){
		_path=new LinkedList(source);
		_score=scor;
	}

	public float getDistance() {
		return _distance;
	}
	
	/**
	 * Writes the path, then the distance boxed as Float; readObject must read them in the same
	 * order. Any failure prints a message and exits the JVM.
	 */
	private void writeObject(ObjectOutputStream s)
	{
		Float ff=new Float(_distance);
		try{
		s.writeObject(_path);
		s.writeObject(ff);
		}
		catch (Exception e){
			System.out.println("Exception during serialization: " + e);
			System.exit(-1);
		}
		
	}
	
	private void readObject(ObjectInputStream s) throws IOException,ClassNotFoundException{
		_path= (LinkedList) s.readObject();
		_distance=((Float)s.readObject()).floatValue();
	}	

	/**
	 * Each element is cast to String and its name is looked up in inuse; the value printed is the
	 * distance, not the score.
	 */
	public void textDisplay(Descriptions inuse){
		System.out.println("Way:");
		ListIterator iter=_path.listIterator();
		
		while (iter.hasNext()){
			String current=(String)iter.next();
			System.out.print("  ");
			System.out.println(inuse.getName(current));
		}
		
		System.out.println();
		System.out.print("Weight: ");
		System.out.println(_distance);
		
	}
	
	public void textDisplay(){
		System.out.println("Way:");
		ListIterator iter=_path.listIterator();
		
		while (iter.hasNext()){
			String current=(String)iter.next();
			System.out.print("  ");
			System.out.println(current);
		}
		
		System.out.println();
		System.out.print("Weight: ");
		System.out.println(_distance);
		
	}
	
	
	
	/**
	 * Example: distance 3.5 and path [a,b] give "3.5\ta\tb\t", with a trailing tab.
	 */
	public String textExport() throws Exception{
		String retour=new String(_distance+"\t");
		
		ListIterator iter=_path.listIterator();
		
		while (iter.hasNext()){
			retour=retour.concat((String)iter.next()).concat("\t");
		}
		
		return retour;
	}

	public LinkedList getPath() {
		return _path;
	}
	
	/**
	 * Orders by distance, not score; either argument that is not a Result causes a
	 * ClassCastException.
	 */
	public int compare(Object obj1, Object obj2){
		
		return Float.compare(((Result)obj1).getDistance(),((Result)obj2).getDistance());
		
	}
	public Node getSourceNode() {
		return sourceNode;
	}
	public void setSourceNode(Node sourceNode) {
		this.sourceNode = sourceNode;
	}
	public Node getTargetNode() {
		return targetNode;
	}
	public void setTargetNode(Node targetNode) {
		this.targetNode = targetNode;
	}
	public void setDistance(float value) {
		this._distance=value;
		
	}
	public float getScore() {
		return _score;
	}
	public void setScore(float _score) {
		this._score = _score;
	}
}
