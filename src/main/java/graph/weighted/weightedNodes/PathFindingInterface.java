/*
 * Shared constants. Mode codes 0 to 4 index STRING_MODE and SHORT_STRING_MODE. The file also holds
 * timeout sentinels, parallel arrays describing graphviz output formats, and codes for the search
 * strategy and query layout.
 */
package graph.weighted.weightedNodes;

public interface PathFindingInterface {
    
	/**
	 * Equals the number of real modes; index 5 of each name array holds the label for an unknown
	 * mode.
	 */
	int NUMBER_OF_MODE=5;
	
	int ANNOTATED_PATHWAYS=4;
	
	int MODIFIED_WHEIGTHED_MODE = 3;

	int EXCLUSION_MODE = 1;
	
	int RAW_MODE = 2;
	int WHEIGTHED_MODE = 0;
    
	
	/**
	 * setPathfindingTimeout ignores TIMEOUT_DEFAULT and keeps its current value; NO_TIMEOUT makes
	 * start wait without limit and disables the elapsed-time check in BactrackSolutions.
	 */
	final static long TIMEOUT_DEFAULT=-2L;
	final static long NO_TIMEOUT=-1L;
	
	
    final static String [] STRING_MODE={"Weighted", "Filtered", "Raw graph", 
    									"Weighted graph with modified Weight(for internal testing)", 
    									"Annotated pathway","Unknown mode !"};
	final static String [] SHORT_STRING_MODE={"W","E","R","MW","A","U"};

   
    /**
     * The four arrays are parallel: format i has its mime type, display name and link at the same
     * index.
     */
    public final static String [] graphvizformats={"dot","png","ps2","svg"};
    public final static String [] graphvizmimeformats={"text/plain","image/png","application/postscript","image/svg+xml"};
    public final static String [] graphvizformatsnames={"Dot","Png","Postscript2","Svg"};
    public final static String [] graphvizformatslinks={"www.research.att.com/sw/tools/graphviz/","www.libpng.org/pub/png/","www.adobe.com","www.w3.org/Graphics/SVG/"};

	/**
	 * Strategy codes read by Pathfinding.start; any value above BACKTRACK_ONLY allows the REA
	 * search when backtracking returns nothing.
	 */
	public final static int BACKTRACK_ONLY=0;
	public final static int REA_ONLY=1;
	public final static int BACKTRACK_REA=2;
	
	public final static int BY_PAIRS=0;
	public final static int ALL_AGAINST_ALL=1;
	public final static int GROUP_PF=2;
	
	

}
