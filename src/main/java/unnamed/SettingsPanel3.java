/*
 * Shows five spinners for layout tuning values read from LayoutSettings, and writes the edited
 * values back only when the button is pressed. Each spinner's model is seeded from the current
 * LayoutSettings field. Labels and MigLayout constraints come from the strings array decoded in
 * the static block.
 */
package unnamed;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel3 extends JPanel
  {
  private static final long serialVersionUID = 1L;
  
  public SettingsPanel3()
    {
    setLayout(new MigLayout("", strings[17], strings[7]));
    
    JLabel edgeWeightLabel = new JLabel(Messages.get(strings[18]));
    // SpinnerNumberModel rejects an initial value outside its bounds, so a current setting outside
    // 3 to 10 makes construction throw.
    SpinnerNumberModel edgeWeightModel = new SpinnerNumberModel(LayoutSettings.edgeWeight, 3, 10, 1);
    JSpinner edgeWeightSpinner = new JSpinner();
    edgeWeightSpinner.setModel(edgeWeightModel);
    add(edgeWeightLabel, strings[11]);
    add(edgeWeightSpinner, strings[0]);
    
    JLabel directionLabel = new JLabel(Messages.get(strings[1]));
    SpinnerNumberModel directionModel = new SpinnerNumberModel(LayoutSettings.direction, 0.05, 1.0, 0.05);
    JSpinner directionSpinner = new JSpinner();
    directionSpinner.setModel(directionModel);
    add(directionLabel, strings[13]);
    add(directionSpinner, strings[14]);
    
    JLabel forceLabel = new JLabel(Messages.get(strings[12]));
    JSpinner forceSpinner = new JSpinner();
    forceSpinner.setModel(new SpinnerNumberModel(LayoutSettings.force, 0.1, 1.0, 0.05));
    add(forceLabel, strings[8]);
    add(forceSpinner, strings[6]);
    
    JLabel steplengthLabel = new JLabel(Messages.get(strings[10]));
    JSpinner steplengthSpinner = new JSpinner();
    steplengthSpinner.setModel(new SpinnerNumberModel(LayoutSettings.stepLength, 1, 50, 1));
    add(steplengthLabel, strings[15]);
    add(steplengthSpinner, strings[16]);
    
    JLabel walkweightLabel = new JLabel(Messages.get(strings[3]));
    JSpinner walkweightSpinner = new JSpinner();
    // walkWeight is shown multiplied by 1000 and divided back on apply, so a stored 0.002 appears
    // as 2.0 and each 0.5 step changes it by 0.0005.
    walkweightSpinner.setModel(new SpinnerNumberModel(LayoutSettings.walkWeight * 1000.0, 0.0, 10.0, 0.5));
    add(walkweightLabel, strings[9]);
    add(walkweightSpinner, strings[5]);
    
    JButton button = new JButton(Messages.get(strings[2]));
    button.addActionListener(ae ->
      {
      // The casts assume each model kept the number type it was built with: Integer for edge
      // weight and step length, Double for the rest.
      LayoutSettings.edgeWeight = (Integer) edgeWeightSpinner.getValue();
      // direction and force are narrowed from the spinner's Double to float on the way back.
      LayoutSettings.direction = ((Double) directionSpinner.getValue()).floatValue();
      LayoutSettings.force = ((Double) forceSpinner.getValue()).floatValue();
      LayoutSettings.stepLength = ((Integer) steplengthSpinner.getValue()).intValue();
      LayoutSettings.walkWeight = (float) ((Double) walkweightSpinner.getValue() / 1000.0);
    });
    add(button, strings[4]);
    }
    private static final String[] strings;
  // strings are stored XOR-masked in length-prefixed chunks, in two parts
  static
    {
    String[] decoded = new String[19];
    int count = 0;
    String source = "";
    int length = source.length();
    int chunk = 8;
    int key = 45;
    int pos = -1;
    boolean secondPart = false;
    int[] mask = {126, 6, 44, 10, 92, 104, 81};
    // Pre-filling keeps every slot non-null even when fewer than 19 chunks are decoded.
    java.util.Arrays.fill(decoded, "");
    if (length > 0) while (true)
      {
      pos++;
      char[] chars = source.substring(pos, pos + chunk).toCharArray();
      int j = 0;
      do
        {
        chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
        j++;
        }
      while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunk;
      // When the current source runs out, the loop either stops, if the second part is done, or
      // restarts on the second source with chunk 15 and key 62.
      if (pos < length)
        {
        chunk = source.charAt(pos);
        continue;
        }
      if (secondPart)
        {
        break;
        }
      source = "";
      length = source.length();
      chunk = 15;
      key = 62;
      pos = -1;
      secondPart = true;
      }
    strings = decoded;
    }

  }
