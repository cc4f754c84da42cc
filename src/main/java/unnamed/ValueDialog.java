package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class ValueDialog extends JFrame implements ActionListener {
    private static final String[] labels;
    private JLabel messageLabel;
    private JTextField inputField;
    Object context;
    private String valueKey;
    String saveKey;
    private int columns;
    private int padding;
    private int width;
    private int height;
    boolean showPanel;

    public Object getContext() {
        return this.context;
    }

    public ValueDialog(Object context, String valueKey, String saveKey, int x, int y, String title, int columns, int width, int height, boolean showPanel) {
        super(title);
        super.setBounds(x, y, width, height);
        this.setAlwaysOnTop(true);
        this.context = context;
        this.valueKey = valueKey;
        this.saveKey = saveKey;
        this.columns = columns;
        this.width = width;
        this.height = height;
        this.showPanel = showPanel;
        this.buildLayout();
        if (this.valueKey != null && !this.valueKey.equals("")) {
            String s = (String)new Expressions(this.valueKey, this.context).getValue(this.context);
            if (s != null) {
                this.inputField.setText(s);
            }
        }
    }

    public String getInputText() {
        return this.inputField.getText();
    }

    private void buildLayout() {
        // The message label is only placed below the button panel when no flags array is supplied.
        int[] flags = ControlFlags.get();
        JPanel buttonPanel = new JPanel(new FlowLayout());
        JButton okButton = new JButton(labels[3]);
        okButton.setActionCommand(labels[2]);
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        JButton cancelButton = new JButton(labels[5]);
        cancelButton.setActionCommand(labels[4]);
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);
        this.messageLabel = new JLabel(" ");
        this.inputField = new JTextField();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.addWindowListener(new DialogCloseListener(this));
        this.inputField.setColumns(this.columns);
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        GroupLayout.ParallelGroup hg = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup pg1 = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.SequentialGroup sg1 = layout.createSequentialGroup();
        if (this.showPanel) {
            pg1.addComponent(buttonPanel, GroupLayout.Alignment.LEADING, -1, 212, 32767);
            if (flags == null) {
                pg1.addComponent(this.messageLabel, GroupLayout.Alignment.LEADING, -1, 212, 32767);
            }
        } else {
            pg1.addComponent(this.messageLabel, GroupLayout.Alignment.LEADING, -1, 212, 32767);
        }
        pg1.addComponent(this.inputField, GroupLayout.Alignment.LEADING, -1, 212, 32767);
        sg1.addContainerGap();
        sg1.addGroup(pg1);
        sg1.addContainerGap();
        hg.addGroup(GroupLayout.Alignment.TRAILING, sg1);
        layout.setHorizontalGroup(hg);
        GroupLayout.ParallelGroup vg = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup sg2 = layout.createSequentialGroup();
        sg2.addContainerGap();
        sg2.addComponent(this.inputField, -1, this.height, 32767);
        if (this.showPanel) {
            sg2.addComponent(buttonPanel);
            if (flags == null) {
                sg2.addComponent(this.messageLabel);
            }
        } else {
            sg2.addComponent(this.messageLabel);
        }
        sg2.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        sg2.addContainerGap();
        vg.addGroup(sg2);
        layout.setVerticalGroup(vg);
        this.pack();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] flags = ControlFlags.get();
        String command = e.getActionCommand();
        switch (command.hashCode()) {
            case 2524: {
                if (!command.equals(ValueDialog.labels[1])) {
                    return;
                }
                if (this.context != null) {
                    Expressions expr = new Expressions(this.saveKey, this.context);
                    expr.setValue(this.context, this.getInputText());
                }
                this.dispose();
                if (flags == null) {
                    break;
                }
                return;
            }
            case 1980572282: {
                if (!command.equals(ValueDialog.labels[0])) {
                    return;
                }
                break;
            }
            default: {
                return;
            }
        }
        this.dispose();
    }

    static {
        // Decodes the label strings chunk by chunk, XOR-ing each char with a block key and a 7-step mask.
        String[] decoded = new String[6];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        decoding:
        while (true) {
            if (encoded.isEmpty()) { java.util.Arrays.fill(decoded, ""); labels = decoded; break; }
            int key = 48;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 36;
                            break;
                        case 1:
                            mask = 25;
                            break;
                        case 2:
                            mask = 106;
                            break;
                        case 3:
                            mask = 69;
                            break;
                        case 4:
                            mask = 47;
                            break;
                        case 5:
                            mask = 61;
                            break;
                        default:
                            mask = 99;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        labels = decoded;
                        break decoding;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue decoding;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0006';
                        position = -1;
                        break;
                }
                key = 38;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }
}
