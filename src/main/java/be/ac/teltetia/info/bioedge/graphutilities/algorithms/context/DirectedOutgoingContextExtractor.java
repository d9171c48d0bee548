package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

/**
 * Extracts the context along the arcs leaving each node, which AbstractContextExtractor follows
 * by default.
 */
public class DirectedOutgoingContextExtractor extends AbstractContextExtractor {
}
