/*
 * Shared integer and string constants for path finding: graph mode codes 0 to 4 that index the
 * mode label arrays, timeout flags, search strategy and grouping codes, and parallel arrays
 * describing Graphviz output formats.
 */
package be.ac.valtevel.scmbb.shortestpath.core.previous;

public interface PathFindingInterface {
	int NUMBER_OF_MODE = 5;
	int ANNOTATED_PATHWAYS = 4;
	int MODIFIED_WHEIGTHED_MODE = 3;
	int EXCLUSION_MODE = 1;
	int RAW_MODE = 2;
	int WHEIGTHED_MODE = 0;
	long TIMEOUT_DEFAULT = -2;
	long NO_TIMEOUT = -1;

	int BACKTRACK_ONLY = 0;
	int REA_ONLY = 1;
	int BACKTRACK_REA = 2;

	int BY_PAIRS = 0;
	int ALL_AGAINST_ALL = 1;
	int GROUP_PF = 2;

	/**
	 * NUMBER_OF_MODE is 5, so index 5 picks the trailing unknown-mode label in both label arrays.
	 */
	String[] STRING_MODE = {"Weighted","Filtered","Raw graph","Weighted graph with modified Weight(for internal testing)","Annotated pathway","Unknown mode !"};
	String[] SHORT_STRING_MODE = {"W","E","R","MW","A","U"};
	String[] graphvizformats=			{"dot","png","ps2","svg"};
	String[] graphvizmimeformats=		{"text/plain","image/png","application/postscript","image/svg+xml"};
	String[] graphvizformatsnames=    {"Dot","Png","Postscript2","Svg"};
	String[] graphvizformatslinks=    {"www.research.att.com/sw/tools/graphviz/",
			"www.libpng.org/pub/png/",
				"www.adobe.com",
				"www.w3.org/Graphics/SVG/"};
}
