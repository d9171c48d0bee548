/*
 * String constants naming the elements and attributes of a DOM tree; as interface fields they are
 * implicitly public, static and final.
 */
package north.graph.core;

/**
 * All used tags for a DOM tree.
 * 
 */
public interface IDOM {
	String IRS                 = "irs";
	String METADESCRIPTION     = "metadescription";
	String VERSION = "version";
	
    // Element
	String GRAPH        = "graph";
	String NODE         = "node";
	String ARC          = "arc";
	String SUBGRAPH     = "subgraph";
	String SG_NODE      = "sg-node";
	String SG_ARC       = "sg-arc";
	String ATTR         = "attr";
	String ATTR_LIST    = "attr-list";
	String ITEM         = "item";
	String REFERENCE    = "ref";
	String REFERENCE_SET = "ref-set";
	String LINK = "link";
	
	// Attributes
	String ID    = "id";
	String TYPE  = "type";
	String NAME  = "name";	// key!
	String VALUE = "value";
	String STAMP = "stamp";
	String TAIL = "tail";
	String HEAD = "head";
	/**
	 * REF shares the text "ref" with the element name REFERENCE, so one string serves as both
	 * attribute and element name.
	 */
	String REF = "ref";
	String TO  = "to";
}
