/*
 * Loads a graph from metabolic.gdt and picks random compound pairs until a first pathFinding query
 * returns at least one pathway. It then reruns the query on that pair asking for 10 paths and
 * times the call. One tab-separated line of parameters, result count, timeout flag and elapsed
 * time is appended to tests.txt.
 */
package graph.weighted.weightedNodes;

import graph.weighted.GraphData;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import junit.framework.TestCase;

public class GraphTest extends TestCase{


	public void testPathFinding() throws Exception{
		
		Solutions pw = new Solutions();

		String path = new String("metabolic.gdt");
		
		GraphData grdt =  new GraphData(path); 
		
		Graph gr = grdt.getGraph();
		
		Set nodeSet = gr.keySetCompounds();

		int length = nodeSet.size();
		
		Object[] o = nodeSet.toArray();
		
		Random rand = new Random();
		
		String start;
		String end;
		
		
		int limit = 900;
		
		int loop = 60000;
		
		long limAtteint = 0;
		long limAuthorise = 0;
		
		Object backRes = null;
		
		FileWriter fwrt = new FileWriter("tests.txt",true);	
		BufferedWriter bw = new BufferedWriter(fwrt);
		try {
		
		do {
			// The remainder's magnitude is below length, so the index is 0 to length-1; an empty
			// compound set makes % throw ArithmeticException.
			int indexStart = 	Math.abs(rand.nextInt() % length) ;
			int indexEnd = Math.abs(rand.nextInt() % length) ;
			
			start = (String) o[indexStart];
			end = (String) o[indexEnd];

			pw.setPathways( 
					(ArrayList) gr.pathFinding( 
							1,
							start,
							end,
							500,
							8,
							2));
		} while (pw.isEmpty());
		

		int nbPath = 10;
		
		
		int intend = 0;
		int le = 2;
		
		float max = 100;		
	
		boolean timeout = false;
		long time = System.currentTimeMillis();
		
		pw.setPathways( 
				(ArrayList) gr.pathFinding( 
						nbPath,
						start,
						end,
						max,
						le,
						intend));

		time = System.currentTimeMillis() - time;
		// A run longer than 60000 ms is flagged as a timeout and its time is recorded as 60000;
		// otherwise a non-empty result is exported to paths.txt with limit 900.
		if (time>loop) {
			timeout = true;
		} else if (!pw.isEmpty()){
			pw.textExport(limit,"paths.txt");
		}
		if (timeout) {
			time = loop;
		}
		
		String toWrite = new String(
				start + "\t" +
				end + "\t" +
				intend + "\t" +
				le + "\t" +
				max + "\t" +
				nbPath + "\t" +
				pw.getSize() + "\t" +
				timeout + "\t" +
				time);
				
		try {
			bw.write(toWrite);
			bw.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		} finally {
			// The writer is closed even when pathfinding throws.
			bw.close();
		}
	
	}


	

}
