/*
 * Builds a settings panel with a colour button, a preset combo box, opacity and size sliders and a
 * check box, all bound to the shared AppContext2 from the owning frame. Every control listener
 * goes through an apply method, which writes the value into presetPicker and the control,
 * reselects the matching preset, and pushes the value to the settings. The updating flag stops the
 * events that these programmatic control changes fire from re-entering the apply methods.
 * loadSettings must run after both sub-panels exist, because syncControls then copies the settings
 * values into the controls.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class PresetColorPanel extends JPanel {
   private static final long serialVersionUID = -6616527905946889856L;
   private AppContext2 settings;
   /**
    * Holds the current size, opacity and check state; toPreset turns them into the Preset that the
    * combo box is set to.
    */
   private PresetPicker presetPicker = new PresetPicker();
   private PresetTracker presetTracker = new PresetTracker();
   private JButton colorButton;
   private JSlider opacitySlider;
   private JSlider sizeSlider;
   private JCheckBox checkBox;
   private JComboBox<Preset> presetCombo;
   private JColorChooser colorChooser;
   /**
    * Re-entrancy guard: while true, every apply method and syncControls returns without effect, so
    * setValue and setSelectedItem calls cannot loop back through their listeners.
    */
   private boolean updating = false;
   public static final int MAX_SIZE = 50;
   /**
    * Same factor as the 0.2D literal in applyStrength, where a level of 5 becomes a strength of
    * 1.0.
    */
   public static final double SCALE = 0.2D;
   private List<Preset> presets;
   private static final String[] STRINGS;

   public PresetColorPanel(ComponentFrame owner) {
      this.presets = PathChecks.listOf(this.presetPicker, PresetLevel.SMALL, PresetLevel.MEDIUM, PresetLevel.POWERFUL);
      this.settings = owner.getContext();
      LayoutBuilder b = new LayoutBuilder();
      this.setLayout(b.rows(STRINGS[23]).columns(STRINGS[1]).gaps(STRINGS[17]).build());
      this.add(this.createColorPanel());
      this.add(this.createStylePanel());
      // Runs last, because it calls syncControls, and that method only fills the controls once
      // opacitySlider has been created.
      this.loadSettings();
   }

   private JPanel createColorPanel() {
      // The colour is applied only when the dialog's OK button is pressed; cancel just logs.
      ActionListener ok = (e) -> {
         Color chosen = this.colorChooser.getColor();
         if (chosen != null) {
            this.applyColor(chosen, true);
         }

      };
      ActionListener cancel = (e) -> {
         Log.logger.info(STRINGS[20]);
      };
      JPanel panel = new JPanel();
      LayoutBuilder b = new LayoutBuilder();
      panel.setLayout(b.rows(STRINGS[18]).columns(STRINGS[5]).gaps(STRINGS[16]).build());
      JLabel colorLabel = new JLabel(Messages.text(STRINGS[25]));
      colorLabel.setToolTipText(Messages.text(STRINGS[9]));
      panel.add(colorLabel);
      this.colorChooser = ViewSettingsDialog.createColorChooser();
      this.colorButton = new JButton();
      this.colorButton.setPreferredSize(new Dimension(60, 25));
      this.colorButton.setToolTipText(Messages.text(STRINGS[11]));
      this.colorButton.setVisible(true);
      this.colorButton.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
      this.colorButton.setMargin(new Insets(0, 0, 0, 0));
      this.colorButton.setFocusPainted(false);
      this.colorButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
      this.colorButton.addActionListener((e) -> {
         JColorChooser.createDialog(this, Messages.text(STRINGS[12]), true, this.colorChooser, ok, cancel).setVisible(true);
      });
      panel.add(this.colorButton);
      return panel;
   }

   private JPanel createStylePanel() {
      JPanel panel = new JPanel();
      panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages.text(STRINGS[26]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
      panel.setLayout(new MigLayout("", STRINGS[2], STRINGS[13]));
      JLabel strengthLabel = new JLabel(Messages.text(STRINGS[14]));
      strengthLabel.setHorizontalAlignment(SwingConstants.LEFT);
      panel.add(strengthLabel, STRINGS[6]);
      this.presetCombo = new JComboBox<>(new DefaultComboBoxModel(new Vector(this.presets)));
      panel.add(this.presetCombo, STRINGS[4]);
      // Opacity is stored as a fraction and scaled by 100 to a slider level, so 0.4 becomes 40,
      // before the preset is looked up.
      Preset current = (new PresetPicker(this.settings.getSize(), (int)(this.settings.getOpacity() * 100.0F), this.settings.isChecked())).toPreset();
      this.presetTracker.track(current);
      // Selected before the listener is attached, so this first selection does not apply the
      // preset.
      this.presetCombo.setSelectedItem(current);
      this.presetCombo.addActionListener(this::onPresetChanged);
      JLabel opacityLabel = new JLabel(Messages.text(STRINGS[28]));
      opacityLabel.setToolTipText(Messages.text(STRINGS[8]));
      opacityLabel.setHorizontalAlignment(SwingConstants.LEFT);
      panel.add(opacityLabel, STRINGS[21]);
      this.opacitySlider = new JSlider(-100, 100);
      this.opacitySlider.setValue(0);
      ColorState.installFormatter(this.opacitySlider, (x) -> {
         return String.format(STRINGS[22], x);
      });
      this.opacitySlider.addChangeListener((x) -> {
         // When applyOpacity itself sets this slider, the event arrives while updating is true and
         // is ignored.
         this.applyOpacity(this.opacitySlider.getValue(), true);
      });
      panel.add(this.opacitySlider, STRINGS[24]);
      JLabel sizeLabel = new JLabel(Messages.text(STRINGS[3]));
      panel.add(sizeLabel, STRINGS[19]);
      this.sizeSlider = new JSlider(2, MAX_SIZE);
      ColorState.installFormatter(this.sizeSlider, (x) -> {
         return String.format(STRINGS[27], x);
      });
      this.sizeSlider.addChangeListener((x) -> {
         this.applySize(this.sizeSlider.getValue(), true);
      });
      this.sizeSlider.setToolTipText(Messages.text(STRINGS[29]));
      panel.add(this.sizeSlider, STRINGS[0]);
      this.checkBox = new JCheckBox(Messages.text(STRINGS[7]), this.settings.isChecked());
      this.checkBox.addActionListener((e) -> {
         this.applyCheckState(this.checkBox.isSelected());
      });
      panel.add(this.checkBox, STRINGS[15]);
      return panel;
   }

   private void onPresetChanged(ActionEvent e) {
      this.applyPreset(this.presetCombo.getItemAt(this.presetCombo.getSelectedIndex()));
   }

   /**
    * The three calls each set and clear updating in turn, so all three run; the combo reselections
    * they make land while updating is set and so do not call this method again.
    */
   private void applyPreset(Preset preset) {
      if (!this.updating) {
         this.applyCheckState(preset.isChecked());
         this.applyOpacity(preset.getOpacity(), true);
         this.applySize(preset.getSize(), true);
      }

   }

   private void applyOpacity(int level, boolean notify) {
      if (!this.updating) {
         this.updating = true;
         // Slider level to fraction, for example 40 becomes 0.4F, or -100 becomes -1.0F.
         float sliderToOpacity = (float)level / 100.0F;
         this.presetPicker.setOpacity(level);
         this.opacitySlider.setValue(level);
         if (notify) {
            // Only user-driven changes (notify true) move the combo box to the preset matching the
            // new values.
            this.presetCombo.setSelectedItem(this.presetPicker.toPreset());
         }

         this.settings.setOpacity(sliderToOpacity, notify);
         this.updating = false;
      }

   }

   private void applyStrength(double level, boolean notify) {
      if (!this.updating) {
         this.updating = true;
         double sliderToOpacity = level * 0.2D;
         this.settings.setStrength(sliderToOpacity, notify);
         this.updating = false;
      }

   }

   private void applyColor(Color color, boolean notify) {
      // The button background is set even when updating is on, so loadSettings can still show the
      // stored colour.
      this.colorButton.setBackground(color);
      if (!this.updating) {
         this.updating = true;
         this.settings.setColor(color, notify);
         this.updating = false;
      }

   }

   public static boolean isAvailable(String[] strings) {
      return false;
   }

   private void applySize(double level, boolean notify) {
      if (!this.updating) {
         this.updating = true;
         // The double is truncated, so 12.9 becomes size 12 on both the picker and the slider.
         this.presetPicker.setSize((int)level);
         this.sizeSlider.setValue((int)level);
         if (notify) {
            this.presetCombo.setSelectedItem(this.presetPicker.toPreset());
         }

         this.settings.setSize(level, notify);
         this.updating = false;
      }

   }

   private void applyCheckState(boolean isChecked) {
      if (!this.updating) {
         this.updating = true;
         this.presetPicker.setChecked(isChecked);
         this.checkBox.setSelected(isChecked);
         // Unlike opacity and size, the combo box is reselected unconditionally, and the flag is
         // written with notify false as 1 or 0.
         this.presetCombo.setSelectedItem(this.presetPicker.toPreset());
         this.settings.setFlag(isChecked ? 1 : 0, false);
         this.updating = false;
      }

   }

   public void loadSettings() {
      try {
         // Setting updating first makes applySize and applyCheckState return at once, and
         // applyColor only sets the button background. The controls are then filled by
         // syncControls after the flag is cleared.
         this.updating = true;
         // If the property is missing or is not a Double, the cast throws. The exception is logged
         // at debug level and the later steps are skipped, but syncControls still runs.
         double strength = (Double)this.settings.getProperties().get(STRINGS[10]);
         this.settings.setStrength(strength, false);
         this.applyColor(this.settings.getColor(), false);
         this.applySize(this.settings.getSize(), false);
         this.applyCheckState(this.settings.isChecked());
      } catch (Exception ex) {
         Log.logger.debug(Log.stackTrace(ex));
      } finally {
         this.updating = false;
      }

      this.syncControls();
   }

   private void syncControls() {
      if (!this.updating) {
         this.updating = true;

         try {
            if (this.opacitySlider != null) {
               // Reverse of applyOpacity: a stored opacity of 0.4 becomes slider value 40, and the
               // slider's change listener is ignored because updating is set.
               int sv = (int)(this.settings.getOpacity() * 100.0D);
               this.opacitySlider.setValue(sv);
               Color c = this.settings.getColor();
               this.colorButton.setBackground(c);
               // Rounded rather than truncated, so a stored size of 12.6 shows as 13.
               int szv = (int)Math.round(this.settings.getSize());
               this.sizeSlider.setValue(szv);
               boolean checked = this.settings.isChecked();
               this.checkBox.setSelected(checked);
            }
         } finally {
            this.updating = false;
         }
      }

   }

   /**
    * Maps a slider value in 1..sliderMax to 0..1. With sliderMax 50 and value 25, the linear
    * branch gives 24/49, about 0.49, and the LEGACY branch squares that to about 0.24.
    */
   private double mapIndexToFraction(int sliderMax, int value) {
      if (CurveSettings.mode() == CurveMode.LEGACY) {
         double t = (double)(value - 1) / (double)(sliderMax - 1);
         double alpha = 0.0D;
         return alpha + t * t * (1.0D - alpha);
      } else {
         return (double)(value - 1) / (double)(sliderMax - 1);
      }
   }

   /**
    * Inverse of mapIndexToFraction. In the linear branch, position 0.5 with sliderMax 50 gives
    * (int)(1 + 24.5) = 25, held within 1..sliderMax. The LEGACY branch gives sqrt(0.25)*50 = 25,
    * clamped to 0..99, plus 1, which is 26.
    */
   private int mapFractionToIndex(int sliderMax, double position) {
      if (CurveSettings.mode() == CurveMode.LEGACY) {
         double alpha = 0.0D;
         double scaled = Math.sqrt((position - alpha) / (1.0D - alpha)) * (double)sliderMax;
         double clamped = PathChecks.clamp(scaled, 0.0D, 99.0D);
         return 1 + (int)clamped;
      } else {
         int idx = (int)(1.0D + position * (double)(sliderMax - 1));
         if (idx < 1) {
            idx = 1;
         }

         if (idx > sliderMax) {
            idx = sliderMax;
         }

         return idx;
      }
   }

   // Decodes the packed string table: two passes over length-prefixed segments, each XOR-masked.
   static {
      String[] decoded = new String[30];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      int segmentLength = 13;
      int position = -1;
      int key = 121;
      boolean secondPass = false;

      // Pre-fills every slot so any entry that no segment reaches is an empty string, not null.
      java.util.Arrays.fill(decoded, "");
      if (packedLength > 0) while (true) {
         // Position starts at -1, so the first segment is read from index 0; later, each step
         // skips the length character that was just read.
         position++;
         String segment = packed.substring(position, position + segmentLength);
         char[] chars = segment.toCharArray();
         int index = 0;

         do {
            int mask;
            // The mask cycles with period 7 over the character index and is combined with the pass
            // key, so the same character decodes differently at different offsets.
            switch (index % 7) {
               case 0:
                  mask = 22;
                  break;
               case 1:
                  mask = 11;
                  break;
               case 2:
                  mask = 7;
                  break;
               case 3:
                  mask = 2;
                  break;
               case 4:
                  mask = 34;
                  break;
               case 5:
                  mask = 101;
                  break;
               default:
                  mask = 75;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         if ((position += segmentLength) < packedLength) {
            // The character just after a segment gives the next segment's length, and the next
            // loop step moves past it.
            segmentLength = packed.charAt(position);
            continue;
         }

         if (secondPass) {
            break;
         }

         // When the first packed string runs out, a second one is decoded with its own key and
         // first segment length, appending into the same array.
         packed = "";
         packedLength = "".length();
         segmentLength = 47;
         position = -1;
         key = 118;
         secondPass = true;
      }

      STRINGS = decoded;
   }
}
