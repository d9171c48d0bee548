package graph.weighted;

import gnu.getopt.Getopt;

import graph.weighted.weightedNodes.Graph;
import graph.weighted.weightedNodes.Solutions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Class that starts the pathfinding on the graph of reactions.</p>
 *
 * <p>Takes arguments using the package gnu.getopt to:</p>
 * <dl>
 * <dt><b>Source and target of the path</b></dt>
 * <dd>-s "SourceID" -t "TargetID"</dd>
 *
 * <dt><b>Number of paths wanted</b></dt>
 * <dd>-n NbPathways</dd>
 *
 * <dt><b>maximum way length </b></dt>
 * <dd>-r LevelValue</dd>
 *
 * <dt><b>maximum distance of the way</b></dt>
 * <dd>-w DistanceValue</dd>
 *
 * <dt><b>Records the solution in txt file</b></dt>
 * <dd>-o</dd>
 *
 * <dt><b>load graph data from file</b></dt>
 * <dd>-g "graphFileName"</dd>
 *
 * <dt><b>load Descriptions from file</b></dt>
 * <dd>-d "descFileName"</dd>
 *
 * <dt><b>Mode of the graph creation</b></dt>
 * <dd>-m (default=weighted) with const weight -m const</dd>
 *
 * <dt><b>Algorithm to be used</b></dt>
 * <dd>-a AlgorithmNumber (0 to 2)</dd>
 *
 * </dl>
 */
public class PathfindingApp
{ 
	
	//Variables for command line options argument
	private static String _sourceName; 
	private static String _targetName; 
	private static String _sourceID; 
	private static String _targetID;
	private static int _nbSol = 0;
	private static GraphData _gData;
	private static Descriptions _descript;
	private static Graph _graph;

	/* Set the number of pathways to be searched */
	public static void setNbPathways(int nb)
	{
		_nbSol = nb;
	}
	
	/* Set the source compound name */
	public static void setSourceCompoundName(String name) throws Exception
	{	
		_sourceName = name;
		// The descriptions must already be loaded, because the name is resolved to an ID through
		// _descript. If the lookup throws, _sourceName is already set but _sourceID keeps its
		// previous value.
		_sourceID = _descript.getAmazeID(_sourceName);
	}
	
	/* Set the target compound name */
	public static void setTargetCompoundName(String name) throws Exception
	{	
		_targetName = name;
		_targetID = _descript.getAmazeID(_targetName);
	}
	
	/* Reload graph Data */
	public static void reloadGraphData(String name)
	{
		assert name != null;
		_gData = new GraphData(name);
	}
	
	/* Reload descriptions */
	public static void reloadDescriptions(String name)
	{
		assert name != null;
		_descript = new Descriptions(name);
	}
	
	/* read the input from the console */
	public static String lire()
	{
		// This "0" is returned only if readLine throws. At end of input, readLine returns null,
		// and that null is passed on.
		String input = "0";
		// lis un texte au clavier
		BufferedReader keybd = new BufferedReader(
									new InputStreamReader(System.in));
		try
		{ input = keybd.readLine(); }
		catch (Exception e) { }
		return input;
	}  

	 /*--------------------------------------------*/
	/* P R I N C I P A L E */
	public static void main(String[] args) throws Exception
	{
		int c; 		// variable utilisee par getopt
		String arg; // variable utilisee par getopt
		
		//variables to set depending on the options
		Solutions paths = new Solutions();

		// Timestamp prefix for the progress lines, for example 14.05.09.
		DateFormat simpleDate = new SimpleDateFormat("HH.mm.ss");
		
		//Boolean Store solutions
		boolean store = false;
		
		//Integer nbSol
		int nbSol = 10;
		//Integer maxLevel
		int maxLevel = 5;
		//Integer pathfindingMode
		int pathfindingMode = 0;
		//float maxDistance
		float maxDistance = 500;
		//float graphMode
		float graphMode = 0;
		
		//File names
		String graphDataFileName = new String ("metabolic.gdt");
		String descriptionsFileName = new String("metabolic.dsc");
		String sourceName = new String();
		String targetName = new String();
		String solutionFileName = null;
		
		
		// la syntaxe :
		// (nb de ':' signifie argument)
		Getopt g = new Getopt("pathfinding", args, "g:d:n:m:w:r:a:s:t:o");
		for (;;)
		{
			c = g.getopt();
			
			if ( c == -1 ) // No more options
				break; 
			
			switch (c)
			{
				case 'n':
					arg = g.getOptarg(); nbSol = Integer.parseInt(arg);
					break;
					
				case 'w':
					arg = g.getOptarg(); maxDistance = Float.parseFloat(arg);
					break;
					
				case 'o':
					store = true;
					break;
				
				case 'g':
					arg = g.getOptarg(); graphDataFileName = arg;
					break;
				
				case 'd':
					arg = g.getOptarg(); descriptionsFileName = arg;
					break;
				
				case 'm':
					// Any -m value other than "const" leaves the default weighted mode (graphMode
					// 0).
					arg = g.getOptarg(); if (arg.equals("const"))
						graphMode = 1;
					break;
				
				case 'r':
					arg = g.getOptarg(); maxLevel = Integer.parseInt(arg);
					break;
				
				case 'a':
					arg = g.getOptarg(); pathfindingMode = Integer.parseInt(arg);
					break;
				
				case 's':
					arg = g.getOptarg(); sourceName = arg;
					break;
				
				case 't':
					arg = g.getOptarg(); targetName = arg;
					break;
					
				// Unknown options and options missing their argument are skipped, and parsing
				// continues.
				case '?':
					break;
				
				default:
					System.out.print("getopt() returned " + c + "\n");
			}
		}
		
		// Only algorithms 0 to 2 are accepted. This is checked before any file is loaded.
		if (pathfindingMode > 2 || pathfindingMode < 0){
			System.out.println("Wrong number of algorithm!");
			return;
		}

		// The file name is source and target joined, plus ".sol"; for example, -s A -t B gives
		// "AB.sol".
		if (store)
			solutionFileName = new String ( new StringBuffer (sourceName)
										.append (targetName).append (".sol").toString() );
		

		
		System.out.println ();
		System.out.println ("Welcome in the test application");
		System.out.println ();

		//reading Graph Data
		System.out.println ( new StringBuffer(simpleDate.format(new Date())).append(" Collecting GraphData...").toString() ); 
		// Graph data and descriptions are loaded first, because building the graph and resolving
		// names both depend on them.
		reloadGraphData (graphDataFileName);		
		
		//reading descriptions
		System.out.println ( new StringBuffer(simpleDate.format(new Date())).append(" Collecting Descriptions.").toString() );
		reloadDescriptions (descriptionsFileName);
		
		System.out.println ( new StringBuffer(simpleDate.format(new Date())).append(" Data collected!").toString() );
		System.out.println ();
		
		//constructing graph
		System.out.println ( new StringBuffer(simpleDate.format(new Date())).append(" Constructing graph...").toString() );
		// graphMode 1, set by -m const, builds the graph with constant weights.
		if (graphMode == 0) _graph = _gData.getGraph();
		else _graph = _gData.getGraph(graphMode);
		System.out.println ( new StringBuffer(simpleDate.format(new Date())).append(" Graph constructed!").toString() );
		System.out.println ();
		
		//Set source compound
		try
		{ setSourceCompoundName (sourceName); }
		catch (Exception e) { System.out.println (e.getMessage()); return; }
		
		//Set target compound
		try
		{ setTargetCompoundName (targetName); }
		catch (Exception e) { System.out.println (e.getMessage()); return; }
		
		//Set number of pathways
		setNbPathways (nbSol);
		
		// -n 0 skips the search entirely. Names that failed to resolve above printed a
		// message and ended the program before this point.
		if (_nbSol != 0)
		{
		
		  //pathfinding start
		  System.out.println ( new StringBuffer(simpleDate.format(new Date())).append(" Pathfinding started!!!").toString() );
		  paths.setPathways ( _graph.pathFinding (_nbSol, _sourceID, _targetID,maxDistance,maxLevel, pathfindingMode) );
		  System.out.println ( new StringBuffer(simpleDate.format(new Date())).append(" Pathfinding ended!!!").toString() );
		  System.out.println ();
			
		  if (paths.isEmpty())
		    System.out.println("Timeout!!!");
		  else{
			
		    // Solutions are stored only with -o, and before they are displayed.
		    if (solutionFileName != null){
			  System.out.println("Record of the solution.");
			  paths.store(solutionFileName);
			  System.out.println("Solution recorded!");
			  }

		    paths.textDisplay(_descript);
		    
		    System.out.println("Export diagram to file.");
		    System.out.println("Diagram exported!");
          }
		}
		
		System.out.println();
		System.out.println("Bye!");
		System.out.println();
	}
}
