package be.ac.valtevel.scmbb.snow.graph.core;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Classes that implement this interface can be exported to XML.
 * 
 */
public interface IExportable {

	/**
	 * The document is passed so the element can be created in it and appended there.
	 */
	Element toElement(Document document);
}
