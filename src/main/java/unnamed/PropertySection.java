package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** Builds the property panel of an element from items (a root group, content groups, a trailing row) and describes it as text. */
public interface PropertySection {

	JComponent buildComponent(Element2 element);

	PanelItem[] buildItems(Element2 element);

	/** The section of the element as text lines. */
	String describe(Element2 element);

	ItemGroup buildRootGroup(Element2 element);

	List<PanelItem> buildContentList(Element2 element);

	PanelItem buildTrailingRow(Element2 element);
}
