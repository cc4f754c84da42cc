package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeClickListener extends MouseAdapter {

	final FileChooserDialog owner;

	TreeClickListener(FileChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && owner.getSelection() != null)
			owner.accept();
	}
}
