/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.ProtegeOWL, which cannot be had
 * here: only the member this project calls, written from its callers, handing the work on to Jena
 * 2.6.4.
 */
package edu.stanford.smi.protegex.owl;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Entry point that makes OWL models.
 */
public class ProtegeOWL {

	protected ProtegeOWL() {
	}

	/**
	 * Returns a model over the RDF/XML document at the given URI.
	 * <p>
	 * Only local documents (<code>file:</code> and <code>jar:</code> URIs) are read; this
	 * replacement works offline and fetches nothing from another host, so any other URI gives an
	 * empty model. The default namespace of the model is the document's default XML namespace,
	 * else the URI followed by <code>#</code>; new frames are named in it. <code>owl:imports</code>
	 * are not followed.
	 * 
	 * @param uri the document URI.
	 * @return a new model, never <code>null</code>.
	 * @throws IOException when a local document cannot be read.
	 */
	public static JenaOWLModel createJenaOWLModelFromURI(String uri) throws IOException {
		assert (uri != null);
		Model model = ModelFactory.createDefaultModel();
		if (uri.startsWith("file:") || uri.startsWith("jar:")) {
			InputStream in = new URL(uri).openStream();
			try {
				model.read(in, uri);
			} finally {
				in.close();
			}
		}
		String namespace = model.getNsPrefixURI("");
		if (namespace == null) {
			namespace = uri + "#";
			model.setNsPrefix("", namespace);
		}
		return new JenaOWLModel(model, namespace);
	}
}
