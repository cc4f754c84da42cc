package unnamed;

import java.io.File;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlImporter {

	private final Session2 project;
	private final LogOutput log;

	public XmlImporter(Session2 project, LogOutput log) {
		this.project = project;
		this.log = log;
	}

	public int importFile(String path, Item2 parent, Predicate<Board> filter) {
		int count = 0;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			Element root = factory.newDocumentBuilder().parse(new File(path))
					.getDocumentElement();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (!(children.item(i) instanceof Element element))
					continue;
				Board board = new Board();
				board.type = element.getTagName();
				String text = element.getTextContent().trim();
				board.name = text.isEmpty() ? element.getTagName() : text;
				board.credentials = Session3.current();
				NamedNodeMap attributes = element.getAttributes();
				for (int a = 0; a < attributes.getLength(); a++) {
					Node attribute = attributes.item(a);
					board.properties.put(attribute.getNodeName(), attribute.getNodeValue());
				}
				if (filter != null && !filter.test(board))
					continue;
				FileNode node = new FileNode();
				Item2 item = new Item2(board.getName(), board.getType(), board.properties);
				item.node = node;
				node.setContent(item);
				if (parent != null && parent.node != null)
					parent.node.add(node);
				ClassLookup.getInstance().fireAdded(board);
				log.write(LogOutput.DEFAULT, board.getName());
				count++;
			}
		} catch (Exception e) {
			log.warn(path + ": " + e.getMessage());
			Log.logger.error(Log.stackTrace(e));
		}
		return count;
	}
}
