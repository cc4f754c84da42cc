/*
 * Label copy menu kept as a subclass whose only constructor forwards all four arguments to the
 * label constructor of CopyMenu.
 */
package unnamed;

import javax.swing.JLabel;

@Deprecated
public class CopyLabelMenu extends CopyMenu {

    public CopyLabelMenu(JLabel label, String name, String p, boolean tool) {
        super(label, name, p, tool);
    }


}
