/*
 * Loads an OWL ontology from a URI into a Jena OWL model through the Protege-OWL API and keeps it
 * for reads through getModel. The static factory creates the instance and runs init, which stores
 * the model and then walks every instance in it, calling incrCounter under the SOURCE kind with
 * the name of each individual's RDF type. SOURCE, ERROR and the KINDS array built from them are
 * the counter kinds handed to the STEP reporting step.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.provider;

import be.ac.valtevel.scmbb.snow.util.reporting.StatisticsCollector;
import be.ac.valtevel.scmbb.snow.util.reporting.Step;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual;

import java.util.Iterator;

public class BiopaxDataProvider {

	protected BiopaxDataProvider() {
	}

	public static BiopaxDataProvider newBiopaxDataProvider(String ontologyUrl,
			StatisticsCollector statisticsCollector) {

		assert (ontologyUrl != null);
		assert (statisticsCollector != null);

		BiopaxDataProvider result = new BiopaxDataProvider();
		result.init(ontologyUrl, statisticsCollector);

		assert (result != null);
		return result;
	}

	protected void init(String ontologyUrl,
			StatisticsCollector statisticsCollector) {

		assert (ontologyUrl != null);
		assert (statisticsCollector != null);

		JenaOWLModel biopaxModel = null;

		try {

			// Any failure here or in the counting loop, checked or unchecked, is caught below and
			// rethrown wrapped in a RuntimeException, so the factory declares no exceptions.
			biopaxModel = ProtegeOWL.createJenaOWLModelFromURI(ontologyUrl);

			this.setModel(biopaxModel);

			// Initialize the data provider statistics :
			Iterator iter = biopaxModel.getInstances().iterator();
			DefaultOWLIndividual individual;
			Object element;
			String type;
			while (iter.hasNext()) {
				element = iter.next();
				// Instances that are not DefaultOWLIndividual are skipped and counted nowhere; two
				// individuals whose type is named T make two incrCounter calls for T.
				if (element instanceof DefaultOWLIndividual) {
					individual = (DefaultOWLIndividual) element;
					type = individual.getRDFType().getName();

					statisticsCollector.incrCounter(SOURCE, type);

				}
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	public JenaOWLModel getModel() {
		assert (_model != null);
		return _model;
	}

	protected void setModel(JenaOWLModel model) {
		assert (model != null);
		_model = model;
		assert (this.getModel() == model);
	}

	// Members :
	private JenaOWLModel _model = null;

	public static final String SOURCE = "# objects in the source";
	
	public static final String ERROR = "# provider errors";

	public static final String[] KINDS = { SOURCE, ERROR, };

	public static final Step STEP = Step.newStep("BioPAX provider", 1, KINDS, "Reading the source ...");
}
