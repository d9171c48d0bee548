/*
 * Benchmarks the graph's pathFinding over a grid of parameters on random compound pairs. main
 * loads metabolic.gdt and runs 100 rounds. Each round picks a source and target that give at least
 * one path under a loose search, then runs every combination of algorithm, length, weight and
 * solution count. Paths found go to paths.txt, and one timing line per combination goes to
 * tests.txt.
 */
package graph.weighted.weightedNodes;

import graph.weighted.GraphData;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

public class StatisticApp {

	/**
	 * Once a run takes longer than this, the remaining nbSolutions values for the same maxWeight
	 * are not run.
	 */
	private static int _timeLimit = 5 * 60 * 1000; // 5 min

	public static void main(String[] args) throws Exception {

		long result = 0;
		boolean time_limit_exceeded = false;

		Solutions solutions = new Solutions();

		String fileName = new String("metabolic.gdt");

		// ------------------------
		// loads a graph from the file specified
		// ------------------------
		Graph graph = new GraphData(fileName).getGraph();

		Set c_all = graph.keySetCompounds();
		int size = c_all.size();
		Object[] compounds = c_all.toArray();

		Random r = new Random();

		int iter = 100;

		int testId = 900;

		long startTime = 0;

		for (int j = 0; j < iter; j++) {

			// ---------------------------
			// random choice of source and target
			// ---------------------------

			FileWriter out1 = new FileWriter("tests.txt", true);
			BufferedWriter out = new BufferedWriter(out1);
			try {

			String comp1;
			String comp2;
			do {
				// The remainder lies between -(size-1) and size-1, so its absolute value is a
				// valid index.
				comp1 = (String) compounds[Math.abs(r.nextInt() % size)];
				comp2 = (String) compounds[Math.abs(r.nextInt() % size)];
				// Pairs are drawn again until a one-solution search with weight 500, length 8 and
				// algorithm 2 finds a path, so every tested pair is connected.
				solutions.setPathways(graph.pathFinding(1,
						comp1, comp2, 500, 8, 2));
			} while (solutions.isEmpty());

			// Each round covers 3 algorithms × lengths 2, 4, 8 × weights 100, 500 × counts 1, 4,
			// 16, 64, 256, which gives 90 lines and 90 testId values.
			for (int algorithm = 0; algorithm < 3; algorithm++) {

				for (int maxLength = 2; maxLength <= 8; maxLength *= 2) {

					for (float maxWeight = 100; maxWeight <= 500; maxWeight *= 5) {

						// The timeout flag is reset for each maxWeight, so a slow run only skips
						// the larger nbSolutions values after it.
						time_limit_exceeded = false;

						for (int nbSolutions = 1; nbSolutions <= 256; nbSolutions *= 4) {

							if (!time_limit_exceeded) {
								startTime = System.currentTimeMillis();
								solutions.setPathways(graph
										.pathFinding(nbSolutions, comp1, comp2, maxWeight, maxLength,
												algorithm));
								// The time is checked only after pathFinding returns, so a slow
								// run still finishes before the later counts are skipped.
								result = System.currentTimeMillis()
										- startTime;
								if (result > _timeLimit) {
									time_limit_exceeded = true;
								} else {
									if (!solutions.isEmpty()) {
										solutions.textExport(testId,
												"paths.txt");
									}

								}
							}
							if (time_limit_exceeded)
								result = _timeLimit;

							String line = new String(testId + "\t" + comp1
									+ "\t" + comp2 + "\t" + algorithm + "\t" + maxLength
									+ "\t" + maxWeight + "\t" + nbSolutions + "\t"
									+ solutions.getSize() + "\t"
									+ time_limit_exceeded + "\t" + result);

							// Write failures are ignored so the benchmark keeps going.
							try {
								out.write(line);
								out.newLine();
							} catch (IOException ioe) {
							}
							testId++;
						}
					}
				}
			}

			} finally {
				out.close();
			}
		}
	}
}
