package unnamed;

import java.util.List;

import javax.swing.JComponent;

public interface PropertySection {

	JComponent buildComponent(Element2 element);

	PanelItem[] buildItems(Element2 element);

	String describe(Element2 element);

	ItemGroup buildRootGroup(Element2 element);

	List<PanelItem> buildContentList(Element2 element);

	PanelItem buildTrailingRow(Element2 element);
}
