package branotix.parser;

/**
 * The parser of metabolic XML files, named in the loaders' help; its configuration file is the
 * one {@link KeggLigandDataManager} describes.
 */
public class MetabolicXMLFilesParser {
}
